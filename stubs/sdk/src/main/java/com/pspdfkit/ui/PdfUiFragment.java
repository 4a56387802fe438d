/*
 * Holds only a bare frame with a PdfFragment built from the uri, image flag and configuration in
 * its arguments, and all its document callbacks do nothing; the SDK's PdfUiFragment also shows the
 * toolbars, thumbnail bar and the rest of the viewer UI around the document.
 */
package com.pspdfkit.ui;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.ui.PdfUiImpl;
import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF SDK's PdfUiFragment (the SDK is not served by any registry): a fragment
 * that puts a PdfFragment for the document its builder gave it (uri, configuration, image or not)
 * in a frame of its own, and hears that fragment's document events. Its implementation handles no
 * menu. Documents given as data providers are not opened (the PdfFragment stand-in reads uris).
 */
public class PdfUiFragment extends Fragment implements DocumentListener {

    static final String ARG_URI = "pspdfkit_extra_uri";
    static final String ARG_CONFIGURATION = "pspdfkit_extra_configuration";
    static final String ARG_IMAGE = "pspdfkit_extra_image";
    private static final String FRAGMENT_TAG = "PdfUiFragment.PdfFragment";

    private final PdfUiImpl implementation = new PdfUiImpl();

    @NonNull
    public PdfUiImpl getImplementation() {
        return implementation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PdfFragment pdfFragment = getPdfFragment();
        Bundle arguments = getArguments();
        // Without a uri in the arguments, as a builder given a data provider leaves them, no
        // PdfFragment is ever added, so getPdfFragment stays null and requirePdfFragment throws,
        // whereas the SDK opens the document the provider serves.
        if (pdfFragment == null && arguments != null && arguments.getParcelable(ARG_URI) != null) {
            Uri uri = arguments.getParcelable(ARG_URI);
            PdfConfiguration configuration = arguments.getParcelable(ARG_CONFIGURATION);
            if (configuration == null) {
                configuration = new PdfConfiguration(new Bundle());
            }
            pdfFragment = arguments.getBoolean(ARG_IMAGE, false)
                    ? PdfFragment.newImageInstance(uri, configuration)
                    : PdfFragment.newInstance(uri, configuration);
            getChildFragmentManager().beginTransaction().add(view.getId(), pdfFragment, FRAGMENT_TAG).commitNow();
        }
        if (pdfFragment != null) {
            pdfFragment.addDocumentListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        PdfFragment pdfFragment = getPdfFragment();
        if (pdfFragment != null) {
            pdfFragment.removeDocumentListener(this);
        }
        super.onDestroyView();
    }

    @Nullable
    public PdfFragment getPdfFragment() {
        if (!isAdded()) {
            return null;
        }
        return (PdfFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @NonNull
    public PdfFragment requirePdfFragment() {
        PdfFragment pdfFragment = getPdfFragment();
        if (pdfFragment == null) {
            throw new IllegalStateException("The PdfFragment is not available yet");
        }
        return pdfFragment;
    }

    @Nullable
    public PdfDocument getDocument() {
        PdfFragment pdfFragment = getPdfFragment();
        return pdfFragment == null ? null : pdfFragment.getDocument();
    }

    @Override
    public void onDocumentLoaded(@NonNull PdfDocument document) {
    }

    @Override
    public void onDocumentLoadFailed(@NonNull Throwable exception) {
    }

    @Override
    public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
    }

    @Override
    public boolean onPageClick(@NonNull PdfDocument document, int pageIndex, @Nullable MotionEvent event,
                               @Nullable PointF pagePosition, @Nullable Annotation clickedAnnotation) {
        return false;
    }

    @Override
    public void onPageUpdated(@NonNull PdfDocument document, int pageIndex) {
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scaleFactor) {
    }

    @Override
    public boolean onDocumentSave(@NonNull PdfDocument document, @NonNull DocumentSaveOptions saveOptions) {
        return true;
    }

    @Override
    public void onDocumentSaved(@NonNull PdfDocument document) {
    }

    @Override
    public void onDocumentSaveCancelled(@Nullable PdfDocument document) {
    }

    @Override
    public void onDocumentSaveFailed(@NonNull PdfDocument document, @NonNull Throwable exception) {
    }
}
