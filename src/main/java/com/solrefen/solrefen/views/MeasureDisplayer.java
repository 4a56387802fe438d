/*
 * Shows one measurement result: a mode label, a formatted value and a unit spinner whose choices
 * depend on the mode. Calculation, units and calibration live in the controller, and this view
 * forwards setters to it. measure runs the controller's performMeasure through AsyncRunner; on
 * success it shows the result and passes the controller's labels to the optional listener. Call
 * setLaunchType before the calibration and mode setters, because a change of launch type replaces
 * the controller and loses settings made on the old one.
 */
package com.solrefen.solrefen.views;

import app.annotation.layer.LayerDrawingInfo;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.MeasureDrawingView;
import com.solrefen.solrefen.utils.ApiLogger;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tasks.AsyncRunner;
import tasks.TaskCallback;
import measure.MeasureMode;

public class MeasureDisplayer extends LinearLayout {

    protected TextView modeText;
    protected TextView valueText;
    protected AppCompatSpinner unitSpinner;

    /**
     * Saved and restored through StateSaver, which writes it as a Parcelable and assigns it
     * directly, so it cannot be private.
     */
    @State
    MeasureDisplayerController measureDisplayerController;

    /**
     * Limited to two fraction digits in initViews; for example, 3.14159 is shown as 3.14 and
     * 1234.5 as 1,234.5 in a locale that groups thousands.
     */
    DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * One adapter per family of modes; refreshUi picks which one the spinner uses.
     */
    ArrayAdapter<CharSequence> distanceAdapter;
    ArrayAdapter<CharSequence> areaAdapter;
    ArrayAdapter<CharSequence> volumeAdapter;
    private int launchType;
    private MeasureListener listener;

