/*
 * Bottom panel for measuring that switches among three sections: a menu, an input for a known
 * length or volume with a unit spinner, and a result area with one or two MeasureDisplayer views.
 * Callers set which section is visible through showMenu, showInput, showMeasure and
 * showResultOnly. They push calibration and measured values into the displayers and receive user
 * actions through MeasurePanelListener. The withLine flag stored by showInput is sent back with
 * calibrate and submit calls. Layouts without a title view get hint text instead.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.MeasureDrawingView;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.MeasureDisplayer;

import java.text.DecimalFormat;
import java.util.Map;

import measure.MeasureMode;

public class MeasurePanel extends ConstraintLayout implements MeasureDisplayer.MeasureListener {
    protected ConstraintLayout menuLayout;
    protected ConstraintLayout inputLayout;
    protected TextView titleView;
    protected EditText valueInput;
    protected Spinner unitSpinner;
    protected AppCompatImageButton calibrateButton;
    protected AppCompatImageButton submitButton;
    protected ConstraintLayout resultLayout;
    protected MeasureDisplayer firstDisplayer;
    protected MeasureDisplayer secondDisplayer;
    protected AppCompatButton undoButton;
    protected View cancelButton;
    ArrayAdapter<CharSequence> unitAdapter;
    private MeasurePanelListener listener;
    DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Set by showInput and sent back in onCalibrate and onValueSubmitted; it stays false until
     * showInput is first called.
     */
    private boolean withLine;

    public MeasurePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        // init runs inside the constructor, so an overridden getLayoutId or getLogTag must not
        // depend on subclass fields, which are not initialized yet.
        inflate(context, getLayoutId(), this);
        menuLayout = findViewById(R.id.layout_measure_menu);
        inputLayout = findViewById(R.id.layout_measure_input);
        titleView = findViewById(R.id.measure_input_title);
        valueInput = findViewById(R.id.measure_input_value);
        unitSpinner = findViewById(R.id.measure_input_unit);
        calibrateButton = findViewById(R.id.button_measure_calibrate);
        resultLayout = findViewById(R.id.layout_measure_result);
        firstDisplayer = findViewById(R.id.measure_first_displayer);
        secondDisplayer = findViewById(R.id.measure_second_displayer);
        undoButton = findViewById(R.id.button_measure_undo);
        cancelButton = findViewById(R.id.button_measure_cancel);
        submitButton = findViewById(R.id.button_measure_submit);

        unitAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.tile_measure_input_units, android.R.layout.simple_spinner_item);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        // ArrayAdapter.getPosition returns -1 when "m" is not in the unit array; that case is
        // logged as an error through ApiLogger.
        int unitSpinnerPosition = unitAdapter.getPosition("m");
        if(unitSpinnerPosition == -1) {
            ApiLogger.errorThrowable(getLogTag(), new RuntimeException(String.format("unit %s not compatible", "m")));
        }
        unitSpinner.setSelection(unitSpinnerPosition);


        decimalFormat.setMaximumFractionDigits(2);

        // Only the first displayer reports label changes to this panel, which passes them on in
        // onLabelsChanged.
        if(firstDisplayer != null) {
            firstDisplayer.setListener(this);
        }

        // Each click goes through a protected method, which a subclass can override to change the
        // action.
        calibrateButton.setOnClickListener(this::onCalibrateClicked);
        undoButton.setOnClickListener(this::onUndoClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onCalibrateClicked(View v) {
        notifyCalibrate();
    }

    private void onUndoClicked(View v) {
        onUndo();
    }

    private void onCancelClicked(View v) {
        onCancelButtonClicked();
    }

    private void onSubmitClicked(View v) {
        submitValue();
    }

    protected void notifyCalibrate() {
        // With no listener, a calibrate click does nothing.
        if(listener == null) return;

        listener.onCalibrate(withLine);
    }

    protected void submitValue() {
        // Submitting does nothing when there is no listener, when StringUtils.isNumeric rejects
        // the text, or when the value is zero or negative. For example, "2.5" with "m" selected
        // sends 2.5, "m" and the stored withLine, while "0" or "abc" sends nothing.
        if(listener == null || !StringUtils.isNumeric(valueInput.getText().toString())) return;
        double value = Double.valueOf(valueInput.getText().toString());
        if(value <= 0) return;

        // The unit is the text of the spinner's selected entry, taken from the
        // tile_measure_input_units array.
        listener.onValueSubmitted(value, unitSpinner.getSelectedItem().toString(), withLine);
    }

    public void setListener(MeasurePanelListener listener) {
        this.listener = listener;
    }

    public void hideAll() {
        // The undo button's visibility is not changed here.
        menuLayout.setVisibility(GONE);
        inputLayout.setVisibility(GONE);
        resultLayout.setVisibility(GONE);
        firstDisplayer.setVisibility(GONE);
        secondDisplayer.setVisibility(GONE);
    }

    /**
     * Show {@link #resultLayout} and hide {@link #inputLayout}
     */
    public void showResultOnly() {
        // The menu and the displayers keep whatever visibility they already had.
        inputLayout.setVisibility(GONE);
        resultLayout.setVisibility(VISIBLE);
    }

    public void showMeasure(MeasureMode measureMode) {
        // Opens the result area with cleared readings; only area mode shows and clears the second
        // displayer, and undo stays hidden until showUndo is called.
        menuLayout.setVisibility(GONE);
        inputLayout.setVisibility(GONE);
        resultLayout.setVisibility(VISIBLE);
        firstDisplayer.setVisibility(VISIBLE);
        firstDisplayer.clearMeasurements();

        if(MeasureMode.MEASURE_AREA_MODE.equals(measureMode)) {
            secondDisplayer.setVisibility(VISIBLE);
            secondDisplayer.clearMeasurements();
        } else {
            secondDisplayer.setVisibility(GONE);
        }
        undoButton.setVisibility(GONE);
    }

    public void setCalibration(double scale, String scaleUnit, double realLength) {
        // Both displayers get the same scale, unit and real line length, so in area mode their
        // readings use one calibration.
        firstDisplayer.setCalibrationValue(scale);
        secondDisplayer.setCalibrationValue(scale);
        firstDisplayer.setCalibrationUnit(scaleUnit);
        secondDisplayer.setCalibrationUnit(scaleUnit);

        firstDisplayer.setCalibrationLineLength(realLength);
        secondDisplayer.setCalibrationLineLength(realLength);
    }

    public void showMeasuredValue(double value, String unit) {
        // Only the first displayer receives a directly measured value.
        firstDisplayer.setMeasuredValue(value, unit);
    }

    public void showMenu() {
        menuLayout.setVisibility(VISIBLE);
        inputLayout.setVisibility(GONE);
        resultLayout.setVisibility(GONE);
    }

    public void showUndo() {
        undoButton.setVisibility(VISIBLE);
    }

    /**
     * Setup the measure input with title and show it
     * @param withLine passed back to the listener when calibrating or submitting
     */
    public void showInput(MeasureMode measureMode, boolean withLine) {
        menuLayout.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
        resultLayout.setVisibility(GONE);
        // Clears any earlier entry so each input starts empty.
        valueInput.setText("");
        this.withLine = withLine;
        // Volume mode and layouts without a title leave the calibrate button's visibility as it
        // was; only the titled non-volume branch makes it visible.
        if(MeasureMode.MEASURE_VOLUME_MODE.equals(measureMode)) {
            if(titleView != null) {
                titleView.setText(getContext().getResources().getText(R.string.tile_measure_volume_title));
            } else {
                valueInput.setHint(getContext().getResources().getText(R.string.tile_measure_volume_hint));
            }
        } else {
            if(titleView != null) {
                titleView.setText(getContext().getResources().getText(R.string.tile_measure_distance_title));
                calibrateButton.setVisibility(VISIBLE);
            } else {
                valueInput.setHint(getContext().getResources().getText(R.string.tile_measure_distance_hint));
            }
        }
    }

    @Override
    public void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labels) {
        if(listener != null) {
            listener.onLabelsChanged(labels);
        }
    }

    protected void onUndo() {
        if (listener == null) return;

        listener.onUndo();
    }

    public MeasureDisplayer getFirstMeasureDisplayer() {
        return firstDisplayer;
    }

    public MeasureDisplayer getSecondMeasureDisplayer() {
        return secondDisplayer;
    }

    int getLayoutId() {
        return R.layout.tile_measure_panel;
    }

    String getLogTag() {
        return "MeasurePanel";
    }

    protected void onCancelButtonClicked() {
        if (listener == null) return;

        listener.onCancelButtonClicked();
    }

    public void setCurrentMode(MeasureMode measureMode) {
        // In area mode the first displayer measures the perimeter and the second the area; other
        // modes set only the first, leaving the second displayer's mode unchanged.
        if(MeasureMode.MEASURE_AREA_MODE.equals(measureMode)) {
            firstDisplayer.setCurrentMeasureMode(MeasureMode.MEASURE_PERIMETER_MODE);
            secondDisplayer.setCurrentMeasureMode(measureMode);
        } else {
            firstDisplayer.setCurrentMeasureMode(measureMode);
        }
    }

    public void setLaunchType(int launchType) {
        // Both displayers get the same launch type.
        firstDisplayer.setLaunchType(launchType);
        secondDisplayer.setLaunchType(launchType);
    }

    /**
     * Callbacks for user actions in the panel; the withLine arguments echo the value last given to
     * showInput.
     */
    public interface MeasurePanelListener {
        void onValueSubmitted(double value, String unit, boolean withLine);
        void onCalibrate(boolean withLine);
        void onUndo();
        void onCancelButtonClicked();
        void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labels);
    }
}
