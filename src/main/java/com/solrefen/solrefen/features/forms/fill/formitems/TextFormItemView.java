/*
 * Base holder for text-entry form items. It writes values into an EditText, saves typed text one
 * second after the last change, and handles the keyboard's next and done actions. setValue
 * detaches the watcher while the parent writes the value, so only user edits reach
 * afterTextChanged. bindSettings applies the schema's length limit, and setItemType decides
 * whether the next action moves focus or closes the keyboard.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.formreport.FormFieldType;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TextFormItemView extends EditableFormItemView implements TextWatcher {
    protected EditText editText;
    /**
     * -1 means no length limit, and only that value skips the filter.
     */
    protected int maxLength = -1;
    /**
     * Shared by all instances; holds the result of the most recent containsText call.
     */
    protected static boolean lastContainsResult;
    private FormFieldType itemType;

    /**
     * Replaced on every change, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer debounceTimer = new Timer();

    public TextFormItemView(@NonNull View itemView) {
        super(itemView);

        editText = itemView.findViewById(R.id.editText);

        // maxLength is still -1 here, so no filter is set until bindSettings calls setMaxLength.
        applyMaxLength();
        setupListeners();
    }

    public static boolean containsText(String value, String filter) {
        lastContainsResult = value.contains(filter);
        return value.contains(filter);
    }

    /**
     * Returns false so the EditText still handles the touch after the activity hides its keyboard.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        activity.hideKeyboardAndClear();
        return false;
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = true;
        // Other editor actions return true, which marks them as handled.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            result = focusNextField();

        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            ViewUtils.hideKeyboard(editText);
            result = true;
        }

        return result;
    }

    private boolean focusNextField() {
        if (editText == null) {
            ApiLogger.errorThrowable(getLabel(), new NullPointerException("Could not perform next action"));
            return false;
        }

        // Only free text, free number or unset types move focus down. Other types close the
        // keyboard and report success.
        if (itemType == null || itemType == FormFieldType.FreeText || itemType == FormFieldType.FreeNumber){
            View nextTarget = editText.focusSearch(View.FOCUS_DOWN);
            if (nextTarget == null) {
                ApiLogger.errorThrowableReport(getLabel(), new NullPointerException("Could not find the nearest view in the down direction that can take focus."), false);
                return false;
            }

            if (nextTarget.requestFocus(View.FOCUS_DOWN)) {
                if (nextTarget instanceof EditText) {
                    EditText newTarget = (EditText) nextTarget;
                    // Places the cursor at the end of the next field's text.
                    newTarget.setSelection(newTarget.getText().length());
                }
                return true;
            } else {
                ApiLogger.errorThrowable(getLabel(), new IllegalStateException("focus search returned a view that wasn't able to take focus!"));
                return false;
            }
        } else{
            ViewUtils.hideKeyboard(editText);
        }

        return true;
    }

    private void setEditorActionListener() {
        if (editText != null) {
            editText.setOnEditorActionListener(this::handleEditorAction);
        }
    }

    @Override
    public void clearValue() {
        if (editText != null) {
            // Once setValue has attached the watcher, this goes through afterTextChanged and can
            // unset the stored value.
            editText.setText(null);

        }
    }

    @Override
    protected void setDisplayValue(String displayValue) {
        if (!showPlaceholder)
            super.setDisplayValue(displayValue);
        else if (editText != null)
            editText.setText(displayValue);
    }

    @Override
    public void bindSettings(FormItemSchema settingSchema) {
        setMaxLength(settingSchema.maxLength);
    }

    @Override
    public void setValue(String value) {
        if (editText != null)
            editText.removeTextChangedListener(this);

        super.setValue(value);

        if (editText != null)
            editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (formItem.hasValue())
            updateButton(actionButton, false);

        // Typing is saved only while the activity accepts keyboard input, and choice holders built
        // on this class are excluded. Example: typing "abc" quickly cancels two pending saves and
        // stores "abc" one second after the last key.
        if (activity != null && activity.isKeyboardAccepting() && !(this instanceof ChoiceFormItemBaseView)) {
            debounceTimer.cancel();
            debounceTimer = new Timer();
            debounceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread and reads the text as it is at that
                    // moment; empty text unsets the value.
                    if (!StringUtils.isCharSequenceEmpty(text))
                        saveValue(text.toString());
                    else
                        unsetValue();
                }
            }, 1000);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {

    }

    protected void applyMaxLength() {
        if (editText != null && maxLength != -1)
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

    }

    protected void setupListeners() {
        setEditorActionListener();
        if (editText == null)
            return;

        editText.setOnTouchListener(this::handleTouch);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyMaxLength();
    }

    public void setItemType(FormFieldType type) {
        this.itemType = type;
    }
}
