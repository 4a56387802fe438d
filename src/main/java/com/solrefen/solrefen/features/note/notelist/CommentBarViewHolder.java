/*
 * Handles taps on the bar row shown below an expanded note. Either tap collapses the expanded
 * note's comment rows through removeCommentBar, then reports the note id to the adapter's
 * listener: a tap on the text counts as a click and a tap on the indicator counts as a check. The
 * holder moves the adapter's shared cursor and closes its comment cursor.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.ui.holder.PositionViewHolder;

import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.Arrays;

class CommentBarViewHolder extends PositionViewHolder {
    private NoteListAdapter adapter;

    public CommentBarViewHolder(NoteListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        itemView.findViewById(R.id.barTextView).setOnClickListener(this::onBarButtonClick);
        itemView.findViewById(R.id.barIndicator).setOnClickListener(this::onBarButtonClick);
    }

    @Override
    public void bindPosition(int position) {

    }

    protected void onBarButtonClick(View v) {
        // The layout position is mapped to a cursor row. If the noteId column is missing (index
        // -1), the problem is logged and the tap is dropped without collapsing anything.
        int pos = getLayoutPosition();
        pos = adapter.getCursorPosition(pos);
        adapter.cursor.moveToPosition(pos);

        int index = adapter.cursor.getColumnIndex("noteId");
        if (index == -1 || index >= adapter.cursor.getColumnCount()) {
            String log = String.format("Cannot reach column %s of cursor with %s columns. Cursor's columns: %s",
                    index, adapter.cursor.getColumnCount(), Arrays.toString(adapter.cursor.getColumnNames()));
            ApiLogger.errorThrowable(getLabel(), (new IndexOutOfBoundsException(log)));
            return;
        }

        int expand = adapter.getExpandedPosition();
        // removeCommentBar ends by moving the cursor to the expanded position, so the noteId read
        // below comes from that row.
        removeCommentBar(expand);

        if (v.getId() == R.id.barTextView) {
            //send note clicked
            adapter.getListener().onNoteClicked(expand, adapter.cursor.getString(index));
        } else {
            //send note checked
            adapter.getListener().onNoteChecked(expand, adapter.cursor.getString(index));
        }
    }

    @Override
    public String getLabel() {
        return "CommentBarViewHolder";
    }

    private void removeCommentBar(int pos) {
        // The removed count is the number of comment rows plus one. For example, 3 comments remove
        // 4 items starting right after pos; with no comment cursor, nothing is removed.
        int remove = 0;
        if (adapter.commentCursor == null) {
            remove = 0;
        } else {
            remove = adapter.commentCursor.getCount() + 1;
        }

        adapter.setExpandedPosition(-1);

        if (null != adapter.commentCursor && !adapter.commentCursor.isClosed()) {
            adapter.commentCursor.close();
        }
        adapter.commentCursor = null;

        adapter.notifyItemRangeRemoved(pos + 1, remove);

        adapter.cursor.moveToPosition(pos);
    }
}
