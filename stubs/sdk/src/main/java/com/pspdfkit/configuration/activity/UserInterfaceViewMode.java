package com.pspdfkit.configuration.activity;

/**
 * Stand-in for the PDF SDK's UserInterfaceViewMode (the SDK is not served by any registry): only
 * the mode the app uses.
 */
public enum UserInterfaceViewMode {
    USER_INTERFACE_VIEW_MODE_MANUAL
}
