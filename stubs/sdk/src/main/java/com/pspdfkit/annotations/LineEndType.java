package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF SDK's LineEndType (the SDK is not served by any registry): the shape drawn
 * at a line's end. The tree names only the type.
 */
public enum LineEndType {
    // The end the tree's helpers give a line by default
    NONE
}
