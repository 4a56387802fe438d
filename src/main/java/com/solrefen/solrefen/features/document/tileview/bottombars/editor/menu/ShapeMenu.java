package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import measurecancel.MeasureCancelSupport;
import y4.MenuItem2;
import com.solrefen.solrefen.R;
import y4.ToolOptionAdapter;

/**
 * Horizontal row of five shape options.
 */
public class ShapeMenu extends ConstraintLayout {
    RecyclerView menuRecycler;
    private ToolOptionAdapter adapter;
    private MeasureCancelSupport.CancelListener cancelListener;

    public ShapeMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, 2131558513, this);
        menuRecycler = findViewById(2131362299);
    }

    public void populate() {
        // The listener is captured here, so setListener must come before populate.
        adapter = new ToolOptionAdapter(cancelListener);
        ArrayList<MenuItem2> items = new ArrayList<>();
        // The order of the items sets their order in the horizontal row.
        items.add(new MenuItem2(R.id.NAVIGATION_MENU_SQUARE, 2131231268, 2131951723, false, true));
        items.add(new MenuItem2(R.id.POPUP_ITEM_CLOUD, 2131231265, 2131951718, false, true));
        items.add(new MenuItem2(R.id.POPUP_ITEM_DRAW_LINE, 2131231267, 2131951721, false, true));
        items.add(new MenuItem2(R.id.POPUP_ITEM_DRAW_ELLIPSIS, 2131231266, 2131951719, false, true));
        items.add(new MenuItem2(R.id.POPUP_ITEM_DRAW_ARROW, 2131231264, 2131951717, false, true));
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        adapter.setItems(items);
    }

    public void setListener(MeasureCancelSupport.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
