/*
 * Keeps only the uri, image flag, fragment class and configuration; the context is ignored, and
 * both provider factories drop their provider and leave the uri null, unlike the SDK, where the
 * built fragment opens the document that provider serves.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF SDK's PdfUiFragmentBuilder (the SDK is not served by any registry): builds
 * the fragment class it was given (PdfUiFragment unless told) with the document uri, image flag
 * and configuration in its arguments.
 */
public final class PdfUiFragmentBuilder {

    private final Uri uri;
    private final boolean image;
    private Class<? extends PdfUiFragment> fragmentClass = PdfUiFragment.class;
    private PdfActivityConfiguration configuration;

    private PdfUiFragmentBuilder(Uri uri, boolean image) {
        this.uri = uri;
        this.image = image;
    }

    public static PdfUiFragmentBuilder fromUri(Context context, Uri documentUri) {
        return new PdfUiFragmentBuilder(documentUri, false);
    }

    public static PdfUiFragmentBuilder fromImageUri(Context context, Uri imageUri) {
        return new PdfUiFragmentBuilder(imageUri, true);
    }

    public static PdfUiFragmentBuilder fromDataProvider(Context context, DataProvider dataProvider) {
        return new PdfUiFragmentBuilder(null, false);
    }

    public static PdfUiFragmentBuilder fromImageProvider(Context context, DataProvider dataProvider) {
        return new PdfUiFragmentBuilder(null, true);
    }

    public PdfUiFragmentBuilder fragmentClass(Class<? extends PdfUiFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public PdfUiFragmentBuilder configuration(PdfActivityConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public PdfUiFragment build() {
        PdfUiFragment fragment;
        try {
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable(PdfUiFragment.ARG_URI, uri);
        arguments.putBoolean(PdfUiFragment.ARG_IMAGE, image);
        if (configuration != null) {
            arguments.putParcelable(PdfUiFragment.ARG_CONFIGURATION, configuration.getConfiguration());
        }
        fragment.setArguments(arguments);
        return fragment;
    }
}
