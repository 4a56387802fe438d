package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeRenderResult (the SDK is not served by any registry): the outcome of rendering a page. The tree names only the type.
 */
public final class NativeRenderResult {
}
