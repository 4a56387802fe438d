/*
 * Unlike the SDK's PdfActivity, it adds no toolbar, thumbnail bar or menu actions, and its
 * onDocumentLoaded does nothing. onCreate falls back to an empty configuration when the intent has
 * none. After recreation it reuses the fragment found under its tag. It stays registered as that
 * fragment's document listener until onDestroy.
 */
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF SDK's PdfActivity (the SDK is not served by any registry): a plain
 * AppCompatActivity host. It reads the document uri and configuration from its intent (as
 * PdfActivityIntentBuilder puts them), shows the configuration's layout when it has one, puts a
 * PdfFragment in the layout's view "pspdf__activity_fragment_container" (or in a frame of its own),
 * and hears the fragment's document events.
 */
public class PdfActivity extends AppCompatActivity implements DocumentListener {

    public static final String EXTRA_URI = "pspdfkit_extra_uri";
    public static final String EXTRA_CONFIGURATION = "pspdfkit_extra_configuration";
    public static final String EXTRA_IMAGE = "pspdfkit_extra_image";

    private static final String FRAGMENT_TAG = "PdfActivity.PdfFragment";
    private static final String CONTAINER_NAME = "pspdf__activity_fragment_container";

    private PdfConfiguration configuration;
    private PdfFragment pdfFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = getIntent().getParcelableExtra(EXTRA_CONFIGURATION);
        if (configuration == null) {
            configuration = new PdfConfiguration(new Bundle());
        }
        int containerId = 0;
        if (configuration.getLayout() != 0) {
            setContentView(configuration.getLayout());
            containerId = getResources().getIdentifier(CONTAINER_NAME, "id", getPackageName());
            if (containerId != 0 && findViewById(containerId) == null) {
                containerId = 0;
            }
        }
        if (containerId == 0) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            if (configuration.getLayout() != 0) {
                addContentView(frame, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                setContentView(frame);
            }
            containerId = frame.getId();
        }
        if (configuration.getTitle() != null) {
            setTitle(configuration.getTitle());
        }
        pdfFragment = (PdfFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (pdfFragment == null) {
            Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
            pdfFragment = getIntent().getBooleanExtra(EXTRA_IMAGE, false)
                    ? PdfFragment.newImageInstance(uri, configuration)
                    : PdfFragment.newInstance(uri, configuration);
            getSupportFragmentManager().beginTransaction().add(containerId, pdfFragment, FRAGMENT_TAG).commit();
        }
        pdfFragment.addDocumentListener(this);
    }

    @Override
    protected void onDestroy() {
        if (pdfFragment != null) {
            pdfFragment.removeDocumentListener(this);
        }
        super.onDestroy();
    }

    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    @Nullable
    public PdfFragment getPdfFragment() {
        return pdfFragment;
    }

    @Nullable
    public PdfDocument getDocument() {
        return pdfFragment == null ? null : pdfFragment.getDocument();
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {
    }

    // The menu options the main toolbar's feature filter tells apart (distinct values)
    public static final int MENU_OPTION_THUMBNAIL_GRID = 1;
    public static final int MENU_OPTION_SEARCH = 2;
    public static final int MENU_OPTION_OUTLINE = 3;
    public static final int MENU_OPTION_EDIT_ANNOTATIONS = 4;
    public static final int MENU_OPTION_SIGNATURE = 5;
    public static final int MENU_OPTION_SHARE = 6;
    public static final int MENU_OPTION_SETTINGS = 7;
    public static final int MENU_OPTION_READER_VIEW = 8;
    public static final int MENU_OPTION_DOCUMENT_INFO = 9;
    public static final int MENU_OPTION_EDIT_CONTENT = 10;
}
