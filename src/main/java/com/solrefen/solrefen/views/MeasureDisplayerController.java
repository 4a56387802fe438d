/*
 * Turns a list of LayerDrawingInfo points drawn over a plan into a measurement: a summed edge
 * length for distance and perimeter, a polygon area, or that area times a converted reference
 * depth for volume. Pixel values become real units by dividing by pixelsPerUnit and multiplying by
 * scale, and each counted edge gets a Label keyed by an on-screen position. performMeasure resets
 * result and labels, then dispatches on measureMode. changeUnit converts scale, result and every
 * label into the selected unit through convertValue, then records the new unit strings with
 * selectUnits. The whole state round-trips through a Parcel in a fixed field order.
 */
package com.solrefen.solrefen.views;

import app.annotation.layer.LayerDrawingInfo;
import measure.MeasureMode;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.MeasureDrawingView.Label;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.GeometryUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeasureDisplayerController implements Parcelable {

    /**
     * Ordered smallest to largest, so each index step is a factor of ten in length;
     * convertDecimalUnits works from index differences, and normalizeUnit relies on the area and
     * volume lists sharing positions with LENGTH_UNITS.
     */
    private static final List<String> LENGTH_UNITS = Arrays.asList("mm", "cm", "dm", "m", "dam", "hm", "km");
    private static final List<String> AREA_UNITS = Arrays.asList("mm²", "cm²", "dm²", "m²", "dam²", "hm²", "km²");
    private static final List<String> VOLUME_UNITS = Arrays.asList("mm³", "cm³", "dm³", "m³", "dam³", "hm³", "km³");
    /**
     * Index 0 is the inch form and index 1 the foot form in all three imperial lists, which lets
     * normalizeUnit map an area or volume unit back to its length unit by position.
     */
    private static final List<String> IMPERIAL_LENGTH_UNITS = Arrays.asList("in", "ft");
    private static final List<String> IMPERIAL_AREA_UNITS = Arrays.asList("in²", "ft²");
    private static final List<String> IMPERIAL_VOLUME_UNITS = Arrays.asList("in³", "ft³");

    /**
     * Rebuilds an instance through the private Parcel constructor, which must read fields in the
     * exact order writeToParcel writes them.
     */
    public static final Creator<MeasureDisplayerController> CREATOR = new Creator<MeasureDisplayerController>() {
        @Override
        public MeasureDisplayerController createFromParcel(Parcel in) {
            return new MeasureDisplayerController(in);
        }

        @Override
        public MeasureDisplayerController[] newArray(int size) {
            return new MeasureDisplayerController[size];
        }
    };

    /**
     * The unit lists for the current mode, assigned by updateUnitLists; the Context constructor
     * leaves them null until changeUnit runs or a Parcel restores them.
     */
    private List<String> metricUnits;
    private List<String> imperialUnits;
    /**
     * Selectable unit strings loaded from resources; selectUnits searches them to fill
     * distanceUnit, areaUnit and volumeUnit.
     */
    private String[] distanceUnits;
    private String[] areaUnits;
    private String[] volumeUnits;
    private MeasureMode measureMode = null;
    /**
     * Real-world length per pixelsPerUnit pixels; lengths are multiplied by it once and areas by
     * its square, and changeUnit rescales it as a length.
     */
    private double scale;
    private String distanceUnit;
    private String areaUnit;
    private String volumeUnit;
    /**
     * Divisor for every pixel measurement; it is 0 until setPixelsPerUnit is called.
     */
    private double pixelsPerUnit;
    /**
     * Null until the first performMeasure; it is written with writeValue so a null survives
     * parcelling.
     */
    private Double result = null;
    /**
     * Depth that volume mode multiplies into the area after converting it from referenceUnit.
     */
    private double referenceValue;
    private String referenceUnit;
    /**
     * Label position to edge label; the constructor makes a ConcurrentHashMap, while
     * performMeasure and the Parcel constructor replace it with a HashMap.
     */
    private Map<PointF, Label> labels;
    /**
     * Only passed to the analytics call in trackUnitChange; it is not written to the Parcel, so a
     * restored instance holds 0.
     */
    private int sourceId;

    /**
     * Track the unit change.
     *
     * @param selection the tapped menu item.
     */
    private void trackUnitChange(final String selection) {
        // Perimeter, calibration and any other mode leave category null, so no event is logged for
        // them.
        String category = null;
        switch (getMeasureMode()) {
            case MEASURE_DISTANCE_MODE:
                category = "distance";
                break;
            case MEASURE_AREA_MODE:
                category = "area";
                break;
            case MEASURE_VOLUME_MODE:
                category = "volume";
                break;
        }
        if (category != null) {
            AnalyticsTracker.logMeasureOnPlan(category, sourceId, selection);
        }
    }

    private void addLabel(final float start1Y,
                          final float start1X,
                          final float end1Y,
                          final float end1X,
                          final float start2Y,
                          final float start2X,
                          final float end2Y,
                          final float end2X,
                          final List<LayerDrawingInfo> layerDrawingInfoList) {
        // Arguments are forwarded in the order received, x before y as callers pass them; the
        // first pair of points positions and angles the label, and the second pair gives the
        // measured length.
        double normalizedTheta = GeometryUtils.getNormalizedAngle(start1Y, start1X, end1Y, end1X);
        final PointF point = computeLabelPoint(start1Y, start1X, end1Y, end1X, normalizedTheta, false);
        // Counts outline edges crossed by the segment from the candidate label point to (0, 0).
        int intersections = countCrossings(point, new PointF(0, 0), layerDrawingInfoList);
        PointF topPoint;
        // An odd crossing count means, under the even-odd rule, that the label sits inside the
        // outline, so it is recomputed on the opposite side of the edge.
        if (intersections % 2 != 0) {
            // Flip the angle and compute the label coordinates again
            final PointF computeLabelPoint = computeLabelPoint(start1Y, start1X, end1Y, end1X, normalizedTheta, true);
            topPoint = computeLabelPoint;
        } else {
            topPoint = point;
        }
        // Example: an edge of 200 pixels with pixelsPerUnit 100 and scale 2 gives a label value of
        // 4.
        double length = ViewUtils.distance(start2Y, start2X, end2Y, end2X) / getPixelsPerUnit()
                * getScale();
        Label label = new Label(length, normalizedTheta);
        // PointF keys compare by coordinates, so two edges whose label points coincide keep only
        // the later label.
        getLabels().put(topPoint, label);
    }

    private PointF appendVertex(final List<Float> verticesX, final List<Float> verticesY,
                                final int index,
                                final List<LayerDrawingInfo> layerDrawingInfoList,
                                final List<PointF> usePoints) {
        // Only the first point of the entry's pointList becomes a polygon vertex; it is also
        // recorded in usePoints and returned as the new chain head.
        verticesX.add(layerDrawingInfoList.get(index).getPointList().get(0).x);
        verticesY.add(layerDrawingInfoList.get(index).getPointList().get(0).y);
        usePoints.add(layerDrawingInfoList.get(index).getPointList().get(0));
        return layerDrawingInfoList.get(index).getPointList().get(0);
    }

    private int indexOfUnit(final String unit,
                            final List<String> metricUnits,
                            final boolean imperial,
                            final boolean isStaticLength) {
        // For a static length the fixed length lists are searched whatever the mode; otherwise the
        // list argument is searched, which convertValue sets to the imperial list for imperial
        // lookups. Returns -1 when the unit is absent.
        int index;
        if (isStaticLength) {
            if (imperial) {
                index = IMPERIAL_LENGTH_UNITS.indexOf(unit);
            } else {
                index = LENGTH_UNITS.indexOf(unit);
            }

        } else {
            index = metricUnits.indexOf(unit);
        }
        return index;
    }

    private int countCrossings(final PointF targetPoint,
                               final PointF arbitraryPoint,
                               final List<LayerDrawingInfo> layerDrawingInfoList) {
        // Each undirected edge joins an entry's original point to its FIRST_NEIGHBOR or
        // SECOND_NEIGHBOR, the same coordinates calculateLength uses to place labels.
        int size = 0;
        final List<String> lines = new ArrayList<String>();
        for (final LayerDrawingInfo layerDrawingInfo : layerDrawingInfoList) {
            final PointF point = layerDrawingInfo.getOriginalPoint();
            final PointF neighbour1 = layerDrawingInfo.getNeighbors().get("FIRST_NEIGHBOR");
            final PointF neighbour2 = layerDrawingInfo.getNeighbors().get("SECOND_NEIGHBOR");
            if (neighbour1 != null) {

                // The key concatenates the four coordinates; the reversed key lets an edge seen
                // from either end be tested only once.
                final String key = String.format("%s%s%s%s", point.x, point.y, neighbour1.x, neighbour1.y);
                final String keyInverted = String.format("%s%s%s%s", neighbour1.x, neighbour1.y, point.x, point.y);
                // filter double checking for the lines.
                if (!lines.contains(key) && !lines.contains(keyInverted)) {
                    if (GeometryUtils.segmentsIntersect(targetPoint, arbitraryPoint, point, neighbour1)) {
                        size++;
                    }
                    // Both directions are recorded even when the edge is not crossed, so the
                    // neighbour's own entry skips it later.
                    lines.add(key);
                    lines.add(keyInverted);
                }
            }
            if (neighbour2 != null) {
                final String key = String.format("%s%s%s%s", point.x, point.y, neighbour2.x, neighbour2.y);
                final String keyInverted = String.format("%s%s%s%s", neighbour2.x, neighbour2.y, point.x, point.y);
                if (!lines.contains(key) && !lines.contains(keyInverted)) {
                    if (GeometryUtils.segmentsIntersect(targetPoint, arbitraryPoint, point, neighbour2)) {
                        size++;
                    }
                    lines.add(key);
                    lines.add(keyInverted);
                }
            }
        }
        return size;
    }

    private String getModeUnit() {
        // measureMode must be non-null here, as switching on a null enum throws
        // NullPointerException; calibration and other modes give null.
        switch (measureMode) {
            case MEASURE_DISTANCE_MODE:
            case MEASURE_PERIMETER_MODE:
                return distanceUnit;
            case MEASURE_AREA_MODE:
                return areaUnit;
            case MEASURE_VOLUME_MODE:
                return volumeUnit;
            default:
                return null;
        }
    }

    private String normalizeUnit(final String unit) {
        String normalizedUnit = "";

        // Maps a unit of the current mode's lists to the length unit at the same index; with
        // AREA_UNITS, "cm²" is at index 1 and becomes "cm". An unknown unit gives "".
        int index = metricUnits.indexOf(unit);
        if (index == -1) {
            index = imperialUnits.indexOf(unit);
            if (index != -1) {
                normalizedUnit = IMPERIAL_LENGTH_UNITS.get(index);
            }
        } else {
            normalizedUnit = LENGTH_UNITS.get(index);
        }
        return normalizedUnit;
    }

    /**
     * Sums the pixel length of every distinct edge and converts the total once at the end, adding
     * one label per edge. A measured edge joins the entry's first pointList point to its *_ON_DOC
     * neighbour, while its label is placed on the edge from getOriginalPoint to the plain
     * neighbour. For a triangle whose three entries each name both neighbours, six candidate edges
     * reduce to three.
     */
    private double calculateLength(List<LayerDrawingInfo> layerDrawingInfoList) {
        double length = 0;
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < layerDrawingInfoList.size(); i++) {
            final float startX = layerDrawingInfoList.get(i).getOriginalPoint().x;
            final float startY = layerDrawingInfoList.get(i).getOriginalPoint().y;
            final float endX = layerDrawingInfoList.get(i).getPointList().get(0).x;
            final float endY = layerDrawingInfoList.get(i).getPointList().get(0).y;

            final Map<String, PointF> neighbors = layerDrawingInfoList.get(i).getNeighbors();
            // An edge is used only when both its *_ON_DOC and plain neighbour are present.
            final PointF neighbour1OnDoc = neighbors.get("FIRST_NEIGHBOR_ON_DOC");
            final PointF neighbour2OnDoc = neighbors.get("SECOND_NEIGHBOR_ON_DOC");
            final PointF neighbour1 = neighbors.get("FIRST_NEIGHBOR");
            final PointF neighbour2 = neighbors.get("SECOND_NEIGHBOR");

            Float startXNeighbour1 = null;
            Float endXNeighbour1 = null;
            Float startYNeighbour1 = null;
            Float endYNeighbour1 = null;
            if (neighbour1OnDoc != null && neighbour1 != null) {
                startXNeighbour1 = neighbour1OnDoc.x;
                endXNeighbour1 = neighbour1.x;
                startYNeighbour1 = neighbour1OnDoc.y;
                endYNeighbour1 = neighbour1.y;
            }
            Float startXNeighbour2 = null;
            Float endXNeighbour2 = null;
            Float startYNeighbour2 = null;
            Float endYNeighbour2 = null;
            if (neighbour2OnDoc != null && neighbour2 != null) {
                startXNeighbour2 = neighbour2OnDoc.x;
                endXNeighbour2 = neighbour2.x;
                startYNeighbour2 = neighbour2OnDoc.y;
                endYNeighbour2 = neighbour2.y;
            }

            // The key pairs the drawn point with the on-doc neighbour, so the edge is summed once
            // whichever of its two entries reaches it first.
            if (startXNeighbour1 != null) {
                final String key = String.format("%s%s%s%s", endX, endY, startXNeighbour1,
                        startYNeighbour1);
                final String keyInverted =
                        String.format("%s%s%s%s", startXNeighbour1, startYNeighbour1, endX, endY);
                // filter double checking for the lines.
                if (!lines.contains(key) && !lines.contains(keyInverted)) {
                    length += ViewUtils.distance(endX, endY, startXNeighbour1,
                            startYNeighbour1);

                    // The label's value comes from the same pair of points as the distance just
                    // added.
                    addLabel(startX, startY, endXNeighbour1, endYNeighbour1, endX,
                            endY, startXNeighbour1, startYNeighbour1,
                            layerDrawingInfoList);

                    lines.add(key);
                    lines.add(keyInverted);
                }
            }
            if (startXNeighbour2 != null) {
                final String key = String.format("%s%s%s%s", endX, endY, startXNeighbour2,
                        startYNeighbour2);
                final String keyInverted =
                        String.format("%s%s%s%s", startXNeighbour2, startYNeighbour2, endX, endY);
                if (!lines.contains(key) && !lines.contains(keyInverted)) {
                    length += ViewUtils.distance(endX, endY, startXNeighbour2,
                            startYNeighbour2);

                    addLabel(startX, startY, endXNeighbour2, endYNeighbour2, endX,
                            endY, startXNeighbour2, startYNeighbour2,
                            layerDrawingInfoList);

                    lines.add(key);
                    lines.add(keyInverted);
                }
            }
        }
        // Example: 300 pixels in total with pixelsPerUnit 150 and scale 100 gives 200.
        length = (length / getPixelsPerUnit()) * getScale();
        return length;
    }

    /**
     * Compute the label coordinates: go to the mid point of the line and move away from it
     * at a 90 degree angle.
     *
     * @param startX          the X of the line start point.
     * @param startY          the Y of the line start point.
     * @param endX            the X of the line end point.
     * @param endY            the Y of the line end point.
     * @param normalizedTheta the angle of the line.
     * @param inverse         inverse orientation.
     * @return the label point with the proper coordinates.
     */
    private PointF computeLabelPoint(final float startX,
                                     final float startY,
                                     final float endX,
                                     final float endY,
                                     final double normalizedTheta,
                                     final boolean inverse) {
        final PointF midpoint = GeometryUtils.getMidpoint(startX, startY, endX, endY);
        PointF pointF = new PointF();

        // Flip the angle
        final double finalTheta;
        // Flipping subtracts 180 and adds 360 when the result is negative: 30 becomes 210, while
        // 200 becomes 20 because the ceiling term is then zero.
        if (inverse) {
            double theta = normalizedTheta + (0 - 180.0);
            finalTheta = theta + Math.ceil(-theta / 360) * 360;
        } else {
            finalTheta = normalizedTheta;
        }

        double angle;
        // Chooses the perpendicular on one side of the edge: 30 gives -60, and its flip 210 gives
        // 120, the opposite direction.
        if ((finalTheta >= 0 && finalTheta <= 90) || (finalTheta >= 180 && finalTheta < 270)) {
            angle = finalTheta - 90;
        } else {
            angle = finalTheta + 90;
        }
        // The label sits 50 coordinate units from the midpoint; for an angle of -90 that is
        // straight along negative y.
        pointF.x = (float) (midpoint.x + 50 * Math.cos(Math.toRadians(angle)));
        pointF.y = (float) (midpoint.y + 50 * Math.sin(Math.toRadians(angle)));
        return pointF;
    }

    /**
     * Orders the vertices by walking the outline before applying the shoelace formula. The walk
     * starts at entry 0's point and repeatedly appends the unused entry whose FIRST or
     * SECOND_NEIGHBOR_ON_DOC equals the current head, so the on-doc neighbours share the
     * coordinate space of each entry's first pointList point.
     */
    private double calculatePolygonArea(List<LayerDrawingInfo> layerDrawingInfoList) {
        List<Float> verticesX = new ArrayList<Float>();
        List<Float> verticesY = new ArrayList<Float>();
        final List<PointF> usePoints = new ArrayList<PointF>();
        PointF headPoint = null;

        int i = 0;
        // The loop ends only once every entry is appended, so the points must be distinct and form
        // one chain linked through their on-doc neighbours.
        while (usePoints.size() < layerDrawingInfoList.size()) {
            if (CollectionUtils.isNullOrEmpty(usePoints)) {
                headPoint = appendVertex(verticesX, verticesY, i, layerDrawingInfoList, usePoints);
            } else {
                final PointF neighbor1OnDoc = layerDrawingInfoList.get(i).getNeighbors().get(
                        "FIRST_NEIGHBOR_ON_DOC");
                if (neighbor1OnDoc != null && neighbor1OnDoc.equals(headPoint) && !usePoints.contains(layerDrawingInfoList.get(i).getPointList().get(
                        0))) {
                    headPoint = appendVertex(verticesX, verticesY, i, layerDrawingInfoList, usePoints);
                } else {
                    final PointF neighbor2OnDoc = layerDrawingInfoList.get(i).getNeighbors().get(
                            "SECOND_NEIGHBOR_ON_DOC");
                    if (neighbor2OnDoc != null && neighbor2OnDoc.equals(headPoint) && !usePoints.contains(layerDrawingInfoList.get(i).getPointList().get(
                            0))) {
                        headPoint = appendVertex(verticesX, verticesY, i, layerDrawingInfoList, usePoints);
                    }
                }
            }
            // The index wraps around, so entries listed out of outline order are found on a later
            // pass.
            i++;
            if (i >= layerDrawingInfoList.size()) {
                i = 0;
            }
        }

        // j trails i by one and starts at the last vertex, so the closing edge from the last
        // vertex back to the first is included.
        int j = layerDrawingInfoList.size() - 1;
        double area = 0;
        for (i = 0; i < layerDrawingInfoList.size(); j = i++) {
            area += (verticesX.get(j) + verticesX.get(i)) * (verticesY.get(j) - verticesY.get(i));
        }
        // The shoelace sum is signed by walk direction, hence the absolute value. Example: the
        // unit square (0,0), (1,0), (1,1), (0,1) sums to -2, giving an area of 1.
        area = Math.abs(area / 2d);
        // Areas scale by the square of the length factor: 10000 square pixels with pixelsPerUnit
        // 100 and scale 1 give 1.
        area = (area / Math.pow(getPixelsPerUnit(), 2))
                * Math.pow(getScale(), 2);
        return area;
    }

    /**
     * Converts only between inch and foot forms, using 12 raised to the mode's dimension; a static
     * length is treated as a length.
     */
    private double convertImperialUnits(final String from, final double value,
                                        final boolean isStaticLength) {
        if (from == null || distanceUnit == null) {
            return 0;
        }
        double result = value;

        MeasureMode measureMode;
        if (isStaticLength) {
            measureMode = MeasureMode.MEASURE_CALIBRATION_MODE;
        } else {
            measureMode = getMeasureMode();
        }

        // Calibration, used for static lengths, shares the length factor of 12; area uses 144 and
        // volume 1728.
        int multiplier = 1;
        switch (measureMode) {
            case MEASURE_DISTANCE_MODE:
            case MEASURE_PERIMETER_MODE:
            case MEASURE_CALIBRATION_MODE:
                multiplier = 12;
                break;
            case MEASURE_AREA_MODE:
                multiplier = (int) Math.pow(12, 2);
                break;
            case MEASURE_VOLUME_MODE:
                multiplier = (int) Math.pow(12, 3);
                break;
        }
        // Multiplies when the target is an inch unit and a current unit string holds "ft",
        // otherwise divides. Example: target "in", distanceUnit "ft", value 2 gives 24.
        if (from.contains("in") && (distanceUnit.contains("ft")
                || areaUnit.contains("ft")
                || volumeUnit.contains("ft"))) {
            result *= multiplier;
        } else {
            result /= multiplier;
        }
        return result;
    }

    /**
     * Convert metric values to imperial and the other way around.
     */
    private double convertMetricImperial(final String from,
                                         final int fromIndex,
                                         final int toIndex,
                                         final double value,
                                         final boolean isLength) {
        // fromIndex is the value's current unit in the metric list and toIndex the target's; each
        // direction passes through the base unit m, m² or m³ and one fixed factor picked by mode.
        // If neither index is found the value comes back unchanged.
        if (from == null || distanceUnit == null) {
            return 0;
        }
        double conversionFactorFeet = 1;
        double conversionFactorInch = 1;

        String fromUnit = "m";

        MeasureMode measureMode;
        if (isLength) {
            measureMode = MeasureMode.MEASURE_CALIBRATION_MODE;
        } else {
            measureMode = getMeasureMode();
        }
        switch (measureMode) {
            case MEASURE_DISTANCE_MODE:
            case MEASURE_PERIMETER_MODE:
            case MEASURE_CALIBRATION_MODE:
                conversionFactorFeet = 3.28084;
                conversionFactorInch = 39.37;
                break;
            case MEASURE_AREA_MODE:
                fromUnit = String.format("%s%s", fromUnit, "²");
                conversionFactorFeet = 10.76391041671;
                conversionFactorInch = 1550;
                break;
            case MEASURE_VOLUME_MODE:
                fromUnit = String.format("%s%s", fromUnit, "³");
                conversionFactorFeet = 35.31466672149;
                conversionFactorInch = 61023.74409473;
                break;
        }

        double result = value;
        // Static lengths always use the length list, so mIndex is the position of "m".
        List<String> units = isLength ? LENGTH_UNITS : metricUnits;
        final int mIndex = units.indexOf(fromUnit);

        // Example: 2 cm in calibration mode goes from index 1 to 3, giving 0.02 m, then times
        // 39.37 gives 0.7874 in.
        if (fromIndex != -1) {
            ApiLogger.debug(getLogTag(), "From metric to imperial");

            result = convertDecimalUnits(fromIndex, mIndex, value, isLength);
            if (from.contains("in")) {
                result *= conversionFactorInch;
            } else if (from.contains("ft")) {
                result *= conversionFactorFeet;
            }

        } else if (toIndex != -1) {
            // Example: 1 with a current unit holding "ft" and target cm gives 1 / 3.28084, about
            // 0.3048 m, then two steps of 10 give 30.48 cm.
            ApiLogger.debug(getLogTag(), "From imperial to metric");

            final String currentUnit = getModeUnit();
            if (currentUnit.contains("in")) {
                result /= conversionFactorInch;
            } else if (currentUnit.contains("ft")) {
                result /= conversionFactorFeet;
            }

            result = convertDecimalUnits(mIndex, toIndex, result, isLength);
        }
        return result;
    }

    /**
     * Convert between metric units by powers of ten.
     */
    private double convertDecimalUnits(final int from, final int to, final double value, final boolean isLength) {
        double result = value;

        MeasureMode measureModel;
        if (isLength) {
            measureModel = MeasureMode.MEASURE_DISTANCE_MODE;
        } else {
            measureModel = getMeasureMode();
        }

        // A static length always steps by 10; otherwise area steps by 100, volume by 1000 and
        // every other mode by 10.
        int mult = 10;
        if (MeasureMode.MEASURE_AREA_MODE.equals(measureModel)) {
            mult = 100;
        } else if (MeasureMode.MEASURE_VOLUME_MODE.equals(measureModel)) {
            mult = 1000;
        }
        // A larger from index means a larger unit, so the value grows. Example: area from m² (3)
        // to cm² (1) multiplies by 100 twice, so 1 becomes 10000.
        if (from > to) {
            for (int i = 0; i < (from - to); i++) {
                result *= mult;
            }
        } else {
            for (int i = 0; i < (to - from); i++) {
                result /= mult;
            }
        }
        return result;
    }

    /**
     * The value is expressed in to and is returned in from: from "cm", to "m" and value 2 give
     * 200.
     */
    private double convertValue(final String from, final String to, final Double value, final boolean isStaticLength) {
        // Equal units return the value untouched, before any list lookup.
        if (from.equals(to)) {
            return value;
        }
        // fromMetric is the index of the current unit and toMetric that of the target, the order
        // convertDecimalUnits and convertMetricImperial expect.
        int fromMetric = indexOfUnit(to, metricUnits, false, isStaticLength);
        int toMetric = indexOfUnit(from, metricUnits, false, isStaticLength);

        int fromImperial = -1;
        int toImperial = -1;
        // Imperial indexes are looked up only for units missing from the metric list, so a unit
        // found in both stays metric.
        if (fromMetric == -1) {
            fromImperial = indexOfUnit(to, imperialUnits, true, isStaticLength);
        }
        if (toMetric == -1) {
            toImperial = indexOfUnit(from, imperialUnits, true, isStaticLength);
        }

        double result = 0;
        // A null value matches no branch and gives 0.
        if (fromMetric != -1 && toMetric != -1 && value != null) {
            // Metric conversion.
            result = convertDecimalUnits(fromMetric, toMetric, value, isStaticLength);
        } else if (fromImperial != -1 && toImperial != -1 && value != null) {
            // Imperial conversion.
            result = convertImperialUnits(from, value, isStaticLength);
        } else if (value != null) {
            // Standard to imperial metric or the other one around.
            result = convertMetricImperial(from, fromMetric, toMetric, value, isStaticLength);
        }
        return result;
    }

    /**
     * Perimeter shares the length lists; any other mode leaves the lists as they were.
     */
    private void updateUnitLists(MeasureMode measureMode) {
        switch (measureMode) {
            case MEASURE_DISTANCE_MODE:
            case MEASURE_PERIMETER_MODE:
                metricUnits = LENGTH_UNITS;
                imperialUnits = IMPERIAL_LENGTH_UNITS;
                break;
            case MEASURE_AREA_MODE:
                metricUnits = AREA_UNITS;
                imperialUnits = IMPERIAL_AREA_UNITS;
                break;
            case MEASURE_VOLUME_MODE:
                metricUnits = VOLUME_UNITS;
                imperialUnits = IMPERIAL_VOLUME_UNITS;
                break;
        }
    }


    /**
     * The Double is unboxed into the primitive field.
     */
    public void setScale(Double scale) {
        this.scale = scale;
    }

    void setMeasureMode(MeasureMode measureMode) {
        this.measureMode = measureMode;
    }

    void setReference(double referenceValue, String referenceUnit) {
        this.referenceValue = referenceValue;
        this.referenceUnit = referenceUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getPixelsPerUnit() {
        return pixelsPerUnit;
    }

    /**
     * Same mapping as getModeUnit, but a null mode gives null instead of failing.
     */
    public String getUnit() {
        if (this.measureMode == null) {
            return null;
        }
        switch (measureMode) {
            case MEASURE_DISTANCE_MODE:
            case MEASURE_PERIMETER_MODE:
                return distanceUnit;
            case MEASURE_AREA_MODE:
                return areaUnit;
            case MEASURE_VOLUME_MODE:
                return volumeUnit;
            default:
                return null;
        }
    }

    public Double getScale() {
        return this.scale;

    }

    MeasureMode getMeasureMode() {
        return measureMode;
    }

    /**
     * Returns the live map, which addLabel writes into and changeUnit updates in place.
     */
    Map<PointF, Label> getLabels() {
        return labels;
    }

    String getLogTag() {
        return "MeasureDisplayerController";
    }

    /**
     * Null before the first performMeasure, 0 after it runs on an empty or null list.
     */
    public Double getResult() {
        return result;
    }

    /**
     * The conversions below read the previous unit strings through getModeUnit and
     * convertImperialUnits, so selectUnits has to run last. The unit lists are refreshed first
     * because convertValue and normalizeUnit look units up in them.
     */
    void changeUnit(final String selection) {
        trackUnitChange(selection);

        updateUnitLists(getMeasureMode());

        // Convert scale.
        final String toUnit = getModeUnit();
        final String fromUnit = selection;
        // scale is a linear factor, so both units are reduced to their length form and converted
        // as a static length.
        double newValue = convertValue(normalizeUnit(fromUnit), normalizeUnit(toUnit), this.scale, true);
        this.scale = newValue;

        // Convert result.
        newValue = convertValue(fromUnit, toUnit, this.result, false);
        // A null result stays within convertValue's null handling and comes back as 0.
        result = newValue;

        // Convert labels.
        for (Map.Entry<PointF, Label> entry : labels.entrySet()) {
            final Label label = entry.getValue();
            // Labels are converted with the same mode units as the result.
            newValue = convertValue(fromUnit, toUnit, label.getValue(), false);
            label.setValue(newValue);
            // Putting under the existing key replaces the value without adding an entry to the map
            // being iterated.
            labels.put(entry.getKey(), label);
        }

        // Show the new unit on the displayer.
        selectUnits(selection);
    }

    /**
     * Clears the previous result and labels before anything else, so an empty or null list leaves
     * result 0 with no labels.
     */
    void performMeasure(List<LayerDrawingInfo> layerDrawingInfoList) {
        ApiLogger.debug(getLogTag(), String.format("PerformMeasure %s", this.hashCode()));
        // Clear results.
        result = 0D;
        labels = new HashMap<>();

        if (CollectionUtils.isNullOrEmpty(layerDrawingInfoList)) {
            return;
        }

        // Perimeter runs the same edge sum as distance; calibration and any other mode leave
        // result at 0.
        if (MeasureMode.MEASURE_DISTANCE_MODE.equals(measureMode) || MeasureMode.MEASURE_PERIMETER_MODE.equals(measureMode)) {
            result = calculateLength(layerDrawingInfoList);
        } else if (MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode())) {
            result = calculatePolygonArea(layerDrawingInfoList);
        } else if (MeasureMode.MEASURE_VOLUME_MODE.equals(getMeasureMode())) {
            result = calculatePolygonArea(layerDrawingInfoList);
            // The reference value is converted from referenceUnit into the length unit underlying
            // volumeUnit. Example: area 2, reference 50 "cm", volume unit "m³" gives 0.5 and a
            // result of 1.0.
            result = result * convertValue(normalizeUnit(volumeUnit), referenceUnit, referenceValue, true);
            // Only builds the edge labels; the volume result is kept.
            calculateLength(layerDrawingInfoList);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the read order in the Parcel constructor; changing one requires
        // changing the other.
        dest.writeStringList(metricUnits);
        dest.writeStringList(imperialUnits);
        dest.writeStringArray(distanceUnits);
        dest.writeStringArray(areaUnits);
        dest.writeStringArray(volumeUnits);
        // The ordinal ties the stored value to MeasureMode's declaration order; -1 marks a null
        // mode.
        dest.writeInt(measureMode == null ? -1 : measureMode.ordinal());
        dest.writeDouble(scale);
        dest.writeString(distanceUnit);
        dest.writeString(areaUnit);
        dest.writeString(volumeUnit);
        dest.writeDouble(pixelsPerUnit);
        // writeValue records the type, so a null result is preserved, unlike writeDouble.
        dest.writeValue(result);
        dest.writeDouble(referenceValue);
        dest.writeString(referenceUnit);
        // The count is written first so the reader knows how many key and label pairs follow.
        dest.writeInt(labels.size());
        for (Map.Entry<PointF, Label> entry : labels.entrySet()) {
            dest.writeParcelable(entry.getKey(), flags);
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    void setPixelsPerUnit(double pixelsPerUnit) {
        this.pixelsPerUnit = pixelsPerUnit;
    }

    /**
     * Take the unit selected in the dropdown and split it, putting together the category.
     *
     * @param selection the selection to analyse.
     */
    void selectUnits(String selection) {
        // Distance units need an exact match; a null entry is skipped, and the first match wins.
        for (String unit : distanceUnits) {
            if (unit != null && unit.equals(selection)) {
                distanceUnit = unit;
                break;
            }
        }
        for (String unit : areaUnits) {
            // Splitting a string that holds no "²" returns it whole, so split[0] also covers an
            // exact match.
            String[] split = unit.split("²");
            // Because && binds tighter than ||, this means the prefix before ² matches or the
            // whole entry matches; with no match areaUnit keeps its previous value.
            if (split.length >= 1 && split[0].equals(selection) || unit.equals(selection)) {
                areaUnit = unit;
                break;
            }
        }
        for (String unit : volumeUnits) {
            String[] split = unit.split("³");
            if (split.length >= 1 && split[0].equals(selection) || unit.equals(selection)) {
                volumeUnit = unit;
                break;
            }
        }
    }

    /**
     * Loads the three selectable unit arrays; mode, chosen units, unit lists, scale and
     * pixelsPerUnit stay unset until the setters, selectUnits or changeUnit assign them.
     */
    MeasureDisplayerController(Context context, int sourceId) {
        this.distanceUnits = context.getResources().getStringArray(R.array.linear_measures);
        this.areaUnits = context.getResources().getStringArray(R.array.square_measures);
        this.volumeUnits = context.getResources().getStringArray(R.array.cubic_measures);
        this.labels = new ConcurrentHashMap<>();
        this.sourceId = sourceId;
    }

    private MeasureDisplayerController(Parcel in) {
        metricUnits = in.createStringArrayList();
        imperialUnits = in.createStringArrayList();
        distanceUnits = in.createStringArray();
        areaUnits = in.createStringArray();
        volumeUnits = in.createStringArray();
        // -1 restores a null mode; any other value indexes MeasureMode.values() and so depends on
        // the same declaration order used when writing.
        int tmpMeasureMode = in.readInt();
        measureMode = tmpMeasureMode == -1 ? null
                : MeasureMode.values()[tmpMeasureMode];
        scale = in.readDouble();
        distanceUnit = in.readString();
        areaUnit = in.readString();
        volumeUnit = in.readString();
        pixelsPerUnit = in.readDouble();
        // readValue returns a boxed Double or null, matching writeValue.
        result = (Double) in.readValue(Double.class.getClassLoader());
        referenceValue = in.readDouble();
        referenceUnit = in.readString();
        int size = in.readInt();
        // The restored labels live in a HashMap sized to the written count.
        labels = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            PointF pointF = in.readParcelable(PointF.class.getClassLoader());
            Label label = in.readParcelable(Label.class.getClassLoader());
            labels.put(pointF, label);
        }
    }
}
