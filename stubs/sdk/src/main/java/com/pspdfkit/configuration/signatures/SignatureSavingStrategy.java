package com.pspdfkit.configuration.signatures;

/**
 * Stand-in for the PDF SDK's SignatureSavingStrategy (the SDK is not served by any registry):
 * whether the signature dialogs save a new signature; the building files name no strategy.
 */
public enum SignatureSavingStrategy {
}
