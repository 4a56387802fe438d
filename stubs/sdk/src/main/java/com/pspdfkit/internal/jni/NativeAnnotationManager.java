package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeAnnotationManager (the SDK is not served by any
 * registry): the core's annotations of a document. The tree's building files name only the type.
 */
public abstract class NativeAnnotationManager {
}
