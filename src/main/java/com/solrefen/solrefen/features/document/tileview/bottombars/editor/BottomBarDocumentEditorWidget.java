/*
 * Editor bottom bar that combines the tool button row, a container holding one sub-menu at a time,
 * a default panel with title, cancel and confirm, a colour and thickness panel, and a measure
 * panel. Button taps run onMenuItemClicked and then showMenu, which swaps the sub-menu in
 * menuContainer and records selectedItem; the sub-menus and panels report to the one Listener
 * given to setListener. Several methods switch which panels are visible, each inside a delayed
 * transition on the grandparent view, so the widget must sit at least two levels inside a
 * ViewGroup. The expanded flag tracks whether the container is shown below the button row, and
 * selectedItem and showCalibrationDone survive instance-state saving.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.annotation.layer.LayerType;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.BottomBarDocumentEditorMenuWidget.MenuItem2;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.ColorAndThicknessEditPanel;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.ColorPickerPanel;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.MeasureMenu;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.MeasurePanel;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.RotateMenu;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.ShapeMenu;
import com.solrefen.solrefen.features.document.tileview.customviews.MeasureDrawingView;
import com.solrefen.solrefen.views.SwipeGestureListener;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.Map;

import measure.MeasureMode;
import measurecancel.MeasureCancelSupport;

public class BottomBarDocumentEditorWidget extends ConstraintLayout implements MeasurePanel.MeasurePanelListener {

    protected String logTag = BottomBarDocumentEditorWidget.class.getSimpleName();

    BottomBarDocumentEditorMenuWidget menuWidget;
    ColorPickerPanel colorPanel;
    MeasureMenu measureMenu;
    /**
     * The sub-menu view last added to menuContainer; each new sub-menu replaces it, and it is null
     * until the first one is added.
     */
    View currentMenu = null;
    FrameLayout menuContainer;
    ColorAndThicknessEditPanel colorThicknessPanel;
    MeasurePanel measurePanel;
    View cancelButton, confirmButton, defaultPanel;
    View menuBackground;
    TextView titleText;

    /**
     * Item whose sub-menu is open, or null when none is; a second tap on it closes the menu, and
     * it is saved with the instance state so the menu reopens after a restore.
     */
    @State
    BottomBarDocumentEditorMenuWidget.MenuItem2 selectedItem;

    private BottomBarDocumentEditorWidget.Listener listener;
    /**
     * True when menuContainer is anchored under the button row; applyConstraints flips it after
     * every layout change it makes.
     */
    boolean expanded = false;
    private TransitionSet transition;
    private int selectedColor;
    /**
     * selectedColor and thickness are kept so that a ColorPickerPanel built later by showMenu
     * starts with the current values.
     */
    private int thickness;

    /**
     * Passed to MeasureMenu.populate whenever the measure sub-menu is built; it becomes true once
     * a calibration value is submitted and is saved with the instance state.
     */
    @State
    boolean showCalibrationDone = false;

    /**
     * One object serves the colour picker, the cancel support, the menu callbacks and the measure
     * flow; showMenu hands it to every sub-menu it creates.
     */
    public interface Listener extends ColorPickerPanel.ColorPickerListener, MeasureCancelSupport.CancelListener, BottomBarDocumentEditorMenuWidget.OnMenuItemSelectedListener {
        void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labels);

        void onMeasureDismissed();

        void onConfirmRequested(boolean returnHome);

        void onCancelRequested();

        void onCalibrationDone(double factor, String label);

        void onVolumeEntered(double factor, String label, boolean noYes);

        MeasureMode getMeasureMode();
    }

    public BottomBarDocumentEditorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Index 0 makes the sub-menu the first child of menuContainer, so it draws beneath any other
     * child there. On tablets it wraps its content and on phones it spans the container width,
     * centred horizontally in both cases.
     */
    private void addMenuView(View menuView) {
        currentMenu = menuView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getBoolean(R.bool.isTablet) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        menuView.setLayoutParams(params);
        menuContainer.addView(menuView, 0);
    }

    private void init(Context context) {
        inflate(context, R.layout.tile_bottom_bar_editor_widget, this);
        menuContainer = findViewById(R.id.bottom_bar_document_edit_menu_container);
        menuWidget = findViewById(R.id.bottom_bar_document_edit_mode_widget);
        menuBackground = findViewById(R.id.bottom_bar_document_edit_mode_widget_background);

        colorThicknessPanel = findViewById(R.id.bottom_bar_document_color_widget);
        defaultPanel = findViewById(R.id.bottom_bar_document_edit_default_menu);
        measurePanel = findViewById(R.id.bottom_bar_document_measure_menu);

        cancelButton = findViewById(R.id.bottom_bar_document_default_cancel_button);
        confirmButton = findViewById(R.id.bottom_bar_document_default_confirm_button);
        titleText = findViewById(R.id.bottom_bar_document_default_menu_title);

        // Fades and resizes together, linearly, over the system short animation time; every
        // visibility or constraint change in this class reuses this set.
        transition = new TransitionSet();
        transition.addTransition(new androidx.transition.Fade())
                .addTransition(new androidx.transition.ChangeBounds())
                .setInterpolator(new LinearInterpolator())
                .setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));

        menuWidget.setListener(this::onMenuItemClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        measurePanel.setListener(this);
    }

    /**
     * Both button handlers call the listener without a null check, so setListener must run before
     * these buttons can be tapped.
     */
    private void onCancelClicked(View view) {
        listener.onCancelRequested();
    }

    private void onConfirmClicked(View view) {
        listener.onConfirmRequested(false);
    }

    private void onMenuItemClicked(MenuItem2 menuItem) {
        showMenu(menuItem, true);
    }

    /**
     * notifyListener is true for user taps and false when restoring state. A tap on the item
     * already selected closes the menu; otherwise the old sub-menu is removed, a new one is built
     * with the current listener and values, and the container is shown if it is hidden. For
     * example, tapping SHAPE twice opens the shape menu and then closes it, while a restore with
     * SHAPE always reopens it.
     */
    private void showMenu(MenuItem2 menuItem, boolean notifyListener) {
        // Animates all the following visibility and layout changes under the grandparent view.
        TransitionManager.beginDelayedTransition((ViewGroup) getParent().getParent(), transition);
        if (menuItem == selectedItem && notifyListener) {
            closeMenu();
        } else {
            if (currentMenu != null) {
                menuContainer.removeView(currentMenu);
            }
            selectedItem = menuItem;
            menuWidget.setSelected(menuItem);
            switch (menuItem) {
                case COLOR:
                    colorPanel = new ColorPickerPanel(getContext());
                    colorPanel.setSelectedColor(selectedColor);
                    colorPanel.setThickness(thickness);
                    colorPanel.setListener(listener);
                    addMenuView(colorPanel);
                    break;
                case ROTATE:
                    RotateMenu rotateMenu = new RotateMenu(getContext());
                    rotateMenu.setListener(listener);
                    rotateMenu.populate();
                    addMenuView(rotateMenu);
                    break;
                case SHAPE:
                    ShapeMenu shapeMenu = new ShapeMenu(getContext());
                    shapeMenu.setListener(listener);
                    shapeMenu.populate();
                    addMenuView(shapeMenu);
                    break;
                // These tools get no sub-menu here; the listener is told only on a real tap, so a
                // restore does not start the tool again.
                case DRAWING:
                case TEXT:
                case PIN:
                    if (notifyListener)
                        listener.onMenuItemSelected(menuItem);
                    break;
                case MEASURE:
                    measureMenu = new MeasureMenu(getContext());
                    measureMenu.setListener(listener);
                    measureMenu.populate(showCalibrationDone);
                    addMenuView(measureMenu);
                    break;
            }
            expandIfNeeded();
        }
    }

    private void applyMeasureMode(MeasureMode measureMode, boolean setTextField) {
        measurePanel.showInput(measureMode, setTextField);
    }

    private void resetMeasure() {
        measurePanel.showMenu();
    }

    private void applyMeasureStep(MeasureMode measureMode) {
        measurePanel.showMeasure(measureMode);
    }

    /**
     * Hides the container with animation; closeMenuWithTransition(false) does the same without it.
     */
    public void closeMenu() {
        closeMenuWithTransition(true);
    }

    /**
     * Clears the selected item and the button highlight, collapses the colour panel's data, and
     * hides the container only if it is currently shown.
     */
    public void closeMenuWithTransition(boolean withTransition) {
        if (currentMenu != null) {
            menuContainer.removeView(currentMenu);
        }
        selectedItem = null;
        menuWidget.clearSelection();
        colorThicknessPanel.collapseData();
        toggleLayoutIfNeeded(withTransition);
    }

    /**
     * Returns to the button row: the default, colour and measure panels are hidden and the
     * sub-menu and its background are shown again.
     */
    public void showDefaultView() {
        TransitionManager.beginDelayedTransition((ViewGroup) getParent().getParent(), transition);
        colorThicknessPanel.setVisibility(INVISIBLE);
        defaultPanel.setVisibility(GONE);
        menuWidget.setVisibility(VISIBLE);
        measurePanel.setVisibility(GONE);
        if (currentMenu != null) {
            currentMenu.setVisibility(VISIBLE);
        }
        menuBackground.setVisibility(VISIBLE);
    }

    public void resetMeasurePanel() {
        measurePanel.hideAll();
    }

    public boolean isDefaultPanelVisible() {
        return defaultPanel.getVisibility() == VISIBLE;
    }

    /**
     * Hides the container only when it is shown, because applyConstraints always toggles.
     */
    public void toggleLayoutIfNeeded(boolean withTransition) {
        if (expanded) {
            applyConstraints(withTransition);
        }
    }

    /**
     * Shows the container only when it is hidden; collapseLayout toggles, so calling it here
     * expands.
     */
    public void expandIfNeeded() {
        if (!expanded) {
            collapseLayout();
        }
    }

    /**
     * A swipe down while the container is shown hides it, and a swipe up while it is hidden shows
     * it; neither applies while the colour panel is visible or the pin tool is selected. Returns
     * true only when the swipe toggled the layout.
     */
    public boolean handleKeyEvent(SwipeGestureListener.GestureSwipeDirection key) {
        if (((expanded && key == SwipeGestureListener.GestureSwipeDirection.down)
                || (!expanded && key == SwipeGestureListener.GestureSwipeDirection.up))
                && colorThicknessPanel.getVisibility() != VISIBLE
                && selectedItem != MenuItem2.PIN) {
            collapseLayout();
            return true;
        }
        return false;
    }

    public void setMenuEnabled(boolean isValidSnapshot, boolean areEditorsLoading) {
        menuWidget.updateEnabledState(isValidSnapshot, areEditorsLoading);
    }

    public void resetView() {
        showDefaultView();
    }

    /**
     * Switches to the default panel for the chosen tool and sets its title; the colour and
     * thickness panel is shown for every type except PIN, and any type not listed keeps the
     * previous title.
     */
    public void setTitleForTool(app.annotation.layer.LayerType type) {
        setColorAndThicknessEditPanelVisibility(type != app.annotation.layer.LayerType.PIN);
        switch (type) {
            case FREE_LINE:
                titleText.setText(R.string.tile_title_free_line);
                break;
            case ARROW:
                titleText.setText(R.string.tile_title_arrow);
                break;
            case LINE:
                titleText.setText(R.string.tile_title_line);
                break;
            case RECT:
                titleText.setText(R.string.tile_title_rectangle);
                break;
            case OVAL:
                titleText.setText(R.string.tile_title_oval);
                break;
            case CLOUD:
                titleText.setText(R.string.tile_title_cloud);
                break;
            case PIN:
                titleText.setText(R.string.tile_title_pin);
                break;
            case TEXT:
                titleText.setText(R.string.tile_title_text);
                break;
        }
    }

    /**
     * Sets the panel's mode, then picks its view from the mode and the step name, which are
     * compared as exact strings. Calibration step 1 returns the panel to its menu, calibration
     * step 2 and volume step 1 show the value input with no prefilled text, other calibration
     * steps change only the mode, and every other case shows the measure view. Calibration step 1
     * with withContainerTransform true is the only handled step that skips the panel visibility
     * switch.
     */
    public void onMeasureStepChanged(MeasureMode mode, String currentStep, boolean withContainerTransform) {
        measurePanel.setCurrentMode(mode);
        if (MeasureMode.MEASURE_CALIBRATION_MODE.equals(mode)) {
            if ("MEASURE_CALIBRATION_STEP_1".equals(currentStep)) {
                if (!withContainerTransform) {
                    resetMeasurePanelTransition();
                }
                resetMeasure(); //We reset the panel
            } else if ("MEASURE_CALIBRATION_STEP_2".equals(currentStep)) {
                resetMeasurePanelTransition();
                applyMeasureMode(mode, false);
            }
        } else if (MeasureMode.MEASURE_VOLUME_MODE.equals(mode) && "MEASURE_VOLUME_STEP_1".equals(currentStep)) {
            resetMeasurePanelTransition();
            applyMeasureMode(mode, false);
        } else {
            resetMeasurePanelTransition();
            applyMeasureStep(mode);
        }
    }

    /**
     * Leaves only the measure panel visible: the button row, default panel, colour panel and
     * background become invisible, and the sub-menu is removed from the layout.
     */
    public void resetMeasurePanelTransition() {
        TransitionManager.beginDelayedTransition((ViewGroup) getParent().getParent(), transition);
        colorThicknessPanel.setVisibility(INVISIBLE);
        defaultPanel.setVisibility(INVISIBLE);
        menuWidget.setVisibility(INVISIBLE);
        measurePanel.setVisibility(VISIBLE);
        if (currentMenu != null) {
            currentMenu.setVisibility(GONE);
        }
        menuBackground.setVisibility(INVISIBLE);
    }

    /**
     * Works on a copy of the current constraints. When expanded, the container's top is tied to
     * the parent's bottom, moving it out of view below; otherwise it is placed between the button
     * row and the parent's bottom. The flag is flipped only after applyTo, so expanded always
     * describes the layout just applied.
     */
    public void applyConstraints(boolean withTransition) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        if (expanded) {
            constraintSet.clear(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.TOP);
            constraintSet.clear(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            constraintSet.clear(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.TOP);
            constraintSet.clear(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.TOP, R.id.bottom_bar_document_edit_mode_widget, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.bottom_bar_document_edit_menu_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (withTransition) {
            TransitionManager.beginDelayedTransition((ViewGroup) getParent().getParent(), transition);
        }
        constraintSet.applyTo(this);
        expanded = !expanded;
    }

    /**
     * Always toggles the container with animation, whatever its current state.
     */
    public void collapseLayout() {
        applyConstraints(true);
    }

    @Override
    public void onLabelsChanged(Map<PointF, MeasureDrawingView.Label> labels) {
        if (listener != null) {
            listener.onLabelsChanged(labels);
        }
    }

    /**
     * withLine is not used; the input is shown for the listener's current mode with its text field
     * filled in, so the listener must already be set.
     */
    @Override
    public void onCalibrate(boolean withLine) {
        applyMeasureMode(listener.getMeasureMode(), true);
    }

    /** The measure step is undone like a cancel of the tool in use. */
    @Override
    public void onUndo() {
        if (listener != null) {
            listener.onCancelRequested();
        }
    }

    /**
     * With withContainerTransform only the measure panel is hidden and the listener is not told;
     * otherwise the bar returns to the default view and the listener is notified.
     */
    public void onMeasureDismissed(boolean withContainerTransform) {
        if (withContainerTransform) {
            measurePanel.hideAll();
        } else {
            showDefaultView();
            if (listener != null) {
                listener.onMeasureDismissed();
            }
        }
    }

    /**
     * Non-final values bring back the default view, while final ones only hide the measure panel.
     * In calibration mode a toast confirms the value, showCalibrationDone becomes true, and the
     * measure menu last built by showMenu is repopulated before the listener gets the factor. In
     * volume mode the value goes to the listener with isFinalValue as the last flag, and any other
     * mode changes only the visibility.
     */
    @Override
    public void onValueSubmitted(double value, String unit, boolean isFinalValue) {
        if (listener == null)
            return;

        if (!isFinalValue) {
            showDefaultView();
        } else {
            measurePanel.hideAll();
        }

        MeasureMode mode = listener.getMeasureMode();

        // Check if mode if calibration or volume
        if (MeasureMode.MEASURE_CALIBRATION_MODE.equals(mode)) {
            // indicate in toast
            Toast.makeText(getContext(), getResources().getString(R.string.tile_measure_calibration_done), Toast.LENGTH_LONG).show();
            showCalibrationDone = true;
            measureMenu.populate(true);
            listener.onCalibrationDone(value, unit);
        } else if (MeasureMode.MEASURE_VOLUME_MODE.equals(mode)) {
            listener.onVolumeEntered(value, unit, isFinalValue);
        }
    }

    /**
     * Falls back to the class's simple name if the field has been set to null.
     */
    public String getLogTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    public MeasurePanel getMeasurePanel() {
        return measurePanel;
    }

    @Override
    public void onCancelButtonClicked() {
        if (listener != null) {
            listener.onCancelRequested();
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Android and Java Lifecycle functions

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // StateSaver first restores selectedItem and showCalibrationDone and returns the parent
        // state, which the superclass then restores.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));

        // Update if needed
        if (selectedItem != null) {
            // Reopens the saved sub-menu without notifying the listener; this also shows the
            // container if it is hidden.
            showMenu(selectedItem, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The saved fields are wrapped around the superclass state, and restore unwraps them in
        // the same order.
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }


    // ---------------------------------------------------------------------------------------------
    // Sub-view management

    public void setColorAndThicknessEditPanelVisibility(boolean visible) {
        // Shows the default panel in place of the button row and hides the measure panel and the
        // sub-menu. The colour panel and its background are shown only when visible is true, and
        // the colour panel's data is collapsed every time.
        TransitionManager.beginDelayedTransition((ViewGroup) getParent().getParent(), transition);
        colorThicknessPanel.setVisibility(visible ? VISIBLE : INVISIBLE);
        colorThicknessPanel.collapseData();
        defaultPanel.setVisibility(VISIBLE);
        menuWidget.setVisibility(INVISIBLE);
        measurePanel.setVisibility(GONE);
        if (currentMenu != null) {
            currentMenu.setVisibility(GONE);
        }
        menuBackground.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setLaunchType(int serverID) {
        measurePanel.setLaunchType(serverID);
    }


    // ---------------------------------------------------------------------------------------------
    // Data management

    public void setListener(Listener listener) {
        // Sub-menus receive the listener when showMenu builds them, so any already open keep the
        // previous one; the colour and thickness panel gets it here directly.
        this.listener = listener;
        colorThicknessPanel.setListener(listener);
    }

    public void setSelectedColor(int color) {
        // Stored for colour panels built later, and pushed to the open colour panel, the tool
        // button tint and the colour and thickness panel.
        selectedColor = color;
        menuWidget.setSelectedColor(color);
        if (colorPanel != null) {
            colorPanel.setSelectedColor(color);
        }
        colorThicknessPanel.setSelectedColor(color);
    }

    public void setShowCalibrationDone(boolean showCalibrationDone) {
        // Only updates the flag; it shows the next time the MEASURE menu is built, not in a menu
        // that is already open.
        this.showCalibrationDone = showCalibrationDone;
    }

    public void setThickness(int thickness) {
        // Handled like the colour: stored for panels built later and pushed to the existing ones.
        this.thickness = thickness;
        if (colorPanel != null) {
            colorPanel.setThickness(thickness);
        }
        colorThicknessPanel.setThickness(thickness);
    }
}
