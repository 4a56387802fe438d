package com.pspdfkit.configuration.signatures;

/**
 * Stand-in for the PDF SDK's SignatureCreationMode (the SDK is not served by any registry): the
 * ways a signature can be made; the tree names no mode, only each one's name.
 */
public enum SignatureCreationMode {
}
