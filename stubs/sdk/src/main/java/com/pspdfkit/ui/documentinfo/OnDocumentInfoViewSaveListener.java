package com.pspdfkit.ui.documentinfo;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF SDK's OnDocumentInfoViewSaveListener (the SDK is not served by any
 * registry): told after the document info view saved its changes.
 */
public interface OnDocumentInfoViewSaveListener {

    void onDocumentInfoChangesSaved(PdfDocument document);
}
