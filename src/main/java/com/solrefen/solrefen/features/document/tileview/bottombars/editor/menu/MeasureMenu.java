/*
 * Horizontal list of four measuring options, built on demand. populate creates a new
 * ToolOptionAdapter with the current cancel listener, fills it with calibration, distance, area
 * and volume items, and attaches it to the recycler. The listener is passed when the adapter is
 * built, so setListener must be called before populate. A later setListener does not reach an
 * adapter that already exists.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.ArrayList;

import measurecancel.MeasureCancelSupport;
import y4.MenuItem;
import y4.ToolOptionAdapter;

public class MeasureMenu extends ConstraintLayout {
    RecyclerView menuRecycler;
    private ToolOptionAdapter adapter;
    private MeasureCancelSupport.CancelListener cancelListener;

    public MeasureMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tile_measure_menu, this);
        menuRecycler = findViewById(R.id.rv_measure_menu);
    }

    /**
     * The flag controls whether the first option is enabled and whether the other three are shown;
     * the meaning of each MenuItem argument comes from that class.
     */
    public void populate(boolean isMeasureAreaPermitted) {
        // Each call builds a fresh adapter, so calling populate again replaces the earlier items
        // instead of adding to them.
        adapter = new ToolOptionAdapter(cancelListener);
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(R.id.POPUP_ITEM_MEASURE_CALIBRATION, R.drawable.tile_ic_measure_calibration, R.string.tile_measure_calibration, isMeasureAreaPermitted, true));
        items.add(new MenuItem(R.id.POPUP_ITEM_MEASURE_DISTANCE, R.drawable.tile_ic_measure_distance, R.string.tile_measure_distance, false, isMeasureAreaPermitted));
        items.add(new MenuItem(R.id.POPUP_ITEM_MEASURE_AREA, R.drawable.tile_ic_measure_area, R.string.tile_measure_area, false, isMeasureAreaPermitted));
        items.add(new MenuItem(R.id.POPUP_ITEM_MEASURE_VOLUME, R.drawable.tile_ic_measure_volume, R.string.tile_measure_volume, false, isMeasureAreaPermitted));
        // The options are laid out in a single left-to-right row.
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        adapter.setItems(items);
    }

    public void setListener(MeasureCancelSupport.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
