package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeSignatureFeatureAvailability (the SDK is not served
 * by any registry): which signature feature a licence holds.
 */
public enum NativeSignatureFeatureAvailability {
    NONE,
    LEGACYSIGNATURES,
    ELECTRONICSIGNATURES
}
