package com.pspdfkit.instant.document;

/**
 * Stand-in for the PDF SDK's InstantPdfDocument (the SDK is not served by any registry): a document
 * kept in sync by the sync client. The tree names only the type.
 */
public class InstantPdfDocument {
}
