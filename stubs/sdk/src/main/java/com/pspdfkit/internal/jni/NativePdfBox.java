package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativePdfBox (the SDK is not served by any registry): the core's page boxes.
 */
public enum NativePdfBox {
    MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX
}
