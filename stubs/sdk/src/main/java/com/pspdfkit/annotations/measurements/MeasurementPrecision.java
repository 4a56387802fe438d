package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's MeasurementPrecision (the SDK is not served by any registry): how
 * many decimals a measurement shows. The tree names only the type.
 */
public enum MeasurementPrecision {
}
