/*
 * Builds the circular colour-swatch backgrounds used by the picker buttons: a selected button
 * shows a border ring around an inset fill circle, and any other button shows only the inset fill
 * circle. initConstants must run once with a Context to load the border colour and pixel sizes
 * into static fields. Every later create call reuses those shared values and throws AssertionError
 * if they were never loaded. makeCircle supplies the oval shapes for both layers.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

class ColorButtonDrawableCreator {
    /**
     * Set only by initConstants; create checks it so a swatch is never built with zero border and
     * inset values.
     */
    static boolean constantsInitialised;

    private static int borderColor;
    private static int borderWidth;
    private static int innerInset;

    public static Drawable create(@ColorInt int color) {
        if (!constantsInitialised) throw new AssertionError("ColorButtonDrawableCreator constants have not been initialized");

        // A fill colour of 0 is fully transparent, so this layer draws only the border ring.
        GradientDrawable borderCircle = makeCircle(0, borderColor, borderWidth);
        GradientDrawable colorCircle = makeCircle(color, 0, 0);

        LayerDrawable selected = new LayerDrawable(new Drawable[]{ borderCircle, colorCircle });
        // Layer 1 is the fill circle, shrunk by innerInset on every side so the ring stays visible
        // around it; with an inset of 4px, a 40px button gets a 32px fill circle.
        selected.setLayerInset(1, innerInset, innerInset, innerInset, innerInset);

        // The empty GradientDrawable keeps layer 1 at the same index, so the same inset puts the
        // fill circle in the same place as in the selected state.
        LayerDrawable unselected = new LayerDrawable(new Drawable[]{ new GradientDrawable(), colorCircle });
        unselected.setLayerInset(1, innerInset, innerInset, innerInset, innerInset);

        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // anything, so the selected entry must be added first.
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[]{}, unselected);
        return background;
    }

    public static void initConstants(Context context) {
        borderColor = ContextCompat.getColor(context, R.color.pspdf__color_electronic_signature_selected_border);
        // getDimension returns pixels as a float and the cast truncates it, so 2.75px becomes 2.
        borderWidth = (int)context.getResources()
                                  .getDimension(R.dimen.pspdf__electronic_signature_canvas_controller_picker_circles_border_width);
        innerInset = (int)context.getResources()
                                 .getDimension(R.dimen.pspdf__electronic_signature_canvas_controller_picker_circles_inner_inset);
        constantsInitialised = true;
    }

    private static GradientDrawable makeCircle(int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
