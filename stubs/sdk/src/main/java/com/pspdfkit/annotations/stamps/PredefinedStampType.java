package com.pspdfkit.annotations.stamps;

/** Stand-in for the PDF SDK's PredefinedStampType (the SDK is not served by any registry). */
public enum PredefinedStampType {
    APPROVED, CUSTOM
}
