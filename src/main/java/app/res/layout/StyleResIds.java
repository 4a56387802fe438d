/*
 * Holds one style resource id as a fixed integer literal.
 */
package app.res.layout;

public final class StyleResIds {

    public static final int primaryStyleId = 2131820559;
}
