/*
 * Binds one comment row inside an expanded note from the adapter's comment cursor, using
 * toNotePosition to map the adapter position to a cursor row. It fills in the text, author, unread
 * marker and date, and sets the dividers so the top one shows only on the first comment and the
 * bottom one on every comment but the last.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.ui.holder.PositionViewHolder;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.CommentTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommentRowViewHolder extends PositionViewHolder {
    /**
     * Calendar days are compared as yyyyMMdd strings. The value of today is fixed when the holder
     * is created.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private final Date today = new Date();
    private final NoteListAdapter adapter;
    View firstDivider;
    View unreadIndicator;
    TextView authorView;
    CommentTextView commentView;
    TextView dateView;
    View lastDivider;

    public CommentRowViewHolder(NoteListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        firstDivider = itemView.findViewById(R.id.commentRowDivider);
        unreadIndicator = itemView.findViewById(R.id.commentReadIndicator);
        authorView = itemView.findViewById(R.id.commentAuthorView);
        commentView = itemView.findViewById(R.id.commentText);
        dateView = itemView.findViewById(R.id.commentDate);
        lastDivider = itemView.findViewById(R.id.commentLastRowDivider);
    }

    @Override
    public void bindPosition(int position) {
        Cursor cursor = this.adapter.getCommentCursor();
        // If the cursor is closed or missing, or the position is outside it, the views keep
        // whatever they showed before.
        if (cursor == null || cursor.isClosed()) return;
        if (!cursor.moveToPosition(this.adapter.toNotePosition(position))) return;

        String comment = cursor.getString(cursor.getColumnIndex("comment"));
        comment = StringUtils.normalizeLineEndings(comment);
        commentView.setText(comment);

        commentView.setCommentsLinkClickListener(this :: onCommentLinkClick);

        authorView.setText(cursor.getString(cursor.getColumnIndex("author")));
        // The unread marker shows when isRead is zero or less.
        unreadIndicator.setVisibility(cursor.getInt(cursor.getColumnIndex("isRead")) > 0 ? View.INVISIBLE : View.VISIBLE);

        long ms = cursor.getLong(cursor.getColumnIndex("date"));
        Date date = new Date(ms);
        String dateFormat = dayFormat.format(date);
        String commentFormat = "dd/MM/yyyy";
        // A comment dated on the same day as today shows only HH:mm; a comment from any other day
        // uses dd/MM/yyyy.
        if (dateFormat.equals(dayFormat.format(today)))
            commentFormat = "HH:mm";
        dateView.setText(DateTimeUtils.formatDate(date, commentFormat));

        // With 3 comments in rows 0 to 2, only row 0 shows the first divider and only row 2 hides
        // the last divider.
        lastDivider.setVisibility(this.adapter.toNotePosition(position) == cursor.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        firstDivider.setVisibility(this.adapter.toNotePosition(position) != 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onCommentLinkClick(String url) {
        // Link taps are dropped when the adapter has no listener.
        if (adapter.getListener() != null){
            adapter.getListener().onLinkOpened(url);
        }
    }


    @Override
    public String getLabel() {
        return "CommentRowViewHolder";
    }
}
