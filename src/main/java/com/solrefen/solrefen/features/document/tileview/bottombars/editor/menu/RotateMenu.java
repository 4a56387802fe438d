/*
 * Horizontal list of two rotation options, rotate right and rotate left, shown through a
 * ToolOptionAdapter. populate builds a new adapter with the cancel listener set at that moment, so
 * setListener has to come first. Calling populate again replaces the adapter and its items.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import measurecancel.MeasureCancelSupport;
import y4.MenuItem;
import com.solrefen.solrefen.R;
import y4.ToolOptionAdapter;

public class RotateMenu extends ConstraintLayout {
    RecyclerView menuRecycler;
    private ToolOptionAdapter adapter;
    private MeasureCancelSupport.CancelListener cancelListener;

    public RotateMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tile_rotate_menu, this);
        menuRecycler = findViewById(R.id.tile_rotate_menu_list);
    }

    public void populate() {
        adapter = new ToolOptionAdapter(cancelListener);
        ArrayList<MenuItem> items = new ArrayList<>();
        // Click handling keyed on item ids must use NAVIGATION_MENU_STYLE for the right rotation
        // and NAVIGATION_MENU_LAYERS for the left one.
        items.add(new MenuItem(R.id.NAVIGATION_MENU_STYLE, R.drawable.tile_ic_rotate_right, R.string.tile_rotate_right, false, true));
        items.add(new MenuItem(R.id.NAVIGATION_MENU_LAYERS, R.drawable.tile_ic_rotate_left, R.string.tile_rotate_left, false, true));
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        adapter.setItems(items);
    }

    public void setListener(MeasureCancelSupport.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
