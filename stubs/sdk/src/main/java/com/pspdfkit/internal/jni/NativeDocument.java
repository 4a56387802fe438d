package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeDocument (the SDK is not served by any registry): a document of the core. Only the member the tree calls.
 */
public abstract class NativeDocument {

    public abstract NativePage getPage(int pageIndex);
}
