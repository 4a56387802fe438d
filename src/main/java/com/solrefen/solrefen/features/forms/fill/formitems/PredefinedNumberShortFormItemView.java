/*
 * Number-option item with five checkbox slots, registered in order 0 to 4, so up to five options
 * can be shown. Option texts must parse as integers, or the box shows NaN. It also supplies the
 * normal and selected option background drawables.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

public class PredefinedNumberShortFormItemView extends PredefinedCheckBoxFormItemBaseView {

    AppCompatCheckBox numberBox1;
    AppCompatCheckBox numberBox2;
    AppCompatCheckBox numberBox3;
    AppCompatCheckBox numberBox4;
    AppCompatCheckBox numberBox5;

    public PredefinedNumberShortFormItemView(View view) {
        super(view);
        numberBox1 = view.findViewById(R.id.number_box_1_checkbox);
        numberBox2 = view.findViewById(R.id.number_box_2_checkbox);
        numberBox3 = view.findViewById(R.id.number_box_3_checkbox);
        numberBox4 = view.findViewById(R.id.number_box_4_checkbox);
        numberBox5 = view.findViewById(R.id.number_box_5_checkbox);
    }

    /**
     * Drawables used for the unselected and selected option states.
     */
    @Override
    protected int getUnselectedBackgroundRes() {
        return R.drawable.option_label_background;
    }

    @Override
    protected int getSelectedBackgroundRes() {
        return R.drawable.option_label_active_background;
    }

    @Override
    public String getLabel() {
        return "PredefinedNumberShortFormItemView";
    }

    /**
     * Because of this count, setValues rejects more than five options.
     */
    @Override
    protected int getOptionCount() {
        return 5;
    }

    @Override
    protected void registerBoxes() {
        // Without placeholder mode no boxes are registered, matching the early return in
        // initBoxes.
        if (!showPlaceholder) {
            return;
        }
        registerBox(0, numberBox1);
        registerBox(1, numberBox2);
        registerBox(2, numberBox3);
        registerBox(3, numberBox4);
        registerBox(4, numberBox5);
    }

    /**
     * The text is only validated. A value that Integer.parseInt accepts is shown as given, while a
     * value such as 2.5, or null, is logged and shown as NaN.
     */
    @Override
    protected void setBoxText(String value, AppCompatCheckBox checkBox) {

        try {
            Integer.parseInt(value);
        } catch (NumberFormatException e) {
            ApiLogger.warn(getLabel(), String.format("Could not set value %s because it was not recognised as a number", value), e);
            value = "NaN";
        }

        checkBox.setText(value);
    }
}
