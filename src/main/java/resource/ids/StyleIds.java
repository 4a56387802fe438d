/*
 * Holds two style resource IDs as fixed integer constants.
 */
package resource.ids;

public final class StyleIds {
    public static final int styleOne = 2132017493;
    public static final int styleTwo = 2132017538;
}
