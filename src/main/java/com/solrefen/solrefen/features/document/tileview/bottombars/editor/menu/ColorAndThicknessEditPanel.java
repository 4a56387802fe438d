/*
 * Extends the color picker with a thickness row that switches between the color list and the
 * thickness seek bar and label. Tapping the thickness container toggles the color list. While the
 * list is shown, the seek bar and label are hidden and isExpanded is true. Picking a color or
 * calling collapseData brings the controls back. isExpanded is saved and restored with the view
 * state, so the expanded layout comes back after the view is recreated.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.solrefen.solrefen.R;

public class ColorAndThicknessEditPanel extends ColorPickerPanel {
    @State
    boolean isExpanded = false;

    public ColorAndThicknessEditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // super.init inflates the layout and looks up thicknessContainer, so the click listener
        // can only be attached after it returns; the listener is attached only if the layout has
        // that container.
        super.init(context);
        if(thicknessContainer != null) {
            thicknessContainer.setOnClickListener(this::toggleExpanded);
        }
    }

    // Hides the thickness controls while the color list is expanded
    private void toggleExpanded(View v) {
        // A true result from toggleDataVisibility is treated as the list now being shown;
        // INVISIBLE hides the controls but keeps the space they take in the layout.
        if(colorSubMenu.toggleDataVisibility()) {
            thicknessSeekBar.setVisibility(INVISIBLE);
            thicknessText.setVisibility(INVISIBLE);
            isExpanded = true;
        } else {
            // On collapse, the bounds changes of this panel's children are animated as the
            // controls reappear.
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new androidx.transition.ChangeBounds());
            TransitionManager.beginDelayedTransition(this, transitionSet);
            showControls();
            isExpanded = false;
        }
    }

    private void showControls() {
        thicknessSeekBar.setVisibility(VISIBLE);
        thicknessText.setVisibility(VISIBLE);
    }

    @Override
    public void setSelectedColor(int color) {
        super.setSelectedColor(color);
        showControls();
        // The list is toggled only when it is shown, since toggling a hidden list would open it.
        if(colorSubMenu.isDataShown()) {
            colorSubMenu.toggleDataVisibility();
        }
        isExpanded = false;
    }

    public void collapseData() {
        if(colorSubMenu.isDataShown()) {
            colorSubMenu.toggleDataVisibility();
            showControls();
            isExpanded = false;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The helper sets isExpanded and hands the parent's state to super; if the panel was
        // expanded, the list is toggled and the controls are hidden again, as in toggleExpanded
        // but without an animation.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
        if(isExpanded) {
            colorSubMenu.toggleDataVisibility();
            thicknessSeekBar.setVisibility(INVISIBLE);
            thicknessText.setVisibility(INVISIBLE);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public int getThicknessText() {
        return R.string.tile_thickness_edit_label;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tile_color_thickness_panel;
    }
}
