/*
 * Holds one fixed integer constant, LOADER_COLOR_RES, and nothing else.
 */
package app.indicator;

public final class LoaderColorId {
    public static final int LOADER_COLOR_RES = 2132017879;
}
