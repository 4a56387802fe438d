/*
 * Holds one fixed integer constant, SPINNER_STYLE_RES, and nothing else.
 */
package app.indicator;

public final class SpinnerStyleId {
    public static final int SPINNER_STYLE_RES = 2130968578;
}
