package com.pspdfkit.configuration.signatures;

/**
 * Stand-in for the PDF SDK's SignatureColorOptions (the SDK is not served by any registry): the
 * colours the electronic signature dialog offers; the tree only hands them on.
 */
public interface SignatureColorOptions {
}
