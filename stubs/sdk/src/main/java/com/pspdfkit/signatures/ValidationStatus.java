package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF SDK's ValidationStatus (the SDK is not served by any registry): the
 * outcome of a digital signature's validation.
 */
public enum ValidationStatus {
    VALID,
    WARNING,
    ERROR
}
