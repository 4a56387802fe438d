package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's MeasurementMode (the SDK is not served by any registry): what a
 * measurement measures.
 */
public enum MeasurementMode {
    DISTANCE, PERIMETER, AREA
}
