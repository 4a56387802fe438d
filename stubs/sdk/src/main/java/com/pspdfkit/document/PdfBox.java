package com.pspdfkit.document;

/**
 * Stand-in for the PDF SDK's PdfBox (the SDK is not served by any registry): a page's boxes.
 */
public enum PdfBox {
    MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX
}
