/*
 * Holds two fixed integer style ids, read from STYLE_RES_IDS by INDEX_FIRST or INDEX_SECOND.
 */
package app.indicator;

public final class IndicatorStyleIds {

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;

    public static final int[] STYLE_RES_IDS = {
            2130968579,
            2130968580
    };
}
