/*
 * Shows a previous/next step control whose label gives the 1-based current step over maxStep, and
 * tapping the label opens a page picker. Each change made through the buttons or the picker
 * updates the label and the button states, then reports the new 0-based step to the listener.
 * setMaxStep does not refresh the display, so setCurrentStep should follow it. The listener is
 * called without a null check, so it must be set before the user can tap.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrefen.solrefen.R;

public class StepControllerWidget extends LinearLayout {

    View previousButton, nextButton;
    TextView stepLabel;
    /**
     * Zero-based; the label shows it plus one.
     */
    private int currentStep = 0;
    private int maxStep;
    private OnPageSelectedListener stepChangeListener;
    protected String logTag = "StepControllerWidget";

    public StepControllerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.step_controller_widget, this);
        bindButtons(view);
    }

    /**
     * For step index 2 with maxStep 5, the label reads 3 over 5.
     */
    private void updateStepLabel() {
        String stepText = String.format("%1s/%2s", (currentStep + 1), maxStep);
        stepLabel.setText(stepText);
    }


    private void bindButtons(View view) {
        previousButton = view.findViewById(R.id.back_step_btn);
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements before calling setCurrentStep, so the field and the shown step change
                // together; nothing happens at step 0.
                if (currentStep == 0) return;
                setCurrentStep(--currentStep);
                stepChangeListener.onPageSelected(currentStep);
            }
        });

        nextButton = view.findViewById(R.id.next_step_btn);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index, maxStep - 1.
                if (currentStep == (maxStep - 1)) return;
                currentStep++;
                setCurrentStep(currentStep);
                stepChangeListener.onPageSelected(currentStep);
            }
        });
        stepLabel = view.findViewById(R.id.current_step_text);
        stepLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PagePickerPopup pagePicker = new PagePickerPopup(getContext());
                // The picker opens on the current step; the chosen position is applied as a
                // 0-based step, the listener is told, and the popup is dismissed.
                pagePicker.showPagePicker(StepControllerWidget.this, maxStep, currentStep, new PagePickerAdapter.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        setCurrentStep(position);
                        stepChangeListener.onPageSelected(currentStep);
                        pagePicker.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Falls back to the class name only if logTag has been set to null, for example by a subclass.
     */
    public String getLogTag() {
        if (this.logTag == null) {
            this.logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    /**
     * Re-enables both buttons, then dims to 0.3 alpha and disables whichever end has been reached;
     * with maxStep 1, both are disabled.
     */
    private void updateButtonStates() {
        nextButton.setEnabled(true);
        nextButton.setAlpha(1);
        previousButton.setEnabled(true);
        previousButton.setAlpha(1);
        if (currentStep == 0) {
            previousButton.setEnabled(false);
            previousButton.setAlpha(0.3f);
        }
        if (currentStep == maxStep - 1) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.3f);
        }
    }

    /**
     * Does not notify the listener; only the button, label and picker handlers do.
     */
    public void setCurrentStep(int step) {
        currentStep = step;
        updateStepLabel();
        updateButtonStates();
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public void setOnStepChangeListener(OnPageSelectedListener listener) {
        stepChangeListener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int nextPage);
    }

}
