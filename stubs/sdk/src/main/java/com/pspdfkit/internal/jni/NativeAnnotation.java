package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeAnnotation (the SDK is not served by any
 * registry): an annotation of the core. The tree's building files name only the type.
 */
public abstract class NativeAnnotation {
}
