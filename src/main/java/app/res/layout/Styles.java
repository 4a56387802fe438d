package app.res.layout;

import com.google.android.material.R;

/**
 * Default style ids, taken from R at compile time.
 */
public final class Styles {

    public static final int materialRadioButton = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
}
