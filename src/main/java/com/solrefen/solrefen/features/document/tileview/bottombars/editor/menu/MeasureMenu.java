package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.ArrayList;

import measurecancel.MeasureCancelSupport;
import y4.MenuItem2;
import y4.ToolOptionAdapter;

/**
 * Horizontal row of measure tool options.
 */
public class MeasureMenu extends ConstraintLayout {
    RecyclerView menuRecycler;
    private ToolOptionAdapter adapter;
    private MeasureCancelSupport.CancelListener cancelListener;

    public MeasureMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, 2131558515, this);
        menuRecycler = findViewById(R.id.rv_measure_menu);
    }

    /**
     * The flag controls whether the first option is enabled and whether the other three are shown;
     * the meaning of each MenuItem2 argument comes from that class.
     */
    public void populate(boolean isMeasureAreaPermitted) {
        // The adapter takes the cancel listener when it is built, so setListener has to be called
        // before populate.
        adapter = new ToolOptionAdapter(cancelListener);
        ArrayList<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.id.POPUP_ITEM_MEASURE_CALIBRATION, 2131231211, 2131952269, isMeasureAreaPermitted, true));
        items.add(new MenuItem2(R.id.POPUP_ITEM_MEASURE_DISTANCE, 2131231212, 2131952274, false, isMeasureAreaPermitted));
        items.add(new MenuItem2(R.id.POPUP_ITEM_MEASURE_AREA, 2131231210, 2131952268, false, isMeasureAreaPermitted));
        items.add(new MenuItem2(R.id.POPUP_ITEM_MEASURE_VOLUME, 2131231213, 2131952279, false, isMeasureAreaPermitted));
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        // Items are set after the adapter is attached, which rebuilds the list on every call.
        adapter.setItems(items);
    }

    public void setListener(MeasureCancelSupport.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
