/*
 * Single-choice selector built from a fixed set of checkboxes, one per schema option, which saves
 * the selected option's text as the item's value. bindSettings resets the state and calls
 * setValues. setValues copies the options and calls initBoxes, which has the subclass register its
 * boxes by index through registerBox. Boxes beyond the option count are hidden and disabled. When
 * showPlaceholder is false no boxes are set up and the value is shown as text instead; clicking
 * the selected box again clears the value.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Base class for both {@link PredefinedNumberShortFormItemView} and {@link PredefinedTextFormItemView}</p>
 * <p/>
 * <p>Subclasses must implement {@link #getOptionCount()} in order to ensure correct handling of
 * arbitrary amount of option checkboxes</p>
 */
public abstract class PredefinedCheckBoxFormItemBaseView extends EditableFormItemView {
    /**
     * Box currently checked, or null. onBoxSelected uses it to uncheck the previous choice and to
     * detect a second click on the same box.
     */
    protected AppCompatCheckBox selectedBox;
    /**
     * Maps each option text to its box; rebuilt by initBoxes and scanned to find the value of a
     * clicked box.
     */
    private Map<String, AppCompatCheckBox> boxesByValue = new HashMap<>();
    /**
     * Mutable copy of the schema options. registerBox compares indexes against its size, so it
     * must be set before registration.
     */
    private List<String> values;
    /**
     * Boxes whose index is past the last option; setValues hides and disables them.
     */
    private List<AppCompatCheckBox> extraBoxes = new ArrayList<>();

    public PredefinedCheckBoxFormItemBaseView(View view) {
        super(view);
    }

    private void onBoxClick(AppCompatCheckBox box, View view) {
        onBoxSelected(box);
    }

    /**
     * Resets both the checked box and the stored value, so the next click on any box selects
     * rather than deselects.
     */
    @Override
    public void clearValue() {
        if (selectedBox != null) {
            selectedBox.setChecked(false);
            selectedBox = null;
        }
        value = null;
        unsetValue();
    }

    /**
     * Clears the map, the options and the selection before rebuilding from the schema, so a view
     * reused for another item keeps no old mapping.
     */
    @Override
    public void bindSettings(FormItemSchema schema) {
        if (boxesByValue != null) {
            boxesByValue.clear();
        }
        if (values != null) {
            values.clear();
        }
        if (extraBoxes != null) {
            extraBoxes.clear();
        }
        selectedBox = null;
        setValues(schema.options);

        // When editable the checked box reflects the stored value; otherwise the value is shown as
        // text instead.
        if (showPlaceholder) {
            for (Map.Entry<String, AppCompatCheckBox> entry : boxesByValue.entrySet()) {
                // Checks the box whose option equals the current value, which also records it as
                // selectedBox through setBoxChecked.
                setBoxChecked(entry.getValue(), TextUtils.equals(entry.getKey(), this.value));
            }
        } else {
            setDisplayValue(this.value);
        }
    }

    /**
     * Index i maps to option i when one exists. For 2 options on a 3-box view, indexes 0 and 1 are
     * mapped and index 2 goes to extraBoxes.
     */
    protected void registerBox(int index, AppCompatCheckBox checkBox) {
        if (index < values.size()) {
            // Box with defined value
            boxesByValue.put(values.get(index), checkBox);
        } else {
            // Extra box without value
            extraBoxes.add(checkBox);
        }
    }

    /**
     * Only a checked box becomes selectedBox; unchecking leaves selectedBox as it was.
     */
    protected void setBoxChecked(AppCompatCheckBox box, boolean checked) {
        box.setChecked(checked);
        if (checked) {
            selectedBox = box;
        }
    }

    protected void initBoxes() {
        // First make sure everything is initialised
        boxesByValue = new HashMap<>();
        if (!showPlaceholder) {
            return;
        }

        // The subclass calls registerBox for each of its boxes, so values must already hold the
        // options.
        registerBoxes();

        // Then set click listeners
        for (int i = 0; i < values.size(); i++) {
            AppCompatCheckBox checkBox = boxesByValue.get(values.get(i));
            if (checkBox != null) {
                checkBox.setOnClickListener(view -> onBoxClick(checkBox, view));
            }

            // Bottom margin between boxes, none after the last one
            int marginValue = activity == null || i == values.size() - 1 ? 0 : activity.getDimensionSafe(R.dimen.bottom_margin_keyboard);
            // The cast assumes each box sits in a LinearLayout; a box with another parent type
            // would throw a ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, marginValue);
        }
    }

    /**
     * Selecting a new box unchecks the previous one and saves its option text, found by scanning
     * the map for that box. Selecting the already selected box clears the selection and unsets the
     * value.
     */
    protected void onBoxSelected(AppCompatCheckBox checkBox) {
        if (checkBox != selectedBox) {
            if (selectedBox != null) {
                selectedBox.setChecked(false);
            }
            selectedBox = checkBox;
            for (Map.Entry<String, AppCompatCheckBox> entry : boxesByValue.entrySet()) {
                if (checkBox == entry.getValue()) {
                    this.value = entry.getKey();
                    saveValue(entry.getKey());
                    break;
                }
            }
        } else {
            selectedBox = null;
            unsetValue();
        }
    }

    /**
     * Null boxes are skipped; subclasses may override this to validate or format the text.
     */
    protected void setBoxText(String value, AppCompatCheckBox checkBox) {
        if (checkBox != null) {
            checkBox.setText(value);
        }
    }

    // region Abstract methods
    protected abstract int getOptionCount();

    /**
     * Subclasses call registerBox with consecutive indexes starting at 0, in display order.
     */
    protected abstract void registerBoxes();
    // endregion

    public void setValues(String[] values) {
        // Rejects null, empty or too many options, logging an InvalidParameterException and
        // leaving the boxes untouched; for example, 6 options on a 5-box view are rejected.
        if (values == null || values.length < 1 || values.length > getOptionCount()) {
            String formattedMessage = String.format("Cannot initialize PredefinedTextShortFormItemView with values %s (count: %s)",
                    Arrays.toString(values), values == null ? null : values.length);
            ApiLogger.errorThrowable(getLabel(), new InvalidParameterException(formattedMessage));
            return;
        }

        // The options are copied into an ArrayList because Arrays.asList is fixed-size and
        // bindSettings later calls clear on this list.
        List<String> list = (List) Arrays.asList(values);
        this.values = new ArrayList<>(list);

        initBoxes();

        // Labels, enables and shows one box per option, then hides and disables the remaining
        // boxes.
        if (showPlaceholder) {
            for (int i = 0; i < values.length; i++) {
                setBoxText(values[i], boxesByValue.get(this.values.get(i)));
                boxesByValue.get(this.values.get(i)).setEnabled(true);
                boxesByValue.get(this.values.get(i)).setVisibility(View.VISIBLE);
            }

            for (AppCompatCheckBox uselessBox : extraBoxes) {
                uselessBox.setVisibility(View.GONE);
                uselessBox.setEnabled(false);
            }
        }
    }
}
