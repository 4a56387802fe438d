package com.pspdfkit.internal.ui;

/**
 * Stand-in for the PDF SDK's internal ActivityServices (the SDK is not served by any registry).
 * The tree only creates it.
 */
public class ActivityServices {
}
