/*
 * Shows a standalone note comment from the adapter's main cursor: text with tappable links,
 * author, relative date, and an avatar built from the server URL, author id and thumbnail. Binding
 * stores the row's noteCommentId and formItemId, which the popup menu later passes to the
 * adapter's note actions as an edit or delete request. A tap and a long press both open that menu,
 * but only when isOffline reports true.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.profile.avatar.AvatarUrls;
import settings.AppSettings;
import app.ui.holder.BaseViewHolder;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.CommentTextView;
import com.solrefen.solrefen.views.RoundCornerAvatar;

public class NoteCommentViewHolder extends BaseViewHolder {

    private final NoteListAdapter adapter;
    protected RoundCornerAvatar avatarView;
    protected TextView authorView;
    protected TextView dateView;
    protected CommentTextView commentView;
    /**
     * These are set on each bind and read when a menu item is chosen, so they refer to the row
     * most recently bound to this holder.
     */
    private String noteCommentId;
    private String formItemId;

    public NoteCommentViewHolder(NoteListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        avatarView = itemView.findViewById(R.id.note_item_author_avatar);
        authorView = itemView.findViewById(R.id.note_item_authors);
        dateView = itemView.findViewById(R.id.note_item_date);
        commentView = itemView.findViewById(R.id.commentTextView);
    }

    @Override
    public void bindPosition(int position) {
        Cursor cursor = adapter.getCursor();
        if (cursor == null || cursor.isClosed()) return;

        cursor.moveToPosition(adapter.getCursorPosition(position));
        noteCommentId = cursor.getString(cursor.getColumnIndex("noteCommentId"));
        formItemId = cursor.getString(cursor.getColumnIndex("formItemId"));

        String comment = cursor.getString(cursor.getColumnIndex("comment"));
        comment = StringUtils.normalizeLineEndings(comment);
        commentView.setText(comment);

        commentView.setCommentsLinkClickListener(this::onCommentLinkClick);

        authorView.setText(cursor.getString(cursor.getColumnIndex("author")));

        long ms = cursor.getLong(cursor.getColumnIndex("date"));
        // The date is shown as relative date-time text, with one day as both the minimum and the
        // transition resolution.
        dateView.setText(DateUtils.getRelativeDateTimeString(getContext(), ms, DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, 0));

        String avatarThumbnail = cursor.getString(cursor.getColumnIndex("authorAvatar"));
        String authorId = cursor.getString(cursor.getColumnIndex("authorId"));

        // The placeholder drawable and small font size set the avatar view's initials style before
        // the image is requested.
        Drawable placeholderDrawable = SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.avatar_placeholder_small);

        avatarView.setInitialsStyle(SolreFenApplication.getInstance().getResources().getDimension(R.dimen.small_font_size), placeholderDrawable);

        // buildUrl gets an empty last argument. The author name and a 7dp text size, converted to
        // pixels, are passed with the URL to the avatar view.
        String url = AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), authorId, avatarThumbnail, "");
        avatarView.setAvatarWithTextSize(url, cursor.getString(cursor.getColumnIndex("author")), ViewUtils.dpToPx(7.0F, getContext()));
    }

    private void onCommentLinkClick(String url) {
        // A tapped link is opened in a viewer for its URL.
        ViewUtils.openUrl(getContext(), url);
    }

    @Override
    public void onClick(View view){
        showPopupMenu();
    }

    @Override
    public boolean onLongClick(View view){
        // Returning false reports the long press as not consumed.
        showPopupMenu();
        return false;
    }

    private void showPopupMenu(){
        // The menu is shown only when isOffline returns true; otherwise taps and long presses do
        // nothing.
        if (!adapter.getNoteListActions().isOffline()){
            return;
        }

        // The menu is anchored to the date view.
        PopupMenu popupMenu = new PopupMenu(getContext(), dateView);
        popupMenu.getMenuInflater()
                .inflate(R.menu.context_menu_note_comment, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this :: onMenuItemClick);
        popupMenu.show();
    }

    private boolean onMenuItemClick(MenuItem item){
        int itemId = item.getItemId();
        // Edit and delete make the same call with a different action string and the stored ids.
        // Each is skipped when the adapter or its listener is null.
        if (itemId == R.id.edit_menu_item) {
            if (adapter != null && adapter.getListener() != null){
                adapter.getNoteListActions().onNoteUpdated("edit_action", noteCommentId, formItemId);
            }
        } else if (itemId == R.id.delete_menu_item) {
            if (adapter != null && adapter.getListener() != null){
                adapter.getNoteListActions().onNoteUpdated("delete_action", noteCommentId, formItemId);
            }
        }

        // Any chosen item is marked checked and reported as handled, including one that matches
        // neither branch.
        item.setChecked(true);
        return true;
    }

    @Override
    public String getLabel() {
        return "NoteCommentViewHolder";
    }
}
