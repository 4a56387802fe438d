package com.pspdfkit.document;

/**
 * Stand-in for the PDF SDK's PageBinding (the SDK is not served by any registry): only the
 * bindings the tree names.
 */
public enum PageBinding {
    LEFT_EDGE,
    RIGHT_EDGE,
    UNKNOWN
}
