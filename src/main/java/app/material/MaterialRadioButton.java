/*
 * Radio button that wraps its context in the material theme overlay, applies a button tint from
 * attributes when one is given, and can otherwise tint itself from theme colors. The flag read in
 * the constructor takes effect only when the view is attached and has no tint yet. The
 * theme-derived tint list is built once and cached in themeTintList.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.res.layout.Attributes;
import app.res.layout.ResourceIds;
import app.res.layout.Styles;

public class MaterialRadioButton extends AppCompatRadioButton {
    private static final int DEF_STYLE_RES = Styles.materialRadioButton;
    /**
     * Four state sets, each paired with the color at the same index in
     * getMaterialThemeColorsTintList; a ColorStateList uses the first set matching the view's
     * state, so the order matters.
     */
    private static final int[][] STATES = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    private boolean useMaterialThemeColors;
    private ColorStateList themeTintList;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, Attributes.radioButtonStyle);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay-wrapped context is what getContext returns afterwards, so the styled
        // attributes on the next lines are read against it.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context context2 = this.getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context2, attrs, ResourceIds.materialRadioButton, defStyleAttr, DEF_STYLE_RES);
        if (a.hasValue(ResourceIds.materialRadioButtonButtonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, a, ResourceIds.materialRadioButtonButtonTint));
        }

        this.useMaterialThemeColors = a.getBoolean(ResourceIds.materialRadioButtonUseMaterialThemeColors, false);
        // The TypedArray is recycled only after both the tint and the flag have been read.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies theme colors at attach time only when the flag is set and getButtonTintList returns null for
        // this view.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Enabling builds or reuses the cached list; disabling clears the tint to null.
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, (ColorStateList)null);
        }

    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call only, so later calls return the same list even if theme
        // attributes change.
        if (this.themeTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, Attributes.colorPrimary);
            int colorOnSurface = MaterialColors.getColor(this, Attributes.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, Attributes.colorSurface);
            int[][] states = STATES;
            int[] colors = new int[states.length];
            // Each color layers a second color over the surface color at the given alpha: index 0
            // is fully primary, index 1 is on-surface at 0.54, and indices 2 and 3 are on-surface
            // at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            this.themeTintList = new ColorStateList(states, colors);
        }

        return this.themeTintList;
    }
}
