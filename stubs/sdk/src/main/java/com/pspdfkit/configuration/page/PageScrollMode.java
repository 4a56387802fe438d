package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF SDK's PageScrollMode (the SDK is not served by any registry): only the
 * scroll modes the tree names.
 */
public enum PageScrollMode {
    PER_PAGE,
    CONTINUOUS
}
