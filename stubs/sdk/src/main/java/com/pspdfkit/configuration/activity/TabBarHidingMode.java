package com.pspdfkit.configuration.activity;

/**
 * Stand-in for the PDF SDK's TabBarHidingMode (the SDK is not served by any registry): only the
 * mode the app uses.
 */
public enum TabBarHidingMode {
    HIDE
}
