package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's Scale (the SDK is not served by any registry): the scale of a
 * measurement. The tree names only the type and its units.
 */
public class Scale {

    /** The unit a measurement is given in. */
    public enum UnitTo {
        IN, MM, CM, M, KM, FT, YD, MI
    }
}
