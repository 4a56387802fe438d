/*
 * Connects the editor bottom bar to the tile view's drawing layers. Menu callbacks either start an
 * annotation tool through startLayer or enter a measure mode through applyMeasureMode. Finished
 * strokes come back through onDrawingFinished, and layer-manager changes arrive through update as
 * an Observer. The handler tracks its mode in currentLayerType, currentUndoPosition,
 * currentMeasureMode and step, which are saved and restored through StateSaver. Call setHost
 * before attach, because attach uses launchType and the preferences that setHost sets. Call attach
 * before registerListener or restore, because both use the views that attach stores.
 */
package com.solrefen.solrefen.features.document.tileview.handlers;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.BottomBarDocumentEditorMenuWidget;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.BottomBarDocumentEditorWidget;
import com.solrefen.solrefen.features.document.tileview.customviews.LayerDrawingView;
import com.solrefen.solrefen.features.document.tileview.customviews.MeasureDrawingView;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.features.document.tileview.customviews.TouchDrawingView;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.document.contract.DocumentViewerPresenter;
import app.document.contract.EditorCallback;

import measure.MeasureMode;

import app.state.TabState;

import y4.MenuItem;

public class BottomBarEditorModeHandler
        implements EditorCallback,
        BottomBarDocumentEditorWidget.Listener,
        Observer,
        TouchDrawingView.OnDrawingFinishedListener,
        LayerDrawingView.LayerChangeListener {

    private Context context;
    private View rootView;
    private AppSharedPreferences preferences;
    private RealTimeTileViewGroup tileViewGroup;
    private TouchDrawingView touchDrawing;
    private LayerDrawingView layerDrawing;
    private ModeListener modeListener;
    private BottomBarDocumentEditorWidget editorWidget;
    private int launchType;
    private DocumentViewerPresenter host;
    private String source;
    @State
    LayerType currentLayerType;
    /**
     * A value of -1 means no layer index has been captured yet. Starting a tool records the
     * selected layer index here, and update resets the editor once the layer count drops to this
     * value or below.
     */
    @State
    int currentUndoPosition = -1;
    @State
    MeasureMode currentMeasureMode = null;
    @State
    String step;
    /**
     * This is true right after a restore from a non-null bundle. It suppresses one editor reset in
     * update, and the first update clears it.
     */
    private boolean restoring;

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearContext() {
        this.context = null;
    }

    public void setHost(DocumentViewerPresenter host, int launchType, ModeListener listener) {
        this.host = host;
        this.launchType = launchType;

        modeListener = listener;
        preferences = AppSharedPreferences.getInstance();
    }

    /**
     * This wires the callbacks both ways and then applies the stored stroke color and size. It
     * therefore needs preferences, which setHost sets.
     */
    public void attach(View root, BottomBarDocumentEditorWidget widget, RealTimeTileViewGroup viewGroup) {
        rootView = root;
        editorWidget = widget;
        tileViewGroup = viewGroup;
        touchDrawing = viewGroup.getTouchDrawingView();
        layerDrawing = viewGroup.getLayerDrawingView();

        touchDrawing.setOnDrawingFinished(this);
        layerDrawing.addEditListener(this);

        widget.setListener(this);
        widget.setLaunchType(launchType);

        loadPreferences();
    }

    public void registerListener() {
        tileViewGroup.addObserver(this);
    }

    public void saveState(Bundle bundle) {
        StateSaver.saveInstanceState(this, bundle);
    }

    /**
     * The saved fields must be restored before restoreLayer reads them to rebuild the tool title
     * and the measure mode.
     */
    public void restore(Bundle bundle) {
        restoreState(bundle);
        restoreLayer();
    }

    public void hideCalibrationDone() {
        editorWidget.setShowCalibrationDone(false);
    }

    /**
     * Usage is tracked first, because trackMeasureUsage reads currentMeasureMode, which is cleared
     * on the next line.
     */
    public void exitMeasureMode() {
        trackMeasureUsage();

        currentMeasureMode = null;
        editorWidget.resetMeasurePanel();
        editorWidget.resetView();
        touchDrawing.setShouldContinueLineFromAnother(false);
        layerDrawing.undo();

        dismissFragmentPanel();
    }

    private void restoreState(Bundle bundle) {
        StateSaver.restoreInstanceState(this, bundle);
        restoring = bundle != null;

        // The tiles are recycled on every restore, including when the bundle is null.
        tileViewGroup.recycleTiles();
    }

    /**
     * The saved step is replayed without animation, so a calibration or volume flow resumes at the
     * step it had reached.
     */
    private void reapplyMeasureMode() {
        if (currentMeasureMode != null) {
            applyMeasureMode(currentMeasureMode, step, false);
        }
    }

    /**
     * The undo position is captured only while it is still -1. Switching from one tool to another
     * therefore keeps the first index until a confirm or reset sets it back to -1.
     */
    private void startLayer(LayerType type) {
        currentLayerType = type;
        layerDrawing.undo();
        touchDrawing.startDrawing(type, null);
        layerDrawing.setEditMode(false);
        layerDrawing.setCurrentDrawingLayerType(type);
        if (currentUndoPosition < 0) {
            currentUndoPosition = layerDrawing.getSelectedLayerIndex();
        }
        editorWidget.setTitleForTool(type);
        modeListener.onModeChanged(true, null);
    }

    /**
     * This returns early for the type already active, so selecting the same layer again sends no
     * repeated onModeChanged.
     */
    private void selectLayerType(LayerType type) {
        if (currentLayerType == type) {
            return;
        }
        currentLayerType = type;
        if (currentUndoPosition < 0) {
            currentUndoPosition = layerDrawing.getSelectedLayerIndex();
        }
        editorWidget.setTitleForTool(type);
        editorWidget.expandIfNeeded();
        modeListener.onModeChanged(true, null);
    }

    /**
     * This stores the mode and step first, because later calls such as getMeasureMode and the
     * calibration flag read the fields rather than the parameters.
     */
    private void applyMeasureMode(MeasureMode mode, String widgetStep, boolean amination) {

        currentMeasureMode = mode;
        step = widgetStep;


        // Area and volume chain each new segment from the previous point. Distance and calibration
        // draw independent segments.
        touchDrawing.setShouldContinueLineFromAnother(MeasureMode.MEASURE_VOLUME_MODE.equals(mode) || MeasureMode.MEASURE_AREA_MODE.equals(mode));
        touchDrawing.setIsInCalibrationMode(MeasureMode.MEASURE_CALIBRATION_MODE.equals(currentMeasureMode));
        if (modeListener != null) {
            modeListener.onMeasureModeChanged(mode);
        }
        editorWidget.onMeasureStepChanged(mode, widgetStep, amination);
        layerDrawing.redo();

        // A double-dot stroke starts for any mode and step except calibration past step 1 and
        // volume step 1. For example, distance with a null step starts drawing at a width of 2 dp,
        // calibration step 2 skips it, and volume step 2 starts it.
        if (!MeasureMode.MEASURE_CALIBRATION_MODE.equals(mode) || "MEASURE_CALIBRATION_STEP_1".equals(widgetStep)) {
            // start a Double line
            if (!"MEASURE_VOLUME_STEP_1".equals(widgetStep)) {
                layerDrawing.getSelectedLayerIndex();
                layerDrawing.setCurrentDrawingLayerType(LayerType.DOUBLE_DOTS);
                touchDrawing.startDrawing(LayerType.DOUBLE_DOTS, (int) ViewUtils.dpToPx(2.0F));
                layerDrawing.setEditMode(false);
            }
        }

        if (modeListener != null) {
            // Every caller in this class passes a non-null mode, so toString is safe to call here.
            modeListener.onModeChanged(true, getMeasureMode().toString());
        }
        showFragmentPanel();
    }

    /**
     * Nothing is logged unless the tile view accepts the new measure layers. Only area and volume
     * produce an analytics event; distance and calibration do not.
     */
    private void trackMeasureUsage() {
        if (!tileViewGroup.getTileView().setMeasureDrawings(layerDrawing.getLayerManager().getNewLayers())) {
            return;
        }
        String measureType = null;

        if (MeasureMode.MEASURE_AREA_MODE.equals(currentMeasureMode)) {
            measureType = "Area";
        } else if (MeasureMode.MEASURE_VOLUME_MODE.equals(currentMeasureMode)) {
            measureType = "Volume";
        }
        if (measureType != null) {
            AnalyticsTracker.logMeasureOnPlanClosed(measureType);
        }
    }

    /**
     * This acts only when the listener is a Fragment that is still attached to an activity, and it
     * unlocks that activity's orientation.
     */
    private void dismissFragmentPanel() {
        Fragment fragment = ViewUtils.castOrNull(modeListener, Fragment.class);
        if (null != fragment && fragment.getActivity() != null) {
            ActivityUtils.unlockOrientation(fragment.getActivity());
        }
    }

    /**
     * This runs from update when the layer history changes while measuring. In calibration mode
     * with no new layers, the flow restarts at step 1 with animation.
     */
    private void updateMeasureDisplays() {
        List<LayerDrawingInfo> layers = layerDrawing.getLayerManager().getNewLayers();
        if (MeasureMode.MEASURE_CALIBRATION_MODE.equals(getMeasureMode())) {
            if (CollectionUtils.isNullOrEmpty(layers)) {
                applyMeasureMode(MeasureMode.MEASURE_CALIBRATION_MODE, "MEASURE_CALIBRATION_STEP_1", true);

            }
        } else if (MeasureMode.MEASURE_DISTANCE_MODE.equals(getMeasureMode()) ||
                MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode()) && tileViewGroup.getTileView().setMeasureDrawings(layers) ||
                MeasureMode.MEASURE_VOLUME_MODE.equals(getMeasureMode()) && tileViewGroup.getTileView().setMeasureDrawings(layers)
        ) {
            // Because && binds tighter than ||, distance always reaches this point, while area and
            // volume do so only when setMeasureDrawings accepts the layers. Only area also fills
            // the second displayer.
            editorWidget.getMeasurePanel().getFirstMeasureDisplayer().measure(layers);
            if (MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode())) {
                editorWidget.getMeasurePanel().getSecondMeasureDisplayer().measure(layers);
            }
        } else {
            // In any other case, both displayers are cleared with empty lists.
            editorWidget.getMeasurePanel().getFirstMeasureDisplayer().measure(new ArrayList<>());
            editorWidget.getMeasurePanel().getSecondMeasureDisplayer().measure(new ArrayList<>());
        }
    }

    public interface ModeListener {
        void onModeChanged(boolean editMode, String title);

        void onMeasureModeChanged(MeasureMode mode);
    }

    @Override
    public void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labels) {
        tileViewGroup.setMeasureLabels(labels);
    }

    @Override
    public void onThicknessCommitted(int thickness) {
        AnalyticsTracker.logDrawOnDocument(launchType, "change thickness", false);
        applyThickness(thickness, true);
    }

    /**
     * This leaves the measure flow without tracking usage, then returns the views to edit mode
     * with no title.
     */
    @Override
    public void onMeasureDismissed() {
        layerDrawing.refreshLayers();
        tileViewGroup.getTileView().clearMeasureLayers();
        touchDrawing.stopDrawing();
        editorWidget.resetMeasurePanel();
        currentMeasureMode = null;
        layerDrawing.undo();
        modeListener.onModeChanged(false, null);
    }

    /**
     * Back is consumed when the default panel is showing or any measure mode is active, and it is
     * handled as a cancel.
     */
    @Override
    public boolean onBackPressed() {
        if (editorWidget.isDefaultPanelVisible() || getMeasureMode() != null) {
            onCancelRequested();
            return true;
        }
        return false;
    }

    /**
     * Tapping an existing layer switches the tool only outside measure mode, because measure
     * layers must not change the active tool.
     */
    @Override
    public void onLayerSelected(LayerDrawingInfo vectorLayer) {
        if (vectorLayer == null) {
            return;
        }
        if (getMeasureMode() != null) {
            return;
        }
        selectLayerType(vectorLayer.getLayerType());
    }

    /**
     * Any zoom or scale change during calibration cancels the calibration. It has no effect in the
     * other modes.
     */
    @Override
    public void onScaleChanged(int newZoom, int maxZoom, float zoomScale) {
        if (getMeasureMode() == MeasureMode.MEASURE_CALIBRATION_MODE) {
            onCancelRequested();
        }
    }

    @Override
    public void onMenuItemClicked(MenuItem item, int menuType) {
        switch (item.getId()) {
            case R.id.NAVIGATION_MENU_STYLE:
                host.onPreviousPressed();
                break;

            case R.id.NAVIGATION_MENU_LAYERS:
                host.onNextRequested();
                break;

            // Calibration is not logged here; onCalibrationDone logs it with the chosen unit.
            case R.id.POPUP_ITEM_MEASURE_CALIBRATION: {
                applyMeasureMode(MeasureMode.MEASURE_CALIBRATION_MODE, "MEASURE_CALIBRATION_STEP_1", false);
                break;
            }

            case R.id.POPUP_ITEM_MEASURE_DISTANCE: {
                AnalyticsTracker.logMeasureOnPlan("distance", launchType, source);
                applyMeasureMode(MeasureMode.MEASURE_DISTANCE_MODE, null, false);
                break;
            }

            case R.id.POPUP_ITEM_MEASURE_AREA: {
                AnalyticsTracker.logMeasureOnPlan("area", launchType, source);
                applyMeasureMode(MeasureMode.MEASURE_AREA_MODE, null, false);
                break;
            }
            // Volume starts at step 1, which applyMeasureMode treats as the one step that begins
            // no double-dot stroke.
            case R.id.POPUP_ITEM_MEASURE_VOLUME:
                AnalyticsTracker.logMeasureOnPlan("volume", launchType, source);
                applyMeasureMode(MeasureMode.MEASURE_VOLUME_MODE, "MEASURE_VOLUME_STEP_1", false);
                break;

            case R.id.NAVIGATION_MENU_SQUARE:
                AnalyticsTracker.logDrawOnDocument(launchType, "add square", false);
                startLayer(LayerType.RECT);
                break;

            case R.id.POPUP_ITEM_CLOUD:
                AnalyticsTracker.logDrawOnDocument(launchType, "add cloud", false);
                startLayer(LayerType.CLOUD);
                break;

            case R.id.POPUP_ITEM_DRAW_LINE:
                AnalyticsTracker.logDrawOnDocument(launchType, "add line", false);
                startLayer(LayerType.LINE);
                break;

            case R.id.POPUP_ITEM_DRAW_ELLIPSIS:
                AnalyticsTracker.logDrawOnDocument(launchType, "add ellipsis", false);
                startLayer(LayerType.OVAL);
                break;

            case R.id.POPUP_ITEM_DRAW_ARROW:
                AnalyticsTracker.logDrawOnDocument(launchType, "add arrow", false);
                startLayer(LayerType.ARROW);
                break;
        }
    }

    @Override
    public void onConfirmRequested(boolean calibrationFinish) {
        currentLayerType = null;
        currentUndoPosition = -1;
        if (!MeasureMode.MEASURE_CALIBRATION_MODE.equals(getMeasureMode())) {
            editorWidget.showDefaultView();
            editorWidget.closeMenu();
        }

        if (!calibrationFinish) {
            touchDrawing.stopDrawing();
        }
        layerDrawing.discardCurrentLayer();
        layerDrawing.setEditMode(true);
        // The title is the current mode's name, or null when not measuring.
        modeListener.onModeChanged(false, getMeasureMode() != null ? getMeasureMode().toString() : null);
    }

    /**
     * Layers are refreshed first only when the selection is kept, which is the cancel path outside
     * measure mode and the non-deletion path in update.
     */
    private void resetEditor(boolean keepSelection) {
        currentLayerType = null;
        currentUndoPosition = -1;
        if (keepSelection) {
            layerDrawing.refreshLayers();
        }
        editorWidget.showDefaultView();
        editorWidget.closeMenu();
        touchDrawing.stopDrawing();
        layerDrawing.discardCurrentLayer();
        layerDrawing.setEditMode(true);
        modeListener.onModeChanged(false, null);
    }

    @Override
    public void onLayerMoved(float x, float y, LayerDrawingInfo topLayer, List<LayerDrawingInfo> layers) {
        // This uses the same precedence as updateMeasureDisplays, but with no else-branch. Moving
        // a layer in other cases leaves the displayed values unchanged.
        if (MeasureMode.MEASURE_DISTANCE_MODE.equals(getMeasureMode()) ||
                MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode()) && tileViewGroup.getTileView().setMeasureDrawings(layers) ||
                MeasureMode.MEASURE_VOLUME_MODE.equals(getMeasureMode()) && tileViewGroup.getTileView().setMeasureDrawings(layers)
        ) {
            editorWidget.getMeasurePanel().getFirstMeasureDisplayer().measure(layers);
            if (MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode())) {
                editorWidget.getMeasurePanel().getSecondMeasureDisplayer().measure(layers);
            }
        }
    }


    @Override
    public void onCancelRequested() {
        // Cancelling while measuring resumes the host, leaves the measure mode and resets without
        // keeping the selection. Cancelling outside measure mode resets and keeps it.
        if (getMeasureMode() != null) {
            host.onResume();
            exitMeasureMode();
            resetEditor(false);
        } else {
            resetEditor(true);
        }
    }

    @Override
    public void onStateChanged(boolean flipVisible, boolean voiceSnapVisible, boolean readOnly, boolean hidden, String tabLabel) {
        // The bar is visible only when it is neither hidden nor read-only. The form-details check
        // ignores letter case and treats a null or empty label as false.
        boolean showAll = !hidden && !readOnly;
        rootView.setVisibility(showAll ? View.VISIBLE : View.GONE);
        boolean isFormDetails = !StringUtils.isNullOrEmpty(tabLabel) && tabLabel.equalsIgnoreCase("form details");
        editorWidget.setMenuEnabled(flipVisible, isFormDetails);
        if (readOnly) {
            editorWidget.closeMenuWithTransition(false);
        }
    }

    @Override
    public void onCalibrationDone(double distance, String unit) {
        List<LayerDrawingInfo> layers = layerDrawing.getLayerManager().getNewLayers();
        // Calibration needs exactly two new layers, one for each endpoint. Any other count is
        // logged as an error and the calibration is not applied.
        if (CollectionUtils.isNullOrEmpty(layers) || layers.size() != 2) {
            ApiLogger.errorThrowable(getLogTag(), new IllegalStateException("Calibration Done with wrong points number"));
            return;
        }
        AnalyticsTracker.logMeasureOnPlan("calibration", launchType, unit);
        // The entered distance and unit are paired with the on-view distance that ViewUtils
        // computes between the first point of each of the two layers.
        editorWidget.getMeasurePanel().setCalibration(
                distance,
                unit,
                ViewUtils.distance(
                        layers.get(0).getPointList().get(0).x,
                        layers.get(0).getPointList().get(0).y,
                        layers.get(1).getPointList().get(0).x,
                        layers.get(1).getPointList().get(0).y
                )
        );
        layerDrawing.refreshLayers();
        layerDrawing.undo();
        touchDrawing.stopDrawing();
        tileViewGroup.getTileView().clearMeasureLayers();
        editorWidget.resetMeasurePanel();
        currentMeasureMode = null;
        modeListener.onModeChanged(false, null);

        dismissFragmentPanel();
    }

    /**
     * On a fresh entry, the volume flow advances to step 2. On restore, it only remeasures the
     * existing layers and returns when there are none.
     */
    @Override
    public void onVolumeEntered(double height, String unit, boolean restore) {
        editorWidget.getMeasurePanel().showMeasuredValue(height, unit);

        if (!restore) {
            applyMeasureMode(MeasureMode.MEASURE_VOLUME_MODE, "MEASURE_VOLUME_STEP_2", false);
        } else {
            List<LayerDrawingInfo> layers = layerDrawing.getLayerManager().getNewLayers();
            if (CollectionUtils.isNullOrEmpty(layers)) {
                return;
            }
            editorWidget.getMeasurePanel().getFirstMeasureDisplayer().measure(layers);
        }
    }

    @Override
    public void onDrawingFinished(LayerDrawingInfo vectorLayer, LayerDrawingInfo leftPoint) {
        tileViewGroup.addAnnotation(vectorLayer);
        // Only double-dot strokes carry a second point and drive the measurement. The other layer
        // types are just added as annotations.
        if (vectorLayer.getLayerType() == LayerType.DOUBLE_DOTS) {
            tileViewGroup.addAnnotation(leftPoint);
            List<LayerDrawingInfo> layers = layerDrawing.getLayerManager().getNewLayers();

            // Distance always updates the display. In the other modes, the update depends on
            // setMeasureDrawings returning true, and volume hides the panel after measuring.
            if (MeasureMode.MEASURE_DISTANCE_MODE.equals(getMeasureMode()) || tileViewGroup.getTileView().setMeasureDrawings(layers)
            ) {
                if (CollectionUtils.isNullOrEmpty(layers)) {
                    return;
                }
                editorWidget.getMeasurePanel().getFirstMeasureDisplayer().measure(layers);
                if (MeasureMode.MEASURE_AREA_MODE.equals(getMeasureMode())) {
                    editorWidget.getMeasurePanel().getSecondMeasureDisplayer().measure(layers);
                }
                if (MeasureMode.MEASURE_VOLUME_MODE.equals(getMeasureMode())) {
                    editorWidget.getMeasurePanel().hideAll();
                }
            }
        }
        if (vectorLayer.getLayerType() == LayerType.DOUBLE_DOTS) {
            // A finished calibration segment is confirmed while the touch drawing keeps running,
            // and the flow then moves to step 2.
            if (MeasureMode.MEASURE_CALIBRATION_MODE.equals(getMeasureMode())) {
                onConfirmRequested(true);
                if (MeasureMode.MEASURE_CALIBRATION_MODE.equals(getMeasureMode())) {
                    applyMeasureMode(getMeasureMode(), "MEASURE_CALIBRATION_STEP_2", false);
                }
            }
        }
    }

    @Override
    public void onItemClick(TabState record, int pos) {
        AnalyticsTracker.logDrawOnDocument(launchType, "change color", false);
        // The tab record's position is passed straight to applyColor as the color value.
        applyColor(record.getPosition());
    }

    @Override
    public void onMenuItemSelected(BottomBarDocumentEditorMenuWidget.MenuItem2 item) {
        switch (item) {
            case DRAWING:
                AnalyticsTracker.logDrawOnDocument(launchType, "draw free hand", false);
                startLayer(LayerType.FREE_LINE);
                break;
            case TEXT:
                AnalyticsTracker.logDrawOnDocument(launchType, "add text", false);
                startLayer(LayerType.TEXT);
                break;
            case PIN:
                AnalyticsTracker.logDrawOnDocument(launchType, "add pin", false);
                startLayer(LayerType.PIN);
                break;
        }
    }

    @Override
    public MeasureMode getMeasureMode() {
        return currentMeasureMode;
    }

    @Override
    public void onThicknessChanging(int thickness) {
        applyThickness(thickness, false);
    }

    public boolean isMeasureModeNone() {
        return getMeasureMode() == null;
    }

    String getLogTag() {
        return "BottomBarEditorModeHandler";
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observed data must be a LayerManager.LayerState, otherwise this cast throws.
        LayerManager.LayerState state = (LayerManager.LayerState) data;

        // For example, with currentUndoPosition at 2, a layer count of 2 or a deletion resets the
        // editor. The reset is skipped on the first update after a restore or when the selection
        // is kept.
        if (state.layerCount <= currentUndoPosition || state.deleted) {
            if (!restoring && !state.selectionKept) {
                resetEditor(!state.deleted);
            }
        }
        restoring = false;
        // A history change during measuring only refreshes the measurements and skips the color
        // and size sync below.
        if (getMeasureMode() != null && state.fromHistory) {
            updateMeasureDisplays();
            return;
        }
        int color = state.selectedColor;
        // A color of 0 and a size of -1 both mean no value. Only real values are persisted and
        // pushed to the widget and the tile view.
        if (color != 0) {
            preferences.putInt("CURRENT_STROKE_COLOR", color);
            editorWidget.setSelectedColor(color);
            tileViewGroup.getTileView().setLineWidth(color);
        }
        if (state.selectedSize > -1) {
            preferences.putInt("CURRENT_STROKE_SIZE", state.selectedSize);
            editorWidget.setThickness(state.selectedSize);
            tileViewGroup.getTileView().setTouchWidth(state.selectedSize);
        }
    }

    private void applyColor(int position) {
        editorWidget.setSelectedColor(position);
        tileViewGroup.getTileView().setLineWidth(position);
    }

    private void restoreLayer() {
        if (currentLayerType != null) {
            editorWidget.setTitleForTool(currentLayerType);
            editorWidget.expandIfNeeded();
            modeListener.onModeChanged(true, null);
        }
        reapplyMeasureMode();
    }

    private void loadPreferences() {
        // The defaults are red and a size of 8 until update or a commit stores other values.
        applyColor(preferences.getIntValue("CURRENT_STROKE_COLOR", Color.RED));
        applyThickness(preferences.getIntValue("CURRENT_STROKE_SIZE", 8), true);
    }

    /**
     * The flag is true for committed or loaded sizes and false while the slider is still moving,
     * as in onThicknessChanging.
     */
    private void applyThickness(int thickness, boolean editPreference) {
        editorWidget.setThickness(thickness);
        tileViewGroup.getTileView().setTouchWidth(thickness);
        layerDrawing.setLayerVisibility(thickness, editPreference);
    }

    /**
     * This is the counterpart of dismissFragmentPanel. It toggles the orientation of the host
     * fragment's activity when the listener is an attached Fragment.
     */
    private void showFragmentPanel() {
        Fragment fragment = ViewUtils.castOrNull(modeListener, Fragment.class);
        if (null != fragment && fragment.getActivity() != null) {
            ActivityUtils.toggleOrientation(fragment.getActivity());
        }
    }
}
