package com.pspdfkit.configuration.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationReplyFeatures (the SDK is not served by any registry):
 * whether annotation replies are offered. Only the value the tree names.
 */
public enum AnnotationReplyFeatures {
    DISABLED
}
