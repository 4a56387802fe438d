/*
 * Shows the drawing colours from the tile_drawing_colors and tile_drawing_colors_enabled array
 * resources as a horizontal row and forwards a tapped colour to an outside listener. A styleable
 * boolean read at construction picks between two modes. When it is false, the row starts empty,
 * each toggle either fills it with a layout animation or empties it, and a tap also hides it. When
 * it is true, the colours are shown at once and toggling changes nothing. The adapter gets a fresh
 * list on every visibility change.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.StyleableAttrIds;
import app.state.TabState;

import com.solrefen.solrefen.R;

import java.util.ArrayList;

public class ColorSubMenuItemRecyclerView extends RecyclerView {

    private ColorSubMenuAdapter adapter;
    private ColorSubMenuViewHolder.ColorSelectListener listener;
    private boolean dataShown = false;
    private boolean layoutAnimated = false;

    public ColorSubMenuItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.ColorSubMenuItemRecyclerView, 0, 0);
        try {
            // Index 0 of the styleable array; it reads as false, the toggling mode, when the
            // attribute is absent.
            layoutAnimated = attributes.getBoolean(0, false);
        } finally {
            attributes.recycle();
        }
    }

    private void onItemSelected(TabState tabState, int position) {
        // In the toggling mode a chosen colour also collapses the row before the listener hears of
        // it.
        if (!layoutAnimated) toggleDataVisibility();
        if (listener != null) {
            listener.onItemClick(tabState, position);
        }
    }

    private void init(Context context) {
        this.adapter = new ColorSubMenuAdapter(this::onItemSelected);
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        applyLayoutAnimation();
    }

    public boolean isDataShown() {
        return dataShown;
    }

    public void applyLayoutAnimation() {
        if (!layoutAnimated) setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), com.solrefen.solrefen.R.anim.tile_color_list_layout_animation));
        setDataVisibility(layoutAnimated);
    }

    public boolean toggleDataVisibility() {
        if (layoutAnimated) return true;
        // The animation is scheduled before the new items are set, so it plays on the layout that
        // shows them; hiding is not animated.
        if (!dataShown) scheduleLayoutAnimation();
        dataShown = !dataShown;
        setDataVisibility(dataShown);
        return dataShown;
    }

    public void setDataVisibility(boolean visible) {
        TypedArray colorCodes = getContext().getResources().obtainTypedArray(R.array.tile_drawing_colors);
        TypedArray colorEnableds = getContext().getResources().obtainTypedArray(R.array.tile_drawing_colors_enabled);
        ArrayList<TabState> tabStates = new ArrayList<>();
        if (visible) {
            // Builds one TabState per entry of the colour array, paired by index with the enabled
            // flag; a missing flag reads as false.
            for (int i = 0; i < colorCodes.length(); i++) {
                tabStates.add(new TabState(
                        colorCodes.getColor(i, 0),
                        colorEnableds.getBoolean(i, false)
                ));
            }
            colorCodes.recycle();
            colorEnableds.recycle();
        }
        adapter.setItems(tabStates);
    }

    public void setListener(ColorSubMenuViewHolder.ColorSelectListener listener) {
        this.listener = listener;
    }
}
