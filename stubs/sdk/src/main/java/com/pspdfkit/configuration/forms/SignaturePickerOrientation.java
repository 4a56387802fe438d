package com.pspdfkit.configuration.forms;

/**
 * Stand-in for the PDF SDK's SignaturePickerOrientation (the SDK is not served by any registry):
 * the screen orientation of the signature picker; the tree names no orientation.
 */
public enum SignaturePickerOrientation {
}
