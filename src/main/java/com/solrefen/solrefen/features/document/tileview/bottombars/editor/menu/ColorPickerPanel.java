/*
 * Base color-and-thickness panel. It inflates the layout returned by getLayoutId, caches the child
 * views, and forwards seek bar events to a ColorPickerListener, which is also handed to the color
 * list for color picks. Subclasses override getLayoutId, getThicknessText and init to reuse this
 * wiring with another layout. setThickness pushes a value into both the label and the seek bar.
 * User drags report onThicknessChanging while moving and onThicknessCommitted on release.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.color.ColorSubMenuItemRecyclerView;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.color.ColorSubMenuViewHolder;

public class ColorPickerPanel extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener {
    private ColorPickerListener listener;
    ColorSubMenuItemRecyclerView colorSubMenu;
    TextView thicknessText;
    View colorPreview;
    ViewGroup thicknessContainer;
    SeekBar thicknessSeekBar;

    public ColorPickerPanel(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the superclass constructor, so an override executes before the subclass's own
     * field initializers have run.
     */
    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        colorSubMenu = findViewById(R.id.color_picker_submenu);
        thicknessText = findViewById(R.id.thickness_text);
        colorPreview = findViewById(R.id.color_preview);
        thicknessContainer = findViewById(R.id.constraint_thickness);
        thicknessSeekBar = findViewById(R.id.thickness_seek_bar);
        // Lets child views draw outside this panel's bounds.
        setClipChildren(false);
        thicknessSeekBar.setOnSeekBarChangeListener(this);
    }

    public ColorPickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.tile_color_picker_panel;
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
        // The same listener goes to the color list, because ColorPickerListener extends its color
        // select listener.
        colorSubMenu.setListener(listener);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in setThickness also triggers this callback with fromUser false; filtering
        // on fromUser keeps values set by code from being reported as user changes.
        if(fromUser) {
            if(this.listener != null) {
                this.listener.onThicknessChanging(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the seek bar's final progress once the touch ends.
        listener.onThicknessCommitted(seekBar.getProgress());
    }

    public void setSelectedColor(int color) {
        if(colorPreview != null) {
            ViewCompat.setBackgroundTintList(colorPreview, ColorStateList.valueOf(color));
        }
    }

    public void setThickness(int t) {
        // The label resource from getThicknessText is formatted with t as its argument, and the
        // seek bar is moved to the same value.
        thicknessText.setText(getContext().getString(getThicknessText(), t));
        thicknessSeekBar.setProgress(t);
    }

    public int getThicknessText() {
        return R.string.tile_thickness_label;
    }

    public interface ColorPickerListener extends ColorSubMenuViewHolder.ColorSelectListener {
        void onThicknessChanging(int t);
        void onThicknessCommitted(int t);
    }
}
