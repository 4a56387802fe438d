package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF SDK's LineEndType (the SDK is not served by any registry): the line-end
 * shapes.
 */
public enum LineEndType {
    NONE, SQUARE, CIRCLE, DIAMOND, OPEN_ARROW, CLOSED_ARROW, BUTT, REVERSE_OPEN_ARROW, REVERSE_CLOSED_ARROW, SLASH
}
