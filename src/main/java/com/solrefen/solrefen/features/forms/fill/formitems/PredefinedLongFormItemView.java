/*
 * Choice item that opens a picker popup when its text field is tapped, instead of showing
 * checkboxes. bindSettings turns the schema options into ChoiceModel entries and rebuilds the
 * selection from the stored value. selectedChoices, keyed by option index, seeds the picker's
 * checked items. The picker callbacks save or unset the value, update the displayed text and
 * replace the selection with the chosen model.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredefinedLongFormItemView extends ChoiceFormItemBaseView
            implements ChoicePickerFragment.ChoicePickerListener{

    /**
     * Selection keyed by option index, with -1 for a value not among the options; its values
     * pre-check entries in the picker.
     */
    Map<Integer, ChoiceModel> selectedChoices = new HashMap<>();

    boolean multiple;
    /**
     * One ChoiceModel per schema option, in schema order; null until setChoices succeeds.
     */
    List<ChoiceModel> choices;
    private EditText editText;

    /**
     * Looks up the edit text by id; tapping it opens the picker, and a layout without it gets no
     * click handling.
     */
    public PredefinedLongFormItemView(View view) {
        super(view);
        editText = view.findViewById(R.id.value_edittext);
        if (editText != null) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PredefinedLongFormItemView.this.showPicker();
                }
            });
        }
    }

    @Override
    public void clearValue() {
        // Also empties selectedChoices, so the next picker opens with nothing checked.
        super.clearValue();
        selectedChoices.clear();
    }

    /**
     * Replaces the selection with the given values. Each value maps to its option index and model;
     * an unknown value still gets a ChoiceModel so it can be shown as selected.
     */
    protected void restoreSelection(String[] values) {
        // Clears first, so a null array leaves an empty selection.
        selectedChoices.clear();
        if (values == null) {
            return;
        }
        for (String v : values) {
            selectedChoices.put(indexOfValue(v), findChoiceByValue(v));
        }
    }

    protected void showPicker() {

        ChoicePickerBuilder choicePickerBuilder;
        try {
            // Closing on select is turned off so the picker stays open after a choice, and the
            // current selection is passed in as checked items.
            choicePickerBuilder = new ChoicePickerBuilder(42)
                    .setCloseOnSelect(false)
                    .addSelectableList(null, choices,
                            new ArrayList<>(selectedChoices.values()));
        } catch (NullPointerException e) {
            return;
        }

        if (multiple) {
            choicePickerBuilder.enableSingleChoice();
        }
        ChoicePickerFragment choicePickerFragment = choicePickerBuilder.build();
        choicePickerFragment.setListener(this);
        // The view's context must be an AppCompatActivity; otherwise the cast throws a
        // ClassCastException.
        choicePickerFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), null);
    }

    /**
     * A null options array is logged and leaves the previous choices in place; otherwise each
     * option becomes a ChoiceModel with a null second argument.
     */
    public void setChoices(String[] options) {
        if (options == null) {
            String formattedMessage = String.format("Cannot initialize PredefinedTextShortFormItemView with values %s (count: %s)",
                    Arrays.toString(options), options == null ? null : options.length);
            ApiLogger.errorThrowable(getLabel(), new InvalidParameterException(formattedMessage));
            return;
        }
        choices = new ArrayList<>();
        for (String option : options) {
            choices.add(new ChoiceModel(option, null));
        }

    }

    @Override
    public void bindSettings(FormItemSchema schema) {
        // Order matters: choices must exist before restoreSelection, which looks values up in
        // them.
        super.bindSettings(schema);
        setChoices(schema.options);
        // Wraps the single stored value in an array, so the selection holds at most one entry.
        restoreSelection(new String[]{this.value});
    }

    @Override
    public void onSelectionConfirmed(int animationDelay) {

    }

    @Override
    public void onModelChecked(int checkBoxId, ChoiceModel model) {
        // Saves and displays the picked value, then keeps only this model as the selection, keyed
        // by its position in choices.
        saveValue(model.getValue());
        setDisplayValue(model.getValue());

        selectedChoices.clear();
        selectedChoices.put(choices.indexOf(model), model);

    }

    @Override
    public void onPickerDismissed(int animationDelay) {

    }

    @Override
    public String getLabel() {
        return "PredefinedLongFormItemView";
    }

    /**
     * Returns the first option with an equal value, compared null-safely. With options [A, B], the
     * value C yields a new ChoiceModel for C.
     */
    protected ChoiceModel findChoiceByValue(String v) {
        for (ChoiceModel mod : choices) {
            if (StringUtils.equalsNullSafe(v, mod.getValue())) {
                return mod;
            }
        }
        // Handle the case when the value coming from the form does not match any available options
        return new ChoiceModel(v, null);    }

    @Override
    public void onModelUnchecked(int checkBoxId, ChoiceModel model) {
        // Clears the stored value, the displayed text and the selection together.
        unsetValue();
        setDisplayValue(null);

        selectedChoices.clear();
    }

    /**
     * Returns index of option by given value
     * @param v value to look for
     * @return index > -1 if item found
     */
    protected int indexOfValue(String v) {
        // Linear scan in option order: with options [A, B], B gives 1 and C gives -1.
        for(int i = 0; i < choices.size(); i++) {
            if(StringUtils.equalsNullSafe(v, choices.get(i).getValue())) {
                return i;
            }
        }
        return -1;
    }
}
