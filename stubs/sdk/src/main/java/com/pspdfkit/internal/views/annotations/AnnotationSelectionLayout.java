package com.pspdfkit.internal.views.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationSelectionLayout (the SDK is not served by any registry):
 * only its scale handles, which the tree names.
 */
public class AnnotationSelectionLayout {

    public enum ScaleHandle {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }
}
