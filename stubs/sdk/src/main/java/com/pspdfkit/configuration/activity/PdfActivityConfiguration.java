/*
 * Each builder call is recorded as one key in a single Bundle, which build() wraps in a
 * PdfConfiguration. The activity getters read that same bundle back with their own fallbacks, so a
 * setting no builder call touched reads as that fallback.
 */
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Bundle;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfActivityConfiguration (the SDK is not served by any registry):
 * the settings a viewer host opens a document with. The builder records each call; the result
 * hands them over as a PdfConfiguration.
 */
public final class PdfActivityConfiguration implements android.os.Parcelable {

    private final PdfConfiguration configuration;

    private PdfActivityConfiguration(PdfConfiguration configuration) {
        this.configuration = configuration;
    }

    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    public int getLayout() {
        return configuration.getLayout();
    }

    // The activity settings the tree's feature-availability helpers read, as the builder
    // set them (on unless the builder turned them off)
    private boolean setting(String name, boolean defaultValue) {
        return configuration.getSettings().getBoolean(name, defaultValue);
    }

    public boolean isDocumentInfoViewEnabled() {
        return setting("documentInfoViewEnabled", true);
    }

    public boolean isDocumentInfoViewSeparated() {
        return setting("documentInfoViewSeparated", true);
    }

    public boolean isOutlineEnabled() {
        return setting("outlineEnabled", true);
    }

    public boolean isAnnotationListEnabled() {
        return setting("annotationListEnabled", true);
    }

    public boolean isBookmarkListEnabled() {
        return setting("bookmarkListEnabled", true);
    }

    public boolean isReaderViewEnabled() {
        return setting("readerViewEnabled", true);
    }

    public boolean isSignatureButtonPositionForcedInMainToolbar() {
        return setting("signatureButtonPositionForcedInMainToolbar", false);
    }

    public static final class Builder {
        private final Bundle settings = new Bundle();

        /**
         * The context is ignored: every default comes from the getters' fallbacks, not from the
         * app's theme or resources.
         */
        public Builder(Context context) {
        }

        private Builder set(String key, boolean value) {
            settings.putBoolean(key, value);
            return this;
        }

        public Builder layout(int layoutRes) {
            settings.putInt(PdfConfiguration.KEY_LAYOUT, layoutRes);
            return this;
        }

        public Builder title(String title) {
            settings.putString(PdfConfiguration.KEY_TITLE, title);
            return this;
        }

        public Builder disableDocumentEditor() {
            return set("documentEditorEnabled", false);
        }

        public Builder hideDocumentTitleOverlay() {
            return set("documentTitleOverlayEnabled", false);
        }

        public Builder hideNavigationButtons() {
            return set("navigationButtonsEnabled", false);
        }

        public Builder showThumbnailGrid() {
            return set("thumbnailGridEnabled", true);
        }

        public Builder hideThumbnailGrid() {
            return set("thumbnailGridEnabled", false);
        }

        public Builder disableFormEditing() {
            return set("formEditingEnabled", false);
        }

        public Builder setTabBarHidingMode(TabBarHidingMode mode) {
            settings.putString("tabBarHidingMode", mode.name());
            return this;
        }

        public Builder showPageNumberOverlay() {
            return set("pageNumberOverlayEnabled", true);
        }

        public Builder hidePageNumberOverlay() {
            return set("pageNumberOverlayEnabled", false);
        }

        public Builder hideSettingsMenu() {
            return set("settingsMenuEnabled", false);
        }

        public Builder disableBookmarkList() {
            return set("bookmarkListEnabled", false);
        }

        public Builder disableSearch() {
            return set("searchEnabled", false);
        }

        public Builder setEnabledShareFeatures(EnumSet<ShareFeatures> features) {
            ArrayList<String> names = new ArrayList<>();
            for (ShareFeatures feature : features) {
                names.add(feature.name());
            }
            settings.putStringArrayList("enabledShareFeatures", names);
            return this;
        }

        public Builder disablePrinting() {
            return set("printingEnabled", false);
        }

        public Builder disableContentEditing() {
            return set("contentEditingEnabled", false);
        }

        public Builder setUserInterfaceViewMode(UserInterfaceViewMode mode) {
            settings.putString("userInterfaceViewMode", mode.name());
            return this;
        }

        public Builder setDocumentInfoViewSeparated(boolean separated) {
            return set("documentInfoViewSeparated", separated);
        }

        public Builder disableOutline() {
            return set("outlineEnabled", false);
        }

        public Builder disableCopyPaste() {
            return set("copyPasteEnabled", false);
        }

        public Builder setMeasurementToolsEnabled(boolean enabled) {
            return set("measurementToolsEnabled", enabled);
        }

        public Builder autosaveEnabled(boolean enabled) {
            return set(PdfConfiguration.KEY_AUTOSAVE, enabled);
        }

        public Builder setThumbnailBarMode(ThumbnailBarMode mode) {
            settings.putString(PdfConfiguration.KEY_THUMBNAIL_BAR_MODE, mode.name());
            return this;
        }

        public Builder enabledAnnotationTools(List<AnnotationTool> tools) {
            ArrayList<String> names = new ArrayList<>();
            for (AnnotationTool tool : tools) {
                names.add(tool.name());
            }
            settings.putStringArrayList(PdfConfiguration.KEY_ANNOTATION_TOOLS, names);
            return this;
        }

        public Builder disableAnnotationEditing() {
            return set(PdfConfiguration.KEY_ANNOTATION_EDITING, false);
        }

        /**
         * PdfConfiguration copies the bundle, so builder calls made after build() do not change a
         * configuration already built.
         */
        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration(new PdfConfiguration(settings));
        }
    }

    // The settings the main toolbar's feature filter reads, as the builder set them
    // (search and the settings item on unless turned off; the thumbnail grid as showThumbnailGrid /
    // hideThumbnailGrid set it)
    public boolean isSearchEnabled() {
        return setting("searchEnabled", true);
    }

    public boolean isSettingsItemEnabled() {
        return setting("settingsMenuEnabled", true);
    }

    public boolean isThumbnailGridEnabled() {
        return setting("thumbnailGridEnabled", true);
    }

    // Parcelable (as the Compose document states' savers keep it), through the
    // configuration it wraps
    public static final android.os.Parcelable.Creator<PdfActivityConfiguration> CREATOR =
            new android.os.Parcelable.Creator<PdfActivityConfiguration>() {
                @Override
                public PdfActivityConfiguration createFromParcel(android.os.Parcel in) {
                    return new PdfActivityConfiguration(
                            in.readParcelable(PdfConfiguration.class.getClassLoader()));
                }

                @Override
                public PdfActivityConfiguration[] newArray(int size) {
                    return new PdfActivityConfiguration[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeParcelable(configuration, flags);
    }
}
