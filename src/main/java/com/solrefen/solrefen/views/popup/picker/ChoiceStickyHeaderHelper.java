/*
 * Tracks which rows of a ChoiceAdapter are headers so the ItemCounter base can draw a sticky
 * header, which is bound with the same ChoiceViewHolder the rows use. Because items is the
 * adapter's own list, bind must run again whenever that list changes so header positions are
 * recomputed from it.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.view.View;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChoiceStickyHeaderHelper extends app.headers.ItemCounter<ChoiceViewHolder, ChoiceModel> {

    private ChoiceAdapter host;
    List<ChoiceModel> items = new ArrayList<>();

    // Maps the position of every header item (item type 0) to its model.
    @Override
    protected LinkedHashMap<Integer, ChoiceModel> getHeaders() {
        // The loop ascends, so keys keep list order; for example, item types [0,1,1,0,1] give {0,
        // 3}.
        LinkedHashMap<Integer, ChoiceModel> hashMap = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            ChoiceModel model = items.get(i);
            if (model.getItemType() == 0) {
                hashMap.put(i, model);
            }
        }
        return hashMap;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.choice_header;
    }

    @Override
    protected void bindHeaderViewHolder(@NonNull ChoiceViewHolder holder, ChoiceModel item) {
        // Passes this helper along so a click on the sticky header runs the same collapse path,
        // which rebinds the helper afterward.
        holder.bind(host, headerPosition, item, this);
    }

    @Override
    protected ChoiceViewHolder createHeaderViewHolder(View v) {
        return new ChoiceViewHolder(v);
    }

    public void bind(ChoiceAdapter adapter) {
        host = adapter;
        items = adapter.getItems();
        notifyHeadersChanged();
    }
}
