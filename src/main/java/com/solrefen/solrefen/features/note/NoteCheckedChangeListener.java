/*
 * Forwards each check change of one compound button to the adapter's onBoxChecked, along with the
 * row context captured when the listener was created. The constructor stores the position map, row
 * position, cursor, bindings, row factory, a delegate listener, a flag and a layout.
 * onCheckedChanged passes all of these on unchanged, adding the toggled button and its new state.
 */
package com.solrefen.solrefen.features.note;

import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public final class NoteCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final CompoundButton.OnCheckedChangeListener delegate;

    public final NoteSearchDialogFragment adapter;

    public final SparseIntArray positionMap;

    public final int position;

    public final Cursor cursor;

    public final SparseArray bindings;

    public final NoteSearchDialogFragment.RowFactory holder;

    public final boolean expanded;

    public final LinearLayout container;

    /**
     * The isChecked argument is stored as expanded and label as container. Both are replayed on
     * every callback, so they hold the values from construction, not from click time.
     */
    public NoteCheckedChangeListener(final NoteSearchDialogFragment adapter, final SparseIntArray positionMap, final int position, final Cursor cursor, final SparseArray bindings, final NoteSearchDialogFragment.RowFactory holder, final CompoundButton.OnCheckedChangeListener delegate, final boolean isChecked, final LinearLayout label) {
        this.adapter = adapter;
        this.positionMap = positionMap;
        this.position = position;
        this.cursor = cursor;
        this.bindings = bindings;
        this.holder = holder;
        this.delegate = delegate;
        this.expanded = isChecked;
        this.container = label;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

            // The stored expanded flag and the live isChecked are both passed, so onBoxChecked can
            // compare the state at bind time with the new state.
            this.adapter.onBoxChecked(this.positionMap, this.position, this.cursor, this.bindings, this.holder, this.delegate, this.expanded, this.container, buttonView, isChecked);
    }
}
