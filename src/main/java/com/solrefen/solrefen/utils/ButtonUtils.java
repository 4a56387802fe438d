/*
 * Toggles a button's enabled state while recolouring it: one method swaps the background tint, the
 * other swaps the text colour and lets the caller override it.
 */
package com.solrefen.solrefen.utils;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.solrefen.solrefen.R;

public class ButtonUtils {
    /**
     * Enabling applies the colorSecondary tint and disabling applies textColor, so the look always
     * follows the state passed in.
     */
    public static void setButtonEnabled(Button button, boolean enable) {
        button.setEnabled(enable);
        ViewCompat.setBackgroundTintList(button, ContextCompat.getColorStateList(button.getContext(),
                enable ? R.color.colorSecondary : R.color.textColor
        ));
    }

    /**
     * A textColorRes of 0 selects the per-state default (colorAccent when enabled,
     * colorDisabledButtonText when disabled); any nonzero resource is used for both states.
     */
    public static void applyButtonState(View.OnClickListener clickListener, Button button, boolean enabled, int textColorRes) {
        if (enabled) {
            button.setEnabled(true);
            button.setTextColor(ContextCompat.getColor(button.getContext(), textColorRes == 0 ? R.color.colorAccent : textColorRes));
        } else {
            button.setEnabled(false);
            button.setTextColor(ContextCompat.getColor(button.getContext(), textColorRes == 0 ? R.color.colorDisabledButtonText : textColorRes));
        }
    }
}
