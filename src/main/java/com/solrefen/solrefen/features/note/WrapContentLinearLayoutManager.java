/*
 * Lays out a RecyclerView like LinearLayoutManager. When a layout pass throws
 * IndexOutOfBoundsException, it logs the exception and skips that pass instead of crashing the
 * app.
 */
package com.solrefen.solrefen.features.note;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.utils.ApiLogger;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(final Context context) {
        super(context);
    }

    private String logTag() {
        return "WrapContentLinearLayoutManager";
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ApiLogger.errorThrowable(logTag(), e);
        }
    }
}
