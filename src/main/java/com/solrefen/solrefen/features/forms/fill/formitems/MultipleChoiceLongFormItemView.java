/*
 * Multiple choice item that uses its parent's long choice picker with multiple selection turned
 * on. selectedValues keeps the chosen labels in pick order and is the source of both the display
 * text and the saved value. The inherited selectedChoices is kept in step by option index through
 * onModelChecked and onModelUnchecked. Saved values are compact JSON arrays, and bindSettings
 * restores both collections from the stored value.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.view.View;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multiple choice field widget for the form report
 */
public class MultipleChoiceLongFormItemView extends PredefinedLongFormItemView {
    private ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * Application Gson, used only to parse the stored value; serializeSelection writes with a
     * plain Gson.
     */
    private final Gson gson;

    /**
     * Basic constructor to pass to parent
     *
     * @param itemView root view from recycler view to get text view from
     */
    public MultipleChoiceLongFormItemView(@NonNull View itemView) {
        super(itemView);
        multiple = true;
        gson = SolreFenApplication.getInstance().createGsonBuilder();
    }

    private String serializeSelection(List<String> selection) {
        Gson gson = new Gson();
        String serializedValues = gson.toJson(selection);
        if (serializedValues == null)
            return "";

        // Same normalisation as the inline multiple choice holder, so both store a selection of A
        // and B as ["A","B"].
        serializedValues = serializedValues.replace("\n", "");
        serializedValues = serializedValues.replace(" \"", "\"");
        serializedValues = serializedValues.replace(", \"", ",\"");
        serializedValues = serializedValues.replace("[ ", "[");
        return serializedValues;
    }

    @Override
    public void clearValue() {
        super.clearValue();
        selectedChoices.clear();
        selectedValues.clear();
    }

    @Override
    protected void setDisplayValue(String displayValue) {
        // Ignores its argument and always rebuilds the text from selectedValues. For example,
        // ["A","B"] becomes "A, B" after the trailing separator is cut, and an empty selection
        // passes null.
        StringBuilder builder = new StringBuilder();
        for (String value : selectedValues) {
            builder.append(value);
            builder.append(", ");
        }

        if (builder.length() != 0)
            super.setDisplayValue(builder.substring(0, builder.length() - 2));
        else
            super.setDisplayValue(null);


    }

    /**
     * Adds a label only when it is checked and absent, and removes its first occurrence only when
     * it is unchecked and present, so duplicates never enter. It then saves the list, or unsets
     * the value when the list is empty.
     */
    public void updateSelection(String selectedValue, boolean checked) {
        if (!selectedValues.contains(selectedValue) && checked) {
            selectedValues.add(selectedValue);
        } else if (selectedValues.contains(selectedValue) && !checked) {
            for (int i = 0; i < selectedValues.size(); i++) {
                String value = selectedValues.get(i);
                if (value.equals(selectedValue)) {
                    selectedValues.remove(i);
                    break;
                }
            }
        }

        if (!selectedValues.isEmpty())
            saveValue(serializeSelection(selectedValues));
        else
            unsetValue();

    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void bindSettings(FormItemSchema settingSchema)
    {
        setChoices(settingSchema.options);

        try
        {
            // A null stored value parses to null and clears the selection. Malformed JSON is
            // logged and leaves the previous selection in place.
            String[] values = gson.fromJson(value, String[].class);
            restoreSelection(values);

            if (values != null) {
                selectedValues = new ArrayList<>();
                selectedValues.addAll(Arrays.asList(values));
            } else {
                selectedValues.clear();
            }

            setDisplayValue(value);
            updateButton(actionButton, formItem.isNotApplicable());
        }
        catch (JsonSyntaxException e){
            ApiLogger.errorThrowable(getLabel(), e);
        }

    }

    @Override
    public void onModelChecked(int position, ChoiceModel model) {
        // Keyed by the option's index, so unchecking can remove the same entry.
        selectedChoices.put(indexOfValue(model.getValue()), model);

        updateSelection(model.getValue(), true);
        setDisplayValue(null);
    }

    @Override
    public String getLabel() {
        return "MultipleChoiceLongFormItemView";
    }

    @Override
    public void onModelUnchecked(int position, ChoiceModel model) {
        selectedChoices.remove(Integer.valueOf(indexOfValue(model.getValue())));

        updateSelection(model.getValue(), false);
        setDisplayValue(null);
    }
}
