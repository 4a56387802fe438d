package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeLicenseFeatures (the SDK is not served by any
 * registry): the features a licence can hold, those the tree checks.
 */
public enum NativeLicenseFeatures {
    ANNOTATION_EDITING,
    ANNOTATION_REPLIES,
    ACRO_FORMS,
    CONTENT_EDITING,
    ELECTRONIC_SIGNATURES,
    MEASUREMENT_TOOLS,
    REDACTION
}
