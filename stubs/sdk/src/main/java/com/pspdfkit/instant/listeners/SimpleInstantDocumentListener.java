package com.pspdfkit.instant.listeners;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.document.InstantPdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;

/**
 * Stand-in for the PDF SDK's SimpleInstantDocumentListener (the SDK is not served by any
 * registry): an InstantDocumentListener that does nothing, for overriding only some events.
 */
public class SimpleInstantDocumentListener implements InstantDocumentListener {

    @Override
    public void onAuthenticationFailed(InstantPdfDocument document, InstantException e) {
    }

    @Override
    public void onAuthenticationFinished(InstantPdfDocument document, String jwt) {
    }

    @Override
    public void onDocumentCorrupted(InstantPdfDocument document) {
    }

    @Override
    public void onDocumentInvalidated(InstantPdfDocument document) {
    }

    @Override
    public void onDocumentStateChanged(InstantPdfDocument document, InstantDocumentState documentState) {
    }

    @Override
    public void onSyncError(InstantPdfDocument document, InstantException e) {
    }

    @Override
    public void onSyncFinished(InstantPdfDocument document) {
    }

    @Override
    public void onSyncStarted(InstantPdfDocument document) {
    }
}
