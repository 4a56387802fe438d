package app.res.layout;

import com.google.android.material.R;

/**
 * Theme attribute ids, taken from R at compile time.
 */
public final class Attributes {

    public static final int radioButtonStyle = R.attr.radioButtonStyle;
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;
}
