package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF SDK's PageFitMode (the SDK is not served by any registry): only the
 * fit modes the tree names.
 */
public enum PageFitMode {
    FIT_TO_SCREEN
}
