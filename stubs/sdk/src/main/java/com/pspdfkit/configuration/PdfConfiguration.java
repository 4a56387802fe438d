package com.pspdfkit.configuration;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfConfiguration (the SDK is not served by any registry). It keeps
 * every setting of the PdfActivityConfiguration.Builder that made it (the viewer's and the
 * activity's), so a host that only gets this object as an intent extra still knows them all.
 */
public final class PdfConfiguration implements Parcelable {

    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ANNOTATION_EDITING = "annotationEditingEnabled";
    public static final String KEY_ANNOTATION_TOOLS = "enabledAnnotationTools";
    public static final String KEY_AUTOSAVE = "autosaveEnabled";
    public static final String KEY_THUMBNAIL_BAR_MODE = "thumbnailBarMode";

    private final Bundle settings;

    public PdfConfiguration(Bundle settings) {
        this.settings = new Bundle(settings);
    }

    /** A copy of every setting, by the name of the builder call that made it. */
    public Bundle getSettings() {
        return new Bundle(settings);
    }

    /** The activity layout, or 0 for the host's own. */
    public int getLayout() {
        return settings.getInt(KEY_LAYOUT, 0);
    }

    public String getTitle() {
        return settings.getString(KEY_TITLE);
    }

    public boolean isAnnotationEditingEnabled() {
        return settings.getBoolean(KEY_ANNOTATION_EDITING, true);
    }

    public boolean isAutosaveEnabled() {
        return settings.getBoolean(KEY_AUTOSAVE, true);
    }

    /** The creation tools enabled; all of them when none were named. */
    public List<AnnotationTool> getEnabledAnnotationTools() {
        ArrayList<String> names = settings.getStringArrayList(KEY_ANNOTATION_TOOLS);
        List<AnnotationTool> tools = new ArrayList<>();
        if (names == null) {
            Collections.addAll(tools, AnnotationTool.values());
        } else {
            for (String name : names) {
                tools.add(AnnotationTool.valueOf(name));
            }
        }
        return tools;
    }

    // The settings the tree's feature checks read, as the builder set them
    public boolean isFormEditingEnabled() {
        return settings.getBoolean("formEditingEnabled", true);
    }

    public boolean isContentEditingEnabled() {
        return settings.getBoolean("contentEditingEnabled", true);
    }

    public boolean isMeasurementsEnabled() {
        return settings.getBoolean("measurementToolsEnabled", true);
    }

    /** The annotation types that may be edited: none named, which means all. */
    public List<com.pspdfkit.annotations.AnnotationType> getEditableAnnotationTypes() {
        return new ArrayList<>();
    }

    /** Annotation replies: the app's builder offers no setting for them, so they are off. */
    public com.pspdfkit.configuration.annotations.AnnotationReplyFeatures getAnnotationReplyFeatures() {
        return com.pspdfkit.configuration.annotations.AnnotationReplyFeatures.DISABLED;
    }

    /** The share features the builder enabled; all of them when it named none. */
    public java.util.EnumSet<com.pspdfkit.configuration.sharing.ShareFeatures> getEnabledShareFeatures() {
        ArrayList<String> names = settings.getStringArrayList("enabledShareFeatures");
        if (names == null) {
            return java.util.EnumSet.allOf(com.pspdfkit.configuration.sharing.ShareFeatures.class);
        }
        java.util.EnumSet<com.pspdfkit.configuration.sharing.ShareFeatures> features =
                java.util.EnumSet.noneOf(com.pspdfkit.configuration.sharing.ShareFeatures.class);
        for (String name : names) {
            features.add(com.pspdfkit.configuration.sharing.ShareFeatures.valueOf(name));
        }
        return features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(settings);
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel source) {
            return new PdfConfiguration(source.readBundle(PdfConfiguration.class.getClassLoader()));
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };

    // The signature dialogs' settings; the app's builder offers none of them, so none is set
    public com.pspdfkit.configuration.signatures.SignatureSavingStrategy getSignatureSavingStrategy() {
        return null;
    }

    public com.pspdfkit.configuration.signatures.SignatureColorOptions getSignatureColorOptions() {
        return null;
    }

    public List<com.pspdfkit.configuration.signatures.SignatureCreationMode> getSignatureCreationModes() {
        return new ArrayList<>();
    }

    public boolean enableStylusOnDetection() {
        return false;
    }

    public com.pspdfkit.configuration.forms.SignaturePickerOrientation getSignaturePickerOrientation() {
        return null;
    }
}
