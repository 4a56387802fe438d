package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF SDK's BlendMode (the SDK is not served by any registry): how a merged page
 * is drawn onto the page beneath it. Only the mode the app uses.
 */
public enum BlendMode {
    DARKEN,
    // The modes AnnotationViewHelper calls
    NORMAL,
    MULTIPLY,
    SCREEN,
    OVERLAY,
    LIGHTEN
}
