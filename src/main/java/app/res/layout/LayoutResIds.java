/*
 * Holds fixed integer constants used as resource ids, written as literals.
 */
package app.res.layout;

public final class LayoutResIds {

    public static final int mainLayoutId = 2131427331;
    public static final int listItemLayoutId = 2131427380;
    public static final int dialogLayoutId = 2131427392;
}
