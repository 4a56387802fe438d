package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's MeasurementPrecision (the SDK is not served by any registry): how
 * many decimals, or which fraction of an inch, a measurement shows.
 */
public enum MeasurementPrecision {
    WHOLE, ONE_DP, TWO_DP, THREE_DP, FOUR_DP,
    WHOLE_INCH, HALVES_INCH, QUARTERS_INCH, EIGHTHS_INCH, SIXTEENTHS_INCH
}
