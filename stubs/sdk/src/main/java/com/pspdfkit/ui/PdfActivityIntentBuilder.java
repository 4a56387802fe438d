/*
 * Unlike the SDK's builder, it takes one uri and no passwords, and keeps only the activity
 * configuration's inner PdfConfiguration in the intent.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

/**
 * Stand-in for the PDF SDK's PdfActivityIntentBuilder (the SDK is not served by any registry):
 * the intent that opens a document (or an image as a document) in a PdfActivity.
 */
public final class PdfActivityIntentBuilder {

    private final Context context;
    private final Uri uri;
    private final boolean image;
    private PdfActivityConfiguration configuration;
    private Class<? extends PdfActivity> activityClass = PdfActivity.class;

    private PdfActivityIntentBuilder(Context context, Uri uri, boolean image) {
        this.context = context;
        this.uri = uri;
        this.image = image;
    }

    public static PdfActivityIntentBuilder fromUri(Context context, Uri documentUri) {
        return new PdfActivityIntentBuilder(context, documentUri, false);
    }

    public static PdfActivityIntentBuilder fromImageUri(Context context, Uri imageUri) {
        return new PdfActivityIntentBuilder(context, imageUri, true);
    }

    public PdfActivityIntentBuilder configuration(PdfActivityConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public PdfActivityIntentBuilder activityClass(Class<? extends PdfActivity> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(PdfActivity.EXTRA_URI, uri);
        intent.putExtra(PdfActivity.EXTRA_IMAGE, image);
        if (configuration != null) {
            intent.putExtra(PdfActivity.EXTRA_CONFIGURATION, configuration.getConfiguration());
        }
        return intent;
    }
}
