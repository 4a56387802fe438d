package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's Scale (the SDK is not served by any registry): the scale of a
 * measurement (a length on the page in one unit stands for a length in another). Keeps what is
 * handed in.
 */
public class Scale {

    /** The unit of the length on the page. */
    public enum UnitFrom {
        IN, MM, CM, PT
    }

    /** The unit a measurement is given in. */
    public enum UnitTo {
        IN, MM, CM, M, KM, FT, YD, MI
    }

    public final float valueFrom;
    public final UnitFrom unitFrom;
    public final float valueTo;
    public final UnitTo unitTo;

    public Scale(float valueFrom, UnitFrom unitFrom, float valueTo, UnitTo unitTo) {
        this.valueFrom = valueFrom;
        this.unitFrom = unitFrom;
        this.valueTo = valueTo;
        this.unitTo = unitTo;
    }
}
