package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeMeasurementScale (the SDK is not served by any
 * registry): a measurement scale of the core. The tree names only the type.
 */
public final class NativeMeasurementScale {
}
