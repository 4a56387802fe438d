package com.pspdfkit.instant.listeners;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.document.InstantPdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;

/**
 * Stand-in for the PDF SDK's InstantDocumentListener (the SDK is not served by any registry): the
 * sync client's callbacks, as the tree's main-thread delegate forwards them.
 */
public interface InstantDocumentListener {
    void onAuthenticationFailed(InstantPdfDocument document, InstantException e);

    void onAuthenticationFinished(InstantPdfDocument document, String jwt);

    void onDocumentCorrupted(InstantPdfDocument document);

    void onDocumentInvalidated(InstantPdfDocument document);

    void onDocumentStateChanged(InstantPdfDocument document, InstantDocumentState documentState);

    void onSyncError(InstantPdfDocument document, InstantException e);

    void onSyncFinished(InstantPdfDocument document);

    void onSyncStarted(InstantPdfDocument document);
}
