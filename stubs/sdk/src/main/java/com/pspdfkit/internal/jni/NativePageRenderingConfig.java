package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativePageRenderingConfig (the SDK is not served by any registry): how a page is rendered. The tree names only the type.
 */
public final class NativePageRenderingConfig {
}
