package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationFlags (the SDK is not served by any registry): the PDF
 * annotation flags. Only the flag the tree calls.
 */
public enum AnnotationFlags {
    NOZOOM,
    // The flags the presentation helpers check
    READONLY,
    HIDDEN,
    NOVIEW
}
