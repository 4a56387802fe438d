package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.measurements.Scale

internal object Converters {
    /**
     * Constants for unit conversion.
     */
    private const val IN_TO_MM = 25.4f
    /**
     * The two tables are separate constants, not reciprocals, so converting there and back may
     * drift slightly.
     */
    private const val IN_TO_M = 0.025400002f
    private const val FT_TO_M = 0.3048f
    private const val YD_TO_M = 0.9144027f
    private const val MI_TO_M = 1609.344f
    private const val MM_TO_M = 0.001f
    private const val M_TO_MM = 1000f
    private const val M_TO_CM = 100f
    private const val CM_TO_M = 0.01f
    private const val M_TO_KM = 0.001f
    private const val KM_TO_M = 1000f
    private const val M_TO_FT = 3.28084f
    private const val M_TO_YD = 1.09361f
    private const val M_TO_MI = 0.0006213712f
    private const val M_TO_IN = 39.3701f

    /**
     * A unit to base unit translation table.
     */
    private val toMeters: Map<Scale.UnitTo, Float> =
        mapOf(
            Scale.UnitTo.IN to IN_TO_M,
            Scale.UnitTo.FT to FT_TO_M,
            Scale.UnitTo.YD to YD_TO_M,
            Scale.UnitTo.MI to MI_TO_M,
            Scale.UnitTo.MM to MM_TO_M,
            Scale.UnitTo.CM to CM_TO_M,
            Scale.UnitTo.M to 1f,
            Scale.UnitTo.KM to KM_TO_M,
        )

    /**
     * Base unit translation table.
     */
    private val fromMeters: Map<Scale.UnitTo, Float> =
        mapOf(
            Scale.UnitTo.IN to M_TO_IN,
            Scale.UnitTo.FT to M_TO_FT,
            Scale.UnitTo.YD to M_TO_YD,
            Scale.UnitTo.MI to M_TO_MI,
            Scale.UnitTo.MM to M_TO_MM,
            Scale.UnitTo.CM to M_TO_CM,
            Scale.UnitTo.M to 1f,
            Scale.UnitTo.KM to M_TO_KM,
        )

    /**
     * Converts from one unit to another.
     * @param from Unit to convert from.
     * @param to Unit to convert to.
     * @param value Value to convert.
     * @param isArea Whether the conversion is for an area value.
     * @return Converted value.
     */
    fun convertUnit(
        from: Scale.UnitTo,
        to: Scale.UnitTo,
        value: Float,
        isArea: Boolean
    ): Float {
        // Equal units return the value untouched, which also skips any rounding from the factors.
        if (from == to) {
            return value
        }
        // Converts through meters: the source factor takes the value to meters, the target factor
        // takes it out.
        val toUnit = toMeters[from] ?: throw IllegalArgumentException("Unrecognised unit $from")
        val fromUnit = fromMeters[to] ?: throw IllegalArgumentException("Unrecognised unit $to")

        return when {
            // Areas scale by the square of each linear factor, e.g. 1 square foot gives 1 *
            // 0.3048² * 3.28084² ≈ 1 square foot.
            isArea -> value * toUnit * toUnit * fromUnit * fromUnit
            else -> value * toUnit * fromUnit
        }
    }
}
