/*
 * Number answer row built on the short free-text row: it sets a signed decimal input type and
 * accepts either a comma or a dot as the decimal separator. setValue shows only values that parse
 * as numbers, and saveValue stores the parsed number rounded to four decimals.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.text.InputType;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

import java.text.DecimalFormat;

import app.filters.NumberParser;

public class FreeNumberFormItemView extends ShortFreeTextFormItemView {


    public FreeNumberFormItemView(View view) {
        super(view);
        this.setupListeners();
    }

    @Override
    public String getLabel() {
        return "FreeNumberFormItemView";
    }

    /**
     * Without the sign flag the check is a substring test of val in paramValue. With it, val is
     * parsed with a comma read as a dot, so "2,5" becomes 2.5, and NumberParser.inRange checks the
     * result.
     */
    public static boolean validateNumber(String paramValue, String val, boolean paramStartsWithSign) {
        if (!paramStartsWithSign) {
            return paramValue.contains(val);
        } else {
            Double formVal = val.contains(",") ? Double.parseDouble(val.replace(",", ".")) : Double.valueOf(val);
            return NumberParser.inRange(paramValue, formVal);
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        if (editText != null) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL |
                    InputType.TYPE_NUMBER_FLAG_SIGNED);
            this.editText.setHint(R.string.type_a_number);
        }
    }

    @Override
    public void setValue(String value) {
        // Parsing only tests the value; the original string, comma included, is what gets shown.
        // Unparseable values are logged and shown as no answer.
        try {
            if (value == null) {
                super.setValue(null);
                return;
            }
            if (value.contains(",")) {
                Double.parseDouble(value.replace(",", "."));
            } else {
                Double.parseDouble(value);
            }
            super.setValue(value);
        } catch (NumberFormatException e) {
            ApiLogger.warnReport(this.getLabel(),
                    String.format("Could not set value %s because it was not recognised as a number", value), e, true);
            super.setValue(null);
        }
    }

    @Override
    protected void saveValue(String newValue) {
        try {
            // DecimalFormat "#.####" keeps at most four decimals and drops trailing zeros:
            // "3,14159" is saved as 3.1416 and "2.50" as 2.5, with the separator taken from the
            // default locale. On a parse failure the error is logged and null is passed up
            // instead.
            Double val = newValue.contains(",") ? Double.parseDouble(newValue.replace(",", ".")) : Double.parseDouble(newValue);
            super.saveValue(new DecimalFormat("#.####").format(val));
        } catch (IllegalArgumentException e) {
            ApiLogger.warnReport(this.getLabel(),
                    String.format("Could not set new value %s because it was not recognised as a number", newValue), e, true);
            super.saveValue(null);
        }
    }
}
