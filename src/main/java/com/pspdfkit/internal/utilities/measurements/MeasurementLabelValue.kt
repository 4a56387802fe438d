package com.pspdfkit.internal.utilities.measurements

/** Data class that encapsulate data about `Measurement` object. */
internal data class MeasurementLabelValue(
    /** String representation of the measurement, with units, formatted according to the measurement properties. */
    val label: String,

    /** The value of the measurement for the given measurement mode, scale and points of the polygon. */
    val value: Float
)
