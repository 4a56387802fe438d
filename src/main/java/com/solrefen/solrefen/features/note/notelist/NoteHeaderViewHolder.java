/*
 * Binds a group header row in the note list: the title, a checkbox container shown only in select
 * mode, and colours that depend on the grouping. In select mode, taps and long presses on the
 * background report the note's stored position to a NoteHeaderListener; outside select mode, those
 * listeners are removed.
 */
package com.solrefen.solrefen.features.note.notelist;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

public class NoteHeaderViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;
    protected View backgroundView;
    protected View checkContainer;
    public CheckBox checkBox;
    /**
     * Copied from the item's linkMode on each bind.
     */
    protected boolean selected = false;

    /**
     * Receives the header note's position, not the adapter position. onClick also receives this
     * holder, whose checkBox field is public.
     */
    public interface NoteHeaderListener {
        void onClick(int pos, NoteHeaderViewHolder vh);
        void onLongClick(int pos);
    }

    public NoteHeaderViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.comment_date);
        backgroundView = itemView.findViewById(R.id.header_view);
        checkContainer = itemView.findViewById(R.id.container_check);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void bind(NoteListAdapter.NoteItem note, int groupBy, boolean isSelectMode, NoteHeaderListener listener) {

        titleView.setText(note.title);

        // Captured by the click lambdas so they report the position the item carried when it was
        // bound.
        int index = note.position;
        // The checkbox state and colours are always applied; clicks are set only in select mode.
        bindCheck(isSelectMode, note);
        selected = note.linkMode;

        // Outside select mode, listeners from an earlier bind are cleared on recycled holders.
        if (isSelectMode) {
            // The checkbox is made visible here but never hidden; outside select mode, its
            // container is hidden instead.
            checkBox.setVisibility(View.VISIBLE);
            backgroundView.setOnClickListener(v -> onItemClick(listener, index, v));
            backgroundView.setOnLongClickListener(v -> onItemLongClick(listener, index, v));
        } else {
            backgroundView.setOnClickListener(null);
            backgroundView.setOnLongClickListener(null);
        }

            int color;
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, so an
            // unreadable colour falls back to grey, the same as an empty one.
            try {
                if (!StringUtils.isNullOrEmpty(note.color)) {
                    color = Color.parseColor(note.color);
                } else {
                    color = ContextCompat.getColor(backgroundView.getContext(), R.color.EditTextGrey);
                }
            } catch (IllegalArgumentException e) {
                color = ContextCompat.getColor(backgroundView.getContext(), R.color.EditTextGrey);
            }

            // Grouping by status paints the header in the note's colour with the header text
            // colour. Every other grouping uses a grey background with the secondary text colour
            // and leaves the parsed colour unused.
            if (groupBy == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_STATUS.getValue()) {
                try {
                    backgroundView.setBackgroundColor(color);
                } catch (Exception e) {
                    ApiLogger.errorThrowable(getLogTag(), e);
                }
                titleView.setTextColor(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.DocumentListHeaderTxt));

            } else {
                backgroundView.setBackgroundColor(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.EditTextGrey));
                titleView.setTextColor(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.secondaryColor));
            }
    }

    public String getLogTag() {
        return "NoteHeaderViewHolder";
    }

    private void bindCheck(boolean selectMode, NoteListAdapter.NoteItem noteItem) {
        if (selectMode) {
            checkContainer.setVisibility(View.VISIBLE);
        } else {
            checkContainer.setVisibility(View.GONE);
        }

        // The checked state comes from the item's selected flag in both modes, so a recycled
        // holder never keeps an old tick.
        checkBox.setChecked(noteItem.selected);
    }

    private void onItemClick(NoteHeaderListener listener, int index, View view) {
        listener.onClick(index, this);
    }

    private static boolean onItemLongClick(NoteHeaderListener listener, int index, View view) {
        // Returns true, consuming the long press, only when a listener exists.
        if (listener == null)
            return false;
        listener.onLongClick(index);
        return true;
    }
}
