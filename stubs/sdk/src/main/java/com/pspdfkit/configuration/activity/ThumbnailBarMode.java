package com.pspdfkit.configuration.activity;

/**
 * Stand-in for the PDF SDK's ThumbnailBarMode (the SDK is not served by any registry): only the
 * modes the app uses.
 */
public enum ThumbnailBarMode {
    THUMBNAIL_BAR_MODE_NONE,
    THUMBNAIL_BAR_MODE_FLOATING
}
