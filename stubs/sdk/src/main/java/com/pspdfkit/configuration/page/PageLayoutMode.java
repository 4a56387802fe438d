package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF SDK's PageLayoutMode (the SDK is not served by any registry): only the
 * page layout modes the tree names.
 */
public enum PageLayoutMode {
    SINGLE,
    DOUBLE,
    AUTO
}
