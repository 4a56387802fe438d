/*
 * Binds the rows of a note's activity cursor to a RecyclerView and draws each row as either a
 * comment or a status change. The constructor loads the note once and keeps three values from it.
 * Together with each row's data, those values feed the edit and delete comment policies.
 * getItemViewType and buildItem both move the shared cursor to the row they read, so the cursor's
 * position means something only right after one of them. Edit, delete and link taps go to the
 * listener, and swapCursor and releaseCursor close the cursor the adapter holds.
 */
package com.solrefen.solrefen.features.note.details.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.notes2.NoteItem;
import app.profile.avatar.AvatarUrls;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.CircleImageView;
import com.solrefen.solrefen.views.CommentTextView;

import java.util.Date;

import settings.AppSettings;
import app.ui.attrs.PermissionManager;
import app.comment.CommentPolicy;

public class NoteActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every read shares this cursor, and each getItemViewType and buildItem call moves its
     * position; releaseCursor and swapCursor close it, so the adapter owns the cursor once it is
     * given one.
     */
    private Cursor cursor;
    private NoteActivityAdapterListener listener;

    /**
     * These three come from the note loaded in the constructor and are passed unchanged, in this
     * order, to both comment policies for every row; swapping the cursor does not refresh them.
     */
    private String authorName;
    private String authorAvatarUrl;
    private boolean isOwnNote;

    /**
     * Both policies are fetched once, when the adapter is created, so a later change in the
     * permission manager does not reach an existing adapter.
     */
    private CommentPolicy editAction = PermissionManager.getInstance().getCommentPolicy(CommentPolicy.CommentAction.EDIT_COMMENT);
    private CommentPolicy deleteAction = PermissionManager.getInstance().getCommentPolicy(CommentPolicy.CommentAction.DELETE_COMMENT);
    /**
     * Passed as the last argument when avatar URLs are built in loadAvatar.
     */
    private String currentUserId;
    AppSettings appSession;

    public NoteActivityAdapter(@NonNull String noteId, @NonNull Cursor cursor, @Nullable NoteActivityAdapterListener listener) {
        this.cursor = cursor;
        this.listener = listener;
        appSession = AppSettings.getInstance();
        currentUserId = SolreFenApplication.getCurrentProjectId();

        // Load the note for the comment permission checks
        NoteRepositoryKt noteRepository = new NoteRepositoryKt();

        // A missing note becomes the same EntityException the repository may throw, so both cases
        // end in the catch with two empty strings and false, which the policies then judge like
        // any other values.
        try {
            KtNote note = noteRepository.findById(noteId);
            if (note == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            authorName = note.getMeeting().getId();
            authorAvatarUrl = note.getFrom().getId();
            isOwnNote = note.getIsReadOnlyValue();
        } catch (EntityException e) {
            authorName = "";
            authorAvatarUrl = "";
            isOwnNote = false;
        }
    }

    /**
     * Reads one cursor row into a NoteItem, moving the cursor to index first. Columns are looked
     * up by name, so the query must supply every column named here. The date column holds a number
     * string that is parsed to a long and used as milliseconds since the epoch, so a null or
     * non-numeric value throws NumberFormatException.
     */
    private NoteItem buildItem(int index) {
        if (index > cursor.getCount()) {
            throw new IllegalArgumentException("Note activity count exception");
        }

        cursor.moveToPosition(index);
        String id = cursor.getString(cursor.getColumnIndex("entityId"));
        String sharingUserNumberString = cursor.getString(cursor.getColumnIndex("userId"));
        String dateString = cursor.getString(cursor.getColumnIndex("date"));
        Date date = new Date(Long.parseLong(dateString));
        // Integer flags count as true for any non-zero value, such as 1 or 2, and as false only
        // for 0.
        boolean isStarred = cursor.getInt(cursor.getColumnIndex("isFirst")) != 0;
        String comment = cursor.getString(cursor.getColumnIndex("comment"));
        comment = StringUtils.normalizeLineEndings(comment);
        boolean isRead = cursor.getInt(cursor.getColumnIndex("isRead")) != 0;
        String noteTitle = cursor.getString(cursor.getColumnIndex("displayName"));
        String statusTitle = cursor.getString(cursor.getColumnIndex("statusName"));
        String statusColor = cursor.getString(cursor.getColumnIndex("statusColor"));
        String sharingUserAvatarId = cursor.getString(cursor.getColumnIndex("avatarFileName"));
        return new NoteItem(id, sharingUserNumberString, isStarred, comment, isRead, noteTitle, date, statusTitle, statusColor, sharingUserAvatarId);
    }

    /**
     * Link taps are dropped when the adapter was built without a listener.
     */
    private void onCommentLinkClicked(String link) {
        if (listener != null) {
            listener.onLinkClicked(link);
        }
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as an empty list.
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Maps the row's type column to a view type: "comment" gives 1, "status" gives 2, and a
     * position at or past the row count gives 0, while a null or any other type throws.
     * onCreateViewHolder builds a comment holder only for 1, so both 0 and 2 get a status holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= cursor.getCount()) {
            return 0;
        }

        cursor.moveToPosition(position);

        String type = cursor.getString(cursor.getColumnIndex("type"));
        if (type != null) {
            switch (type) {
                case "comment":
                    return 1;
                case "status":
                    return 2;
                default:
                    break;
            }
        }

        throw new RuntimeException("Wrong activity type");
    }

    /**
     * Each bind rebuilds the row from the cursor, so holders keep no item. The permission checks
     * here only decide whether the menu button shows, and the click listener repeats them for the
     * row at its position at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder vh = (CommentViewHolder) holder;
            NoteItem item = buildItem(position);

            vh.commentView.setText(item.getSubject());
            vh.commentView.setCommentsLinkClickListener(link -> {
                onCommentLinkClicked(link);
            });
            vh.nameView.setText(item.getAssignerName());
            vh.dateView.setText(DateTimeUtils.formatDate(item.getDate(), "dd MMM yyyy, HH:mm"));
            // Starred rows hide the dots icon with INVISIBLE, which keeps its space in the layout,
            // so the other views in the row do not shift.
            vh.overflowView.setVisibility(item.isStarred() ? View.INVISIBLE : View.VISIBLE);

            String sharerNumber = item.getNumber();
            boolean isRead = item.isRead();
            boolean canEdit = editAction.isAllowed(authorName, sharerNumber, authorAvatarUrl, isRead, isOwnNote);
            boolean canDelete = deleteAction.isAllowed(authorName, sharerNumber, authorAvatarUrl, isRead, isOwnNote);
            if (!canEdit && !canDelete) {
                vh.menuButton.setVisibility(View.INVISIBLE);
            } else {
                vh.menuButton.setVisibility(View.VISIBLE);
            }

            loadAvatar(vh.avatarView, item);
        } else if (holder instanceof StatusViewHolder) {
            StatusViewHolder vh = (StatusViewHolder) holder;
            NoteItem item = buildItem(position);

            vh.nameView.setText(item.getAssignerName());
            vh.dateView.setText(DateTimeUtils.formatDate(item.getDate(), "dd MMM yyyy, HH:mm"));
            String noteTitle = item.getNoteType();
            // The title is wrapped in bold tags and the whole string is parsed as HTML, so only
            // the title shows in bold after the fixed prefix.
            String status = SolreFenApplication.getAppContext().getString(R.string.activity_status_changed) + " <b>" + noteTitle + "</b>";
            vh.statusView.setText(Html.fromHtml(status));

            String color = item.getStatus();
            // The stored color has no leading hash, so "FF0000" becomes "#FF0000" and parses to
            // opaque red. A null or empty value falls back to dark gray, and a string
            // Color.parseColor cannot read throws IllegalArgumentException.
            if (!TextUtils.isEmpty(color)) {
                int colorInt = Color.parseColor("#" + color);
                // SRC_IN keeps the shape of the background drawable and fills it with the given
                // color.
                vh.statusIconView.getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
            } else {
                vh.statusIconView.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
            }

            loadAvatar(vh.avatarView, item);
        }
    }


    /**
     * A null or empty file name shows the bundled default avatar. Otherwise a URL is built from
     * the server address, the item's number, the file name and currentUserId, and handed to
     * Tls12GlideModule for a cropped load into the view.
     */
    private void loadAvatar(CircleImageView avatarImageView, NoteItem item) {
        String avatorFileName = item.getContent();
        if (StringUtils.isNullOrEmpty(avatorFileName)) {
            avatarImageView.setImageResource(R.drawable.profile_default_avatar_v2);
        } else {
            String avatarUrl = AvatarUrls.buildUrl(
                    appSession.getServerUrl(),
                    item.getNumber(),
                    avatorFileName,
                    currentUserId
            );
            Tls12GlideModule.loadImageWithCrop(avatarUrl, avatarImageView, false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_comment, parent, false));
        } else {
            holder = new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity, parent, false));
        }

        return holder;
    }

    /**
     * Null and already closed cursors are skipped, so repeated calls, as from swapCursor and later
     * from the fragment's onDestroy, do nothing more.
     */
    public void releaseCursor() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * The old cursor is closed before the new one is stored, so passing the cursor already held
     * would leave the adapter with a closed cursor. notifyDataSetChanged then rebinds every row
     * from the new cursor.
     */
    public void swapCursor(Cursor cursor) {
        releaseCursor();
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one comment row. The menu click listener is wired once here and looks up
     * its row at click time through getAdapterPosition, because holders are reused for different
     * positions.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView dateView;
        CommentTextView commentView;
        View overflowView;
        View menuButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            overflowView = itemView.findViewById(R.id.iv_dots);
            menuButton = itemView.findViewById(R.id.vg_menu_button);
            menuButton.setOnClickListener(menuClickListener);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            commentView = itemView.findViewById(R.id.tv_comment);
        }

        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                NoteItem item = buildItem(position);

                String sharerNumber = item.getNumber();
                boolean isRead = item.isRead();
                boolean canEdit = editAction.isAllowed(authorName, sharerNumber, authorAvatarUrl, isRead, isOwnNote);
                boolean canDelete = deleteAction.isAllowed(authorName, sharerNumber, authorAvatarUrl, isRead, isOwnNote);

                // Delete allowed: a menu lets the user choose, showing edit only when allowed.
                // Only edit allowed: the editor opens directly. A null listener would throw here,
                // unlike in the link path.
                if (canDelete) {
                    PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                    popupMenu.getMenuInflater().inflate(R.menu.comment_menu, popupMenu.getMenu());
                    popupMenu.getMenu().findItem(R.id.editComment).setVisible(canEdit);
                    popupMenu.setOnMenuItemClickListener(new CommentMenuClickListener(item));
                    popupMenu.show();
                } else if (canEdit) {
                    listener.onEditClicked(item.getSubject(), item.getTitle());
                }
            }
        };
    }

    /**
     * The status text goes into the view with id tv_comment, the same id the comment layout uses
     * for its comment text.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView dateView;
        TextView statusView;
        ImageView statusIconView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_comment);
            statusIconView = itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * onEditClicked takes the comment text and then its id. Both the popup menu and the direct
     * edit path pass the item's subject as the text and its title as the id.
     */
    interface NoteActivityAdapterListener {
        void onEditClicked(String commentText, String commentId);
        void onDeleteClicked(String commentId);
        void onLinkClicked(String link);
    }

    /**
     * Captures the item built when the menu opened, so the chosen action targets that row even if
     * the cursor moves later. Returning false leaves the click unmarked as handled.
     */
    class CommentMenuClickListener implements PopupMenu.OnMenuItemClickListener {

        private NoteItem item;

        public CommentMenuClickListener(NoteItem item) {
            this.item = item;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.deleteComment:
                    listener.onDeleteClicked(item.getTitle());
                    break;
                case R.id.editComment:
                    listener.onEditClicked(item.getSubject(), item.getTitle());

                    break;
            }
            return false;
        }
    }
}
