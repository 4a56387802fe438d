package com.pspdfkit.internal.annotations.clipboard;

/**
 * Stand-in for the PDF SDK's internal AnnotationClipboard (the SDK is not served by any
 * registry): copied annotations. Nothing is copied here; only the member the tree calls.
 */
public class AnnotationClipboard {

    public void resetCurrentAnnotations() {
    }
}
