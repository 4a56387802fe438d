/*
 * Shows a multiple choice form item as one checkbox per schema option, or as comma-joined text
 * when showPlaceholder is false. bindSettings builds the options and restores the stored JSON
 * array of selected labels. Each checkbox click toggles its holder and calls updateSelection. That
 * method reloads the stored list from the form item, adds or removes the label, and saves the list
 * back as compact JSON, or unsets the value when nothing is left. Option holders read
 * showPlaceholder when created, which decides whether they respond to clicks.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.filters.NumberParser;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View holder to handle the multiple choice field type
 */
public class MultipleChoiceFormItemView extends EditableFormItemView {
    /**
     * One holder per option in schema order, rebuilt by populateOptions.
     */
    private List<MultipleChoiceOptionHolder> optionViews;
    LinearLayout optionContainer;

    public MultipleChoiceFormItemView(@NonNull View itemView) {
        super(itemView);

        // Gives an empty holder list, so clearValue and applyValues have something to loop over
        // before bindSettings runs.
        initOptions();

        optionContainer = itemView.findViewById(R.id.optionContainer);
    }

    /**
     * Example: entries ["A","C"] either display "A, C" or tick the options labelled A and C and
     * untick the rest.
     */
    private void applyValues(List<String> entries) {
        if (!showPlaceholder)
            super.setDisplayValue(TextUtils.join(", ", entries));

        else
            for (MultipleChoiceOptionHolder option : optionViews)
                option.setChecked(entries.contains(MultipleChoiceOptionHolder.getLabel(option)));

    }

    /**
     * Removes newlines, a space before any quote and a space after the opening bracket from Gson's
     * output, so a selection of A and B is stored as ["A","B"].
     */
    private String serializeSelection(List<String> selection) {
        Gson gson = new Gson();
        String serializedValues = gson.toJson(selection);
        if (serializedValues == null)
            return "";

        serializedValues = serializedValues.replace("\n", "");
        serializedValues = serializedValues.replace(" \"", "\"");
        serializedValues = serializedValues.replace(", \"", ",\"");
        serializedValues = serializedValues.replace("[ ", "[");
        return serializedValues;
    }

    /**
     * Filter helper: splits filterText with NumberParser.splitValues and returns whether
     * NumberParser.containsAll finds every part in value.
     */
    public static boolean containsChoice(String value, String filterText) {
        ArrayList<String> filterStrings = new ArrayList<>();
        NumberParser.splitValues(filterText, filterStrings);
        return NumberParser.containsAll(filterStrings, value);
    }

    @Override
    public void clearValue() {
        // Only checked options are touched. unsetValue runs once per checked option, and not at
        // all when none is checked.
        for (MultipleChoiceOptionHolder option : optionViews) {
            if(option.checked) {
                option.setChecked(false);
                unsetValue();
            }
        }
    }

    @Override
    public void bindSettings(FormItemSchema settingSchema) {
        populateOptions(settingSchema.options);

        Gson gson = SolreFenApplication.getInstance().createGsonBuilder();

        // The stored value is read as a JSON array of labels. A null value parses to null and
        // leaves every option unchecked.
        List<String> list = gson.fromJson(value, new TypeToken<List<String>>(){}.getType());
        if (list == null)
            return;

        applyValues(list);
    }

    @Override
    public String getLabel() {
        return "MultipleChoiceFormItemView";
    }

    protected void initOptions() {
        optionViews = new ArrayList<>();
    }

    /**
     * Starts from the form item's stored value rather than the checkboxes, so the list keeps the
     * order in which labels were picked, and remove drops only the first match. Example: with
     * ["A"] stored, checking B saves ["A","B"]. Unchecking A then saves ["B"], and unchecking B
     * empties the list and unsets the value.
     */
    public void updateSelection(String newValue, boolean append) {
        Gson gson = new Gson();
        List<String> list = gson.fromJson(formItem.getValue(), new TypeToken<List<String>>(){}.getType());
        if (list == null)
            list = new ArrayList<>();

        if (append)
            list.add(newValue);
        else
            list.remove(newValue);

        if (!list.isEmpty())
            saveValue(serializeSelection(list));
        else
            unsetValue();
    }

    public void populateOptions(String[] values) {
        // Missing or empty options are logged and leave the current holders as they are.
        if(values == null || values.length < 1) {
            String message = String.format("Cannot initialize PredefinedTextShortFormItemView with values %s (count: %s)", Arrays.toString(values), values == null ? null :values.length);
            ApiLogger.errorThrowable(getLabel(), new InvalidParameterException(message));
            return;
        }

            optionViews = new ArrayList<>();

            if (optionContainer != null)
                optionContainer.removeAllViews();

            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                // Inflated against itemView for its layout params, then attached to
                // optionContainer if that view exists.
                View optionRoot = LayoutInflater.from(getContext()).inflate(R.layout.form_item_choice_option, (ViewGroup) itemView, false);
                MultipleChoiceOptionHolder optionHolder = new MultipleChoiceOptionHolder(optionRoot, this);
                optionHolder.setLabel(value);
                optionViews.add(optionHolder);
                if (optionContainer != null)
                {
                    // The last option's checkbox gets a -5 dp left margin, but only when the
                    // holder has an activity.
                    if (i == values.length - 1 && activity != null)
                    {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) optionRoot.findViewById(R.id.checkbox_choice).getLayoutParams();
                        layoutParams.setMargins((int) ViewUtils.dpToPx(-5.0F), 0 , 0, 0);
                    }
                    optionContainer.addView(optionRoot);
                }
            }
    }

    /**
     * Wraps one option row. checked mirrors the checkbox and is the flag onClick toggles.
     */
    static class MultipleChoiceOptionHolder implements View.OnClickListener{
        protected View root;
        protected MultipleChoiceFormItemView owner;
        protected boolean checked = false;
        protected AppCompatCheckBox checkBox;
        private String label;

        public MultipleChoiceOptionHolder(View root, MultipleChoiceFormItemView parent) {
            this.root = root;
            owner = parent;
            checkBox = root.findViewById(R.id.checkbox_choice);

            // Clicks are wired only when the owner shows placeholders. Otherwise the checkbox is
            // disabled and unfocusable, which makes the row display-only.
            if (owner.showPlaceholder) {
                this.root.setOnClickListener(this);
                checkBox.setOnClickListener(this);
            } else {
                this.root.setOnClickListener(null);
                checkBox.setOnClickListener(null);
                checkBox.setEnabled(false);
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
            }
        }

        static String getLabel(MultipleChoiceOptionHolder holder) {
            return holder.label;
        }

        public void setChecked(boolean value) {
            checked = value;
            checkBox.setChecked(value);
        }

        public void setLabel(String value) {
            label = value;
            checkBox.setText(value);
        }

        @Override
        public void onClick(View v) {
            // Toggles from its own flag, then passes the new state as append, so checking adds the
            // label and unchecking removes it.
            setChecked(!checked);
            owner.updateSelection(label, checked);
        }
    }
}
