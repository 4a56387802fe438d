package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeTextRange (the SDK is not served by any registry): a range of a page's text. The tree names only the type.
 */
public final class NativeTextRange {
}