    public MeasureDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public interface MeasureListener {
        void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labelMap);
    }

    private void initViews(Context context) {
        // getLayoutId runs here inside the constructor, so an override must not rely on subclass
        // fields, and its layout must hold all three ids below.
        View view = View.inflate(context, getLayoutId(), this);
        modeText = view.findViewById(R.id.modeText);
        valueText = view.findViewById(R.id.valueText);
        unitSpinner = view.findViewById(R.id.unitSpinner);

        // launchType is still 0 here, because the constructor runs before setLaunchType can be
        // called, so the controller is built with launchType 0 and setLaunchType rebuilds it.
        measureDisplayerController = new MeasureDisplayerController(context, launchType);

        decimalFormat.setMaximumFractionDigits(2);
        distanceAdapter = ArrayAdapter.createFromResource(getContext(), R.array.length_units, R.layout.simple_item);
        areaAdapter = ArrayAdapter.createFromResource(getContext(), R.array.surface_units_array, R.layout.simple_item);
        volumeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.volume_units_array, R.layout.simple_item);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        volumeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Distance units are the default until a mode is set.
        unitSpinner.setAdapter(distanceAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty value means no result is shown yet, so selection events from adapter
                // changes are ignored.
                if (TextUtils.isEmpty(valueText.getText())) {
                    return;
                }

                measureDisplayerController.changeUnit((String) unitSpinner.getItemAtPosition(position));
                showValue(String.valueOf(decimalFormat.format(measureDisplayerController.getResult())), measureDisplayerController.getUnit());
                if (listener != null) {
                    listener.onLabelsChanged(measureDisplayerController.getLabels());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns Void so it can run as the AsyncRunner task; an exception from performMeasure reaches
     * onError.
     */
    private Void computeMeasurements(List<LayerDrawingInfo> annotationList) throws Exception {
        measureDisplayerController.performMeasure(annotationList);
        return null;
    }

    private void showValue(String value, String unit) {
        // Without a mode, nothing is shown and visibility stays as it was.
        if (measureDisplayerController.getMeasureMode() == null) return;
        valueText.setText(value);

        int position = 0;
        switch (measureDisplayerController.getMeasureMode()) {
            case MEASURE_PERIMETER_MODE:
            case MEASURE_DISTANCE_MODE:
                position = distanceAdapter.getPosition(unit);
                break;
            case MEASURE_AREA_MODE:
                position = areaAdapter.getPosition(unit);
                break;
            case MEASURE_VOLUME_MODE:
                position = volumeAdapter.getPosition(unit);
                break;
        }
        // ArrayAdapter.getPosition gives -1 when the unit is not in the current mode's list; the
        // value text is already updated, but the spinner and visibility are left alone.
        if (position == -1)
            return;
        unitSpinner.setSelection(position);

        setVisibility(VISIBLE);
    }

    /**
     * Forwards value and unit to the controller as its reference; nothing is redrawn until the
     * next measure.
     */
    public void setMeasuredValue(double value, String unit) {
        measureDisplayerController.setReference(value, unit);
    }

    public int getLayoutId() {
        return R.layout.measure_displayer_layout;
    }

    /**
     * Package-private so subclasses in this package can log under their own tag.
     */
    String getLogTag() {
        return "MeasureDisplayer";
    }

    /**
     * The display and listener update only in onSuccess, after performMeasure has finished.
     */
    public void measure(List<LayerDrawingInfo> drawingAnnotationList) {
        AsyncRunner.run(getContext(),
                () -> computeMeasurements(drawingAnnotationList),
                new TaskCallback<Void>() {
                    @Override
                    public void onError(Context context, Exception e) {
                        // Failures are only logged, so the previous value stays on screen.
                        ApiLogger.errorThrowable(getLogTag(), e);
                    }

                    @Override
                    public void onSuccess(Context context, Void aVoid) {
                        showValue(String.valueOf(decimalFormat.format(measureDisplayerController.getResult())), measureDisplayerController.getUnit());
                        if (listener != null) {
                            listener.onLabelsChanged(measureDisplayerController.getLabels());
                        }
                    }
                });
    }

    public void clearMeasurements() {
        // Runs the normal pipeline with no annotations, so the shown value is whatever the
        // controller computes for an empty list.
        measure(new ArrayList<>());
    }

    /**
     * Updates only the mode label and unit list, not the value; setting a new adapter moves the
     * spinner back to its first item.
     */
    public void refreshUi() {
        if (measureDisplayerController.getMeasureMode() == null) return;
        modeText.setText(measureDisplayerController.getMeasureMode().toString());
        switch (measureDisplayerController.getMeasureMode()) {
            case MEASURE_PERIMETER_MODE:
            case MEASURE_DISTANCE_MODE:
                unitSpinner.setAdapter(distanceAdapter);
                break;
            case MEASURE_AREA_MODE:
                unitSpinner.setAdapter(areaAdapter);
                break;
            case MEASURE_VOLUME_MODE:
                unitSpinner.setAdapter(volumeAdapter);
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The saver takes its Bundle off first and hands the parent state to super, mirroring the
        // wrapping in onSaveInstanceState.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    /**
     * The argument goes to the controller as pixels per unit.
     */
    public void setCalibrationLineLength(double pixelsPerUnit) {
        measureDisplayerController.setPixelsPerUnit(pixelsPerUnit);
    }

    public void setCalibrationUnit(String unit) {
        measureDisplayerController.selectUnits(unit);
    }

    public void setCalibrationValue(double scale) {
        measureDisplayerController.setScale(scale);
    }

    public void setCurrentMeasureMode(MeasureMode mode) {
        // The mode is set on the controller first because refreshUi reads it to choose the
        // adapter.
        measureDisplayerController.setMeasureMode(mode);
        refreshUi();
    }

    public void setLaunchType(int launchType) {
        // launchType starts at 0, so setLaunchType(0) keeps the first controller; any other value
        // replaces it and loses its mode, calibration and reference.
        if (this.launchType == launchType) return;
        this.launchType = launchType;
        measureDisplayerController = new MeasureDisplayerController(getContext(), launchType);
    }

    /**
     * May be null; both callers check before notifying.
     */
    public void setListener(MeasureListener listener) {
        this.listener = listener;
    }
}
