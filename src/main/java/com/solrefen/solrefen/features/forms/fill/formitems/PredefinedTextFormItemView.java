/*
 * Text-option item with three checkbox slots, registered in order 0 to 2; options fill them from
 * the first slot, and unused slots are hidden by the base class.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.solrefen.solrefen.R;

public class PredefinedTextFormItemView extends PredefinedCheckBoxFormItemBaseView {

    AppCompatCheckBox textBox1;
    AppCompatCheckBox textBox2;
    AppCompatCheckBox textBox3;

    public PredefinedTextFormItemView(View view) {
        super(view);
        textBox1 = view.findViewById(R.id.text_box_1_checkbox);
        textBox2 = view.findViewById(R.id.text_box_2_checkbox);
        textBox3 = view.findViewById(R.id.text_box_3_checkbox);
    }

    @Override
    public String getLabel() {
        return "PredefinedTextFormItemView";
    }

    /**
     * Because of this count, setValues rejects more than three options.
     */
    @Override
    protected int getOptionCount() {
        return 3;
    }

    /**
     * Without placeholder mode no boxes are registered, matching the early return in initBoxes.
     */
    @Override
    protected void registerBoxes() {
        if (!showPlaceholder) {
            return;
        }
        registerBox(0, textBox1);
        registerBox(1, textBox2);
        registerBox(2, textBox3);
    }

}
