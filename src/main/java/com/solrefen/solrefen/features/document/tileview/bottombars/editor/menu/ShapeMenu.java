/*
 * Horizontal list of five shape tools, backed by a ToolOptionAdapter. populate creates a fresh
 * adapter with the cancel listener current at that time, fills it, and attaches it with a
 * horizontal layout manager. setListener must come before populate for clicks to reach the
 * listener, and a second populate replaces the earlier items.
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

public class ShapeMenu extends ConstraintLayout {
    RecyclerView menuRecycler;
    private ToolOptionAdapter adapter;
    private MeasureCancelSupport.CancelListener cancelListener;

    public ShapeMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tile_shape_menu, this);
        menuRecycler = findViewById(R.id.tile_shape_menu_list);
    }

    public void populate() {
        // The adapter takes the listener only here, so a listener set after populate is not used
        // by this list.
        adapter = new ToolOptionAdapter(cancelListener);
        ArrayList<MenuItem> items = new ArrayList<>();
        // Items appear left to right in the order they are added, each pairing an item id with its
        // own icon and title; the last two MenuItem arguments are false and true for every shape.
        items.add(new MenuItem(R.id.NAVIGATION_MENU_SQUARE, R.drawable.tile_ic_shape_rectangle, R.string.tile_title_rectangle, false, true));
        items.add(new MenuItem(R.id.POPUP_ITEM_CLOUD, R.drawable.tile_ic_shape_cloud, R.string.tile_title_oval, false, true));
        items.add(new MenuItem(R.id.POPUP_ITEM_DRAW_LINE, R.drawable.tile_ic_shape_line, R.string.tile_title_line, false, true));
        items.add(new MenuItem(R.id.POPUP_ITEM_DRAW_ELLIPSIS, R.drawable.tile_ic_shape_oval, R.string.tile_title_cloud, false, true));
        items.add(new MenuItem(R.id.POPUP_ITEM_DRAW_ARROW, R.drawable.tile_ic_shape_arrow, R.string.tile_title_arrow, false, true));
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        adapter.setItems(items);
    }

    public void setListener(MeasureCancelSupport.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
