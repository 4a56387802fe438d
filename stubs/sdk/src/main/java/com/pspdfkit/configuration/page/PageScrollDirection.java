package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF SDK's PageScrollDirection (the SDK is not served by any registry): only the
 * scroll directions the tree names.
 */
public enum PageScrollDirection {
    HORIZONTAL,
    VERTICAL
}
