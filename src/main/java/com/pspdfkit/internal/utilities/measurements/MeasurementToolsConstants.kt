package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.AnnotationType
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.EnumSet
import kotlin.jvm.JvmStatic

/** Constants containing information that is shared between measurement tool classes. */
internal object MeasurementToolsConstants {

    /** Decimal number formatter that rounds half up to at most five decimal places. */
    private val scaleUiFormatter = DecimalFormat("#.#####").apply { this.roundingMode = RoundingMode.HALF_UP }

    /** Formats float value according to rules of the scale UI text field. */
    @JvmStatic
    fun formatScaleUiTextField(value: Float): String = scaleUiFormatter.format(value)

    /** The amount of zoom the magnifier does. */
    const val magnifierZoomAmount = 2f

    /** Set of [AnnotationType]s used for measurements. */
    val measurementAnnotationTypes = EnumSet.of(AnnotationType.LINE, AnnotationType.POLYLINE, AnnotationType.POLYGON, AnnotationType.CIRCLE, AnnotationType.SQUARE)

    /** The minimum value for the scale value. */
    const val minimumScaleValue = 0.00001f

    /** Maximum digits for the scale value. */
    const val scaleUiMaxDigits = 50

    /** Decimal places used when displaying the value in the scale UI. */
    const val scaleUiDecimalPlaces = 5
}
