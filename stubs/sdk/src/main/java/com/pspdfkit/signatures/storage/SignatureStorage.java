package com.pspdfkit.signatures.storage;

/**
 * Stand-in for the PDF SDK's SignatureStorage (the SDK is not served by any registry): where the
 * signature dialogs keep saved signatures; the tree only hands it on.
 */
public interface SignatureStorage {
}
