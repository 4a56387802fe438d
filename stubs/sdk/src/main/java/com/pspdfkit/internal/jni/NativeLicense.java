package com.pspdfkit.internal.jni;

import java.util.EnumSet;

/**
 * Stand-in for the PDF SDK core's native NativeLicense (the SDK is not served by any registry):
 * the licence the SDK was initialized with. No licence is held here, so it supports no feature
 * and no signatures (the licence checks stay in force). Only the members the tree calls.
 */
public final class NativeLicense {

    private static final NativeLicense LICENSE = new NativeLicense();

    private NativeLicense() {
    }

    public static NativeLicense license() {
        return LICENSE;
    }

    public boolean supportsFeatures(EnumSet<NativeLicenseFeatures> features) {
        return false;
    }

    public NativeSignatureFeatureAvailability signatureFeatureAvailability() {
        return NativeSignatureFeatureAvailability.NONE;
    }
}
