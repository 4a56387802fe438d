/*
 * Shows a row of seven editing tool buttons, turns each tap into a MenuItem2 value for a single
 * listener, and tracks which button is highlighted as selected. init inflates the layout, adjusts
 * the chain style for tablets and makes this widget the click listener of every button, so taps
 * flow from onClick to onItemClicked to the listener. The owner drives selection, enabled state
 * and the colour button's tint through the public setters, and selectedView remembers the
 * highlighted button between calls.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrefen.solrefen.R;

public class BottomBarDocumentEditorMenuWidget extends ConstraintLayout implements View.OnClickListener {

    protected String logTag = "BottomBarDocumentViewerWidget";

    ImageView colorButton;
    ImageView rotateButton;
    ImageView shapeButton;
    ImageView drawingButton;
    ImageView textButton;
    ImageView measureButton;
    ImageView pinButton;
    private OnMenuItemSelectedListener listener;
    /**
     * The button last marked selected, or null before the first setSelected call; setSelected
     * unmarks it before marking another, so this widget highlights at most one button.
     */
    View selectedView;

    /**
     * One value per button; onItemClicked and setSelected map between these values and the button
     * ids.
     */
    public enum MenuItem2 {
        COLOR, ROTATE, SHAPE, DRAWING, TEXT, MEASURE, PIN
    }

    public BottomBarDocumentEditorMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tile_bottom_bar_editor_menu_widget, this);
        colorButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_color);
        rotateButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_rotate);
        shapeButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_shape);
        drawingButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing);
        textButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_text);
        measureButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_measure);
        pinButton = findViewById(R.id.bottom_bar_document_edit_mode_widget_pin);

        // The value is a ConstraintLayout chain style: 2 is packed, grouping the buttons together
        // on tablets, and 0 is spread, distributing them across the width on phones.
        int endToEnd;
        if (getResources().getBoolean(R.bool.isTablet)) {
            endToEnd = 2;
        } else {
            endToEnd = 0;
        }
        // The layout params are fetched, changed and set back so that the new chain style takes
        // effect on the next layout pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) colorButton.getLayoutParams();
        layoutParams.horizontalChainStyle = endToEnd;
        colorButton.setLayoutParams(layoutParams);

        bindClickListeners();
    }

    private void bindClickListeners() {
        colorButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        drawingButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        measureButton.setOnClickListener(this);
        pinButton.setOnClickListener(this);
    }

    /**
     * Maps the tapped view's id to its menu item; taps before setListener, or on a view with any
     * other id, are dropped.
     */
    void onItemClicked(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.bottom_bar_document_edit_mode_widget_color:
                    listener.onMenuItemSelected(MenuItem2.COLOR);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_rotate:
                    listener.onMenuItemSelected(MenuItem2.ROTATE);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_shape:
                    listener.onMenuItemSelected(MenuItem2.SHAPE);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_drawing:
                    listener.onMenuItemSelected(MenuItem2.DRAWING);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_text:
                    listener.onMenuItemSelected(MenuItem2.TEXT);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_measure:
                    listener.onMenuItemSelected(MenuItem2.MEASURE);
                    break;
                case R.id.bottom_bar_document_edit_mode_widget_pin:
                    listener.onMenuItemSelected(MenuItem2.PIN);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Five creation tools need a valid snapshot and no editor still loading, while the pin button
     * needs only a valid snapshot. For example, validSnapshot true with areEditorsLoading true
     * leaves the pin enabled at full alpha and disables the other five at alpha 0.3. The measure
     * button is not changed by this method.
     */
    public void updateEnabledState(boolean validSnapshot, boolean areEditorsLoading) {
        colorButton.setEnabled(validSnapshot && !areEditorsLoading);
        colorButton.setAlpha(validSnapshot && !areEditorsLoading ? 1f : 0.3f);
        rotateButton.setEnabled(validSnapshot && !areEditorsLoading);
        rotateButton.setAlpha(validSnapshot && !areEditorsLoading ? 1f : 0.3f);
        shapeButton.setEnabled(validSnapshot && !areEditorsLoading);
        shapeButton.setAlpha(validSnapshot && !areEditorsLoading ? 1f : 0.3f);
        drawingButton.setEnabled(validSnapshot && !areEditorsLoading);
        drawingButton.setAlpha(validSnapshot && !areEditorsLoading ? 1f : 0.3f);
        textButton.setEnabled(validSnapshot && !areEditorsLoading);
        textButton.setAlpha(validSnapshot && !areEditorsLoading ? 1f : 0.3f);

        pinButton.setEnabled(validSnapshot);
        pinButton.setAlpha(validSnapshot ? 1f : 0.3f);
    }

    public String getLogTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void onClick(View v) {
        onItemClicked(v);
    }

    public void setListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Unmarks the previous button before marking the new one, so the selection moves rather than
     * piling up; item must be one of the seven values.
     */
    public void setSelected(MenuItem2 item) {

        if (selectedView != null)
            selectedView.setSelected(false);

        switch (item) {

            case COLOR:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_color);
                break;
            case ROTATE:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_rotate);

                break;
            case SHAPE:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_shape);
                break;
            case DRAWING:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing);
                break;
            case TEXT:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_text);
                break;
            case MEASURE:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_measure);
                break;
            case PIN:
                selectedView = findViewById(R.id.bottom_bar_document_edit_mode_widget_pin);
                break;
        }
        selectedView.setSelected(true);
    }

    /**
     * Tints the colour button's icon with the chosen colour so the row shows the active colour.
     */
    public void setSelectedColor(int selectedColor) {
        colorButton.setImageTintList(ColorStateList.valueOf(selectedColor));
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(MenuItem2 menuItem);
    }

    /**
     * selectedView stays set, so a later setSelected unmarks the same view again without harm.
     */
    public void clearSelection() {
        if (selectedView != null)
            selectedView.setSelected(false);
    }

}
