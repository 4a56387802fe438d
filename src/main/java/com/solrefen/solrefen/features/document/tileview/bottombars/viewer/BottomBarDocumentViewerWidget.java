/*
 * Builds the document viewer's bottom bar from tile_bottom_bar_viewer_widget and exposes its six
 * buttons through the BottomBarButton enum. Construction inflates the layout, looks up the views,
 * fills the enum-to-view map, sets the add button's chain style and wires every button to this
 * class as click listener. Clicks come back through onClick to dispatchClick, which turns the view
 * id into an enum value for the single OnButtonClickListener. The enable and visibility setters go
 * through the same map.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrefen.solrefen.R;

import java.util.HashMap;

public class BottomBarDocumentViewerWidget extends ConstraintLayout implements View.OnClickListener {

    public View addButton;
    public View visualEditorButton;
    View rotateButton;
    View comparisonButton;
    View historyButton;
    public View tasksButton;

    /**
     * Filled once in mapButtons with every enum value, so a lookup by BottomBarButton finds a view
     * as long as the layout has that id.
     */
    private final HashMap<BottomBarButton, View> buttonViews = new HashMap<>();

    private OnButtonClickListener listener;

    protected String logTag = "BottomBarDocumentViewerWidget";

    public BottomBarDocumentViewerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews(context);
    }

    private void setUpViews(Context context) {
        inflate(context, R.layout.tile_bottom_bar_viewer_widget, this);
        addButton = findViewById(R.id.addButton);
        visualEditorButton = findViewById(R.id.visualEditorButton);
        rotateButton = findViewById(R.id.rotateButton);
        comparisonButton = findViewById(R.id.comparisonButton);
        historyButton = findViewById(R.id.historyButton);
        tasksButton = findViewById(R.id.tasksButton);

        mapButtons();

        // 2 or 0 for the add button's layout parameter, chosen by a bool resource
        boolean hasMenuAt0Eed = getResources().getBoolean(R.bool.isTablet);
        // In ConstraintLayout 0 is CHAIN_SPREAD and 2 is CHAIN_PACKED, so a true bool asks for a
        // packed chain and false for a spread one.
        int middleViewId = hasMenuAt0Eed ? 2 : 0;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) addButton.getLayoutParams();
        layoutParams.horizontalChainStyle = middleViewId;
        // The params are set back so that a new layout pass picks up the changed chain style.
        addButton.setLayoutParams(layoutParams);

        bindClickListeners();
    }

    private void mapButtons() {
        buttonViews.put(BottomBarButton.ADD, addButton);
        buttonViews.put(BottomBarButton.VISUAL_EDITOR, visualEditorButton);
        buttonViews.put(BottomBarButton.ROTATE, rotateButton);
        buttonViews.put(BottomBarButton.COMPARISON, comparisonButton);
        buttonViews.put(BottomBarButton.HISTORY, historyButton);
        buttonViews.put(BottomBarButton.TASKS, tasksButton);
    }

    private void bindClickListeners() {
        addButton.setOnClickListener(this);
        visualEditorButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        comparisonButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        tasksButton.setOnClickListener(this);
    }

    public void setButtonEnabled(BottomBarButton buttonId, boolean enabled) {
        View button = buttonViews.get(buttonId);
        button.setEnabled(enabled);
        // A disabled button is dimmed to 30% opacity as well as ignoring taps.
        button.setAlpha(enabled ? 1.0f : 0.3f);
    }

    public boolean isButtonVisible(BottomBarButton buttonId) {
        // Checks the map for null first, so an enum value without a view reads as not visible
        // instead of failing.
        return buttonViews.get(buttonId) != null && buttonViews.get(buttonId).getVisibility() == VISIBLE;
    }

    void dispatchClick(View view) {
        // Clicks that arrive before a listener is set are dropped, and ids not in the switch are
        // ignored.
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.addButton:
                listener.onButtonClick(BottomBarButton.ADD);
                break;
            case R.id.visualEditorButton:
                listener.onButtonClick(BottomBarButton.VISUAL_EDITOR);
                break;
            case R.id.rotateButton:
                listener.onButtonClick(BottomBarButton.ROTATE);
                break;
            case R.id.comparisonButton:
                listener.onButtonClick(BottomBarButton.COMPARISON);
                break;
            case R.id.historyButton:
                listener.onButtonClick(BottomBarButton.HISTORY);
                break;
            case R.id.tasksButton:
                listener.onButtonClick(BottomBarButton.TASKS);
                break;
            default:
                break;
        }
    }

    public String getLogTag() {
        if (logTag == null) {
            // Falls back to the runtime class's simple name only when logTag has been set to null,
            // for example by a subclass.
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void onClick(View view) {
        dispatchClick(view);
    }

    public enum BottomBarButton {
        ADD, VISUAL_EDITOR, ROTATE, COMPARISON, HISTORY, TASKS
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtonVisible(BottomBarButton button, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden button gives up its space and the chain
        // spreads the remaining buttons.
        buttonViews.get(button).setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnButtonClickListener {
        void onButtonClick(BottomBarButton button);
    }
}
