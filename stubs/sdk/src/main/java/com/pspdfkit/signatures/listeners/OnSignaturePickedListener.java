package com.pspdfkit.signatures.listeners;

/**
 * Stand-in for the PDF SDK's OnSignaturePickedListener (the SDK is not served by any registry):
 * the listener the signature dialogs report to; the tree only hands it on.
 */
public interface OnSignaturePickedListener {
}
