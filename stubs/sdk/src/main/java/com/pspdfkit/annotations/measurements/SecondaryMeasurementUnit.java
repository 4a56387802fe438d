package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's SecondaryMeasurementUnit (the SDK is not served by any registry): a
 * second unit a measurement is also shown in, with its precision. Keeps what is handed in.
 */
public class SecondaryMeasurementUnit {

    private final MeasurementPrecision precision;
    private final Scale.UnitTo unit;

    public SecondaryMeasurementUnit(MeasurementPrecision precision, Scale.UnitTo unit) {
        this.precision = precision;
        this.unit = unit;
    }

    public MeasurementPrecision getPrecision() {
        return precision;
    }

    public Scale.UnitTo getUnit() {
        return unit;
    }
}
