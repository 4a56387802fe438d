package com.pspdfkit.internal.utilities.measurements

import android.graphics.Matrix
import android.graphics.PointF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.measurements.MeasurementMode
import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.internal.core.scaleToNativeMeasurementScale
import com.pspdfkit.internal.jni.NativeMeasurementCalculator
import com.pspdfkit.internal.utilities.TransformationUtils
import com.pspdfkit.internal.utilities.toArrayList
import kotlin.math.abs

/** Transforms circle width and height to readable area label/value pair taking into account the scaling. */
internal fun circleSizeToAreaLabelValue(
    measurementProperties: MeasurementProperties,
    circleWidth: Float,
    circleHeight: Float
): MeasurementLabelValue {
    val scale = measurementProperties.scale
    // abs() makes a rectangle with negative width or height, e.g. one dragged up or left, give the
    // same area as its positive counterpart.
    val area = NativeMeasurementCalculator.getMeasurementCircularArea(
        abs(circleWidth.toDouble()),
        abs(circleHeight.toDouble()),
        scale.scaleToNativeMeasurementScale()
    ).toFloat()
    return MeasurementLabelValue(Formatter.format(measurementProperties, area), area)
}

/** Transforms a list PdfPoints to readable area/perimeter/distance label/value pair taking into account the scaling. */
internal fun pdfPointsToMeasurementLabelValue(
    measurementProperties: MeasurementProperties,
    pdfPoints: List<PointF>
): MeasurementLabelValue? {
    // An empty point list yields no label at all rather than a zero measurement.
    if (pdfPoints.isEmpty()) {
        return null
    }

    val scale = measurementProperties.scale
    val nativePdfPoints = pdfPoints.toArrayList()
    val nativeScale = scale.scaleToNativeMeasurementScale()
    // The when is exhaustive over MeasurementMode, so a new mode will not compile until it is
    // handled here. PERIMETER and DISTANCE both use the same distance calculation over the points
    // in list order.
    val scaledMeasurement = when (measurementProperties.mode) {
        MeasurementMode.AREA -> NativeMeasurementCalculator.getMeasurementArea(nativePdfPoints, nativeScale)
        MeasurementMode.PERIMETER,
        MeasurementMode.DISTANCE -> NativeMeasurementCalculator.getMeasurementDistance(
            nativePdfPoints,
            nativeScale
        )
    }.let {
        // Replacing NaN keeps NaN out of both the formatted label and the stored value.
        if (it.isNaN()) {
            // A NaN result is reported as 0.
            0.0
        } else {
            it
        }
    }.toFloat()

    return MeasurementLabelValue(Formatter.format(measurementProperties, scaledMeasurement), scaledMeasurement)
}

/** Transforms a list ViewPoints to readable area/perimeter/distance label/value pair taking into account the scaling and pdf to view transformation matrix. */
internal fun viewPointsToMeasurementLabelValue(
    measurementProperties: MeasurementProperties,
    pageScale: Float,
    viewPoints: List<PointF>,
    viewPointsToPdfPointsTransformationMatrix: Matrix
): MeasurementLabelValue? {
    // Return early so no points are converted when there is nothing to measure.
    if (viewPoints.isEmpty()) {
        return null
    }

    val pdfPoints = mutableListOf<PointF>()
    viewPoints.forEach {
        // Every point uses the same matrix and page scale, and list order is kept because distance
        // and area depend on point order.
        pdfPoints.add(TransformationUtils.getUnscaledViewPointAsPdfPoint(it, viewPointsToPdfPointsTransformationMatrix, pageScale))
    }
    return pdfPointsToMeasurementLabelValue(measurementProperties, pdfPoints)
}

/**
 * Function to check whether a [MeasurementMode] should be based on a [com.pspdfkit.annotations.Annotation]'s
 * content rectangle or the contents of its points.
 */
internal fun isMeasurementValueBasedOnBoundingBox(annotationType: AnnotationType): Boolean {
    // Only SQUARE and CIRCLE are measured from their content rectangle, as
    // circleSizeToAreaLabelValue does. All other types are measured from their points.
    return annotationType == AnnotationType.SQUARE || annotationType == AnnotationType.CIRCLE
}

/**
 * Function to map [AnnotationType] to [MeasurementMode].
 */
internal fun getMeasurementModeFromAnnotationType(annotationType: AnnotationType): MeasurementMode? {
    // These are the same five types as MeasurementToolsConstants.measurementAnnotationTypes. Any
    // other type returns null.
    return when (annotationType) {
        AnnotationType.LINE -> MeasurementMode.DISTANCE
        AnnotationType.POLYLINE -> MeasurementMode.PERIMETER
        AnnotationType.POLYGON,
        AnnotationType.CIRCLE,
        AnnotationType.SQUARE -> MeasurementMode.AREA
        else -> null
    }
}

/**
 * Format unit string based on whether the supplied [MeasurementMode] is area based.
 * Distance and perimeter will return the same string and area based (circle/square) will have sqr attached.
 *
 * @param mode The [MeasurementMode]
 * @param unit The unit which we append at the end of the string.
 * @return String representation of the unit taking into account area.
 */
internal fun getUnitString(mode: MeasurementMode, unit: Scale.UnitTo): String {
    return when (mode) {
        // For example, unit "m" gives a thin space followed by "m²" in AREA mode, and a thin space
        // followed by "m" otherwise.
        MeasurementMode.AREA -> "\u2009$unit\u00B2" // thin space followed by squared unit.
        else -> "\u2009$unit" // thin space followed by unit.
    }
}

/**
 * Creates a scale object with new `valueTo`
 *
 * @param valueTo New `valueTo` object.
 * @param sourceScale The scale object whose `valueFrom`, `unitFrom` and `unitTo` will be used for the resulting object.
 * @return A new Scale object which has new `valueTo`.
 */
internal fun createScaleWithNewValueTo(valueTo: Float, sourceScale: Scale): Scale =
    Scale(sourceScale.valueFrom, sourceScale.unitFrom, valueTo, sourceScale.unitTo)

/**
 * Creates a scale object with new `unitTo`
 *
 * @param unitTo New `unitTo` unit.
 * @param sourceScale The scale object whose `valueFrom`, `unitFrom` and `valueTo` will be used for resulting object.
 * @return A new Scale object with new `unitTo`.
 */
internal fun createScaleWithNewUnitTo(unitTo: Scale.UnitTo, sourceScale: Scale): Scale =
    Scale(sourceScale.valueFrom, sourceScale.unitFrom, sourceScale.valueTo, unitTo)

/**
 * Creates a scale object with new `valueFrom`.
 *
 * @param valueFrom New `valueFrom` object.
 * @param sourceScale The scale object whose `unitFrom`, `valueTo` and `unitTo` will be used for resulting object.
 * @return A new Scale object which has new `valueFrom`.
 */
internal fun createScaleWithNewValueFrom(valueFrom: Float, sourceScale: Scale): Scale =
    Scale(valueFrom, sourceScale.unitFrom, sourceScale.valueTo, sourceScale.unitTo)

/**
 * Creates a scale object with new `unitFrom`.
 *
 * @param unitFrom New `unitFrom` unit.
 * @param sourceScale The scale object whose `valueFrom`, `valueTo` and `unitTo` will be used for resulting object.
 * @return A new Scale object with new `unitFrom`.
 */
internal fun createScaleWithNewUnitFrom(unitFrom: Scale.UnitFrom, sourceScale: Scale): Scale =
    Scale(sourceScale.valueFrom, unitFrom, sourceScale.valueTo, sourceScale.unitTo)
