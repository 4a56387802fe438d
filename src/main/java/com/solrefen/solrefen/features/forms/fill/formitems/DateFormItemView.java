/*
 * Date answer row built on ChoiceFormItemBaseView: tapping the value field opens a date picker,
 * and a picked date is kept in selectedDate, shown as "dd MMM yyyy" and saved in the
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern. Clearing the picker unsets the stored answer. setValue
 * parses that same stored pattern back into selectedDate, so loading and saving both pass through
 * selectedDate.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

import app.filters.NumberParser;

import datepicker.DatePickerBuilder;

public class DateFormItemView extends ChoiceFormItemBaseView {

    private EditText dateField;
    protected Date selectedDate;

    public DateFormItemView(View view) {
        super(view);
        // setupListeners runs before dateField is looked up; it configures the inherited editText,
        // not dateField.
        setupListeners();
        dateField = view.findViewById(R.id.value_field);
        if (dateField != null) {
            dateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker();
                }
            });
        }
    }

    /**
     * Checks value against a range string. If the range holds a null end, only one bound is
     * tested: when it ends with null, only the lower bound (value >= minimum), otherwise only the
     * upper bound (value <= maximum). With both ends present the value must lie within both,
     * inclusive.
     */
    public static boolean containsDate(String range, String value) {
        Date minimum = NumberParser.parseDate(false, true, range);
        Date maximum = NumberParser.parseDate(false, false, range);
        Date val = NumberParser.parseDate(true, false, value);
        if (NumberParser.containsNull(range)) {
            if (NumberParser.endsWithNull(range)) {
                return val.compareTo(minimum) >= 0;
            } else {
                return val.compareTo(maximum) <= 0;
            }
        } else {
            return val.compareTo(minimum) >= 0 && val.compareTo(maximum) <= 0;
        }
    }

    @Override
    public void clearValue() {
        super.clearValue();
        this.selectedDate = null;
    }

    protected void openDatePicker() {
        new DatePickerBuilder(getContext()).
                show(this.selectedDate, false,
                        this::onDateSet, this::onDateCleared);
    }

    /**
     * DatePicker months are zero-based like Calendar's, so they are passed straight through; hour,
     * minute, second and millisecond are zeroed so the stored instant is midnight of the picked
     * day. The display string goes to saveValue, which replaces it with the stored pattern because
     * selectedDate is set.
     */
    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.selectedDate = calendar.getTime();
        if (this.selectedDate == null) {
            this.setDisplayValue(null);
        }
        String displayedDate = DateTimeUtils.formatDate(this.selectedDate, "dd MMM yyyy");
        this.setDisplayValue(displayedDate);
        this.saveValue(displayedDate);
    }

    private void onDateCleared() {
        selectedDate = null;
        this.setDisplayValue(null);
        this.unsetValue();
    }

    /**
     * Non-empty input is expected in the stored pattern; parsing it also sets selectedDate, so the
     * picker opens on that day. Null or empty values go up unchanged.
     */
    @Override
    public void setValue(String value) {
        if (!StringUtils.isNullOrEmpty(value)) {
            this.selectedDate = new Date(DateTimeUtils.parseDate(value,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            value = DateTimeUtils.formatDate(this.selectedDate, "dd MMM yyyy");
        }
        super.setValue(value);
    }


    @Override
    public String getLabel() {
        return "DateFormItemView";
    }

    /**
     * When a date is selected, the stored string is built from selectedDate rather than from the
     * displayed text; with no date the given value is passed through unchanged.
     */
    @Override
    protected void saveValue(String newValue) {
        newValue = this.selectedDate != null ? DateTimeUtils.formatDate(this.selectedDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : newValue;
        super.saveValue(newValue);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        if (editText != null) {
            this.editText.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
            this.editText.setHint(R.string.select_a_date);
        }
    }
}
