package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF SDK's DocumentListener (the SDK is not served by any registry): what a
 * PdfFragment tells about its document. Every method has an empty default.
 */
public interface DocumentListener {

    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }

    /**
     * A tap on a page, with the point in PDF coordinates and the annotation under it (or null).
     * Returns true when the tap was handled.
     */
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition,
                                Annotation clickedAnnotation) {
        return false;
    }

    // The other document events the Compose fragment passes on (empty defaults; a click
    // is not handled, a save goes ahead)
    default void onPageUpdated(PdfDocument document, int pageIndex) {
    }

    default boolean onDocumentClick() {
        return false;
    }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) {
    }

    default boolean onDocumentSave(PdfDocument document, com.pspdfkit.document.DocumentSaveOptions saveOptions) {
        return true;
    }

    default void onDocumentSaved(PdfDocument document) {
    }

    default void onDocumentSaveCancelled(PdfDocument document) {
    }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
    }
}
