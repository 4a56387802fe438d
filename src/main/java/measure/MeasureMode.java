package measure;

/**
 * The measure tool's modes: calibration first, then the measures taken in the calibrated unit.
 */
public enum MeasureMode {
    MEASURE_CALIBRATION_MODE,
    MEASURE_DISTANCE_MODE,
    MEASURE_PERIMETER_MODE,
    MEASURE_AREA_MODE,
    MEASURE_VOLUME_MODE
}
