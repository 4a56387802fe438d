package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF SDK's ContentEditingStylingBarItem (the SDK is not served by any registry):
 * the items of the content-editing styling bar, the four the tree names.
 */
public enum ContentEditingStylingBarItem {
    FONT_COLOR,
    FONT_NAME,
    FONT_SIZE,
    LINE_SPACING
}
