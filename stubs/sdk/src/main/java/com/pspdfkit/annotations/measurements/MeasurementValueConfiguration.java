package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's MeasurementValueConfiguration (the SDK is not served by any
 * registry): a named scale and precision for measurements. The tree names only the type.
 */
public class MeasurementValueConfiguration {
}
