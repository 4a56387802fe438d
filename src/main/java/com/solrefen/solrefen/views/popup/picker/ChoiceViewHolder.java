/*
 * Shows one picker row or header with a title and an expand arrow, and lets a header click
 * collapse or expand the children below it. bind fills the row and installs the click handler. The
 * handler flips the header's showContent, plays an arrow rotation and calls toggleChildren to add
 * or remove child rows in the adapter's visible item list. It then rebinds the sticky header
 * helper and calls toggleCollapsed on the adapter with the header's value. Hidden children stay in
 * the adapter's cache, which is where toggleChildren finds them again.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

import java.util.List;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class ChoiceViewHolder extends RecyclerView.ViewHolder {

    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;

    TextView titleView;
    ImageView arrowView;

    private final Drawable expandedIcon;
    private final Drawable collapsedIcon;

    public ChoiceViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_view);
        arrowView = itemView.findViewById(R.id.arrow_view);
        // Both arrow drawables are loaded once per holder from application resources and swapped
        // in bind according to showContent.
        expandedIcon = SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.ic_arrow_up);
        collapsedIcon = SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.ic_arrow_down);
    }

    private void onItemClicked(ChoiceAdapter adapter, ChoiceModel item, int position, ChoiceStickyHeaderHelper stickyHeaderHelper, View view) {
        // The model's index in the cache is then used as a key for get and as the starting point
        // of toggleChildren, so cache keys are taken to run consecutively from 0.
        final int i = adapter.getCache().indexOfValue(item);
        ChoiceModel choiceModel = adapter.getCache().get(i);

        if (choiceModel.itemType == 0) {
            if (choiceModel.showContent) {
                // Content is showing, so this click collapses: the arrow turns from 0 to -180
                // degrees and stays there.
                arrowView.startAnimation(expandAnimation);
                choiceModel.showContent = false;
                item.showContent = false;
            } else {
                arrowView.startAnimation(collapseAnimation);
                choiceModel.showContent = true;
                item.showContent = true;
            }

            // Children start right after the header, both in the cache (i + 1) and in the visible
            // list (position + 1), where position is the value captured when bind ran.
            toggleChildren(adapter, i + 1, position + 1);

            // Runs after toggleChildren has changed the list, so header positions are recomputed
            // from the new list.
            stickyHeaderHelper.bind(adapter);
            adapter.toggleCollapsed(choiceModel.value);
        }
    }

    public void bind(ChoiceAdapter adapter, int position, ChoiceModel item, ChoiceStickyHeaderHelper stickyHeaderHelper) {
        // Keeps RecyclerView from reusing this holder for another position, so the captured
        // position and the arrow's held rotation stay with this row.
        setIsRecyclable(false);
        titleView.setText(item.getValue());

        // Rotates around the view's centre (0.5 relative to itself) over 100 ms; fill-enabled and
        // fill-after keep the final angle once the animation ends.
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(100);
        expandAnimation.setFillEnabled(true);
        expandAnimation.setFillAfter(true);
        expandAnimation.setInterpolator(new FastOutLinearInInterpolator());

        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(100);
        collapseAnimation.setFillEnabled(true);
        collapseAnimation.setFillAfter(true);
        collapseAnimation.setInterpolator(new FastOutLinearInInterpolator());

        if (item.showContent) {
            arrowView.setImageDrawable(expandedIcon);
        } else {
            arrowView.setImageDrawable(collapsedIcon);
        }

        itemView.setOnClickListener(v -> onItemClicked(adapter, item, position, stickyHeaderHelper, v));
    }

    // Flips the visibility of every child following a header, inserting shown ones into
    // the adapter's list and removing hidden ones.
    public void toggleChildren(ChoiceAdapter adapter, int cacheIndex, int adapterPosition) {
        SparseArrayCompat<ChoiceModel> cacheIndexToFlatIndex = adapter.getCache();
        List<ChoiceModel> items = adapter.getItems();

        // Stops at the end of the cache or at the next header (itemType 0), so only this header's
        // children flip.
        while (cacheIndex < cacheIndexToFlatIndex.size()
                && (cacheIndexToFlatIndex.get(cacheIndex).itemType != 0)) {

            cacheIndexToFlatIndex.get(cacheIndex).showContent = !cacheIndexToFlatIndex.get(cacheIndex).showContent;

            if (cacheIndexToFlatIndex.get(cacheIndex).showContent) {
                items.add(adapterPosition, cacheIndexToFlatIndex.get(cacheIndex));
                // Only inserts advance the position, because after a removal the next visible
                // child slides into the same slot. For example, a header at 2 with children at 3,
                // 4 and 5 collapses by removing at 3 three times, and expands by inserting at 3, 4
                // and 5.
                adapterPosition++;
            } else {
                // Skips the removal when the position is past the end of the list, which avoids an
                // out-of-bounds exception.
                if (adapterPosition < items.size()) {
                    items.remove(adapterPosition);
                }
            }

            cacheIndex++;
        }

        adapter.notifyDataSetChanged();
    }
}
