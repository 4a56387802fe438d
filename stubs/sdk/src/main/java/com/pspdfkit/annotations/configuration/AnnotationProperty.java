package com.pspdfkit.annotations.configuration;

/**
 * Stand-in for the PDF SDK's AnnotationProperty (the SDK is not served by any registry): a
 * property of an annotation that the inspector may edit. The tree names only the type.
 */
public enum AnnotationProperty {
    // The property the inspector leaves out
    ANNOTATION_NOTE
}
