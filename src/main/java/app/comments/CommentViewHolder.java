/*
 * Binds one comment row from a cursor into the comment text, author name, formatted date and
 * avatar views, and on tap uses two permission policies to choose between an edit/delete popup
 * menu and starting an edit directly. bind must run before a tap is handled, because it stores the
 * comment id, author id, text and form model that the click and menu paths pass on. Taps on links
 * inside the comment text and the chosen menu actions all go to the listener given at
 * construction.
 */
package app.comments;

import app.ui.attrs.PermissionManager;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.ui.holder.BaseViewHolder;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormViewModel;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.CommentTextView;
import com.solrefen.solrefen.views.RoundCornerAvatar;
import app.profile.avatar.AvatarUrls;
import app.comment.CommentPolicy;
import settings.AppSettings;

import java.util.Date;

public class CommentViewHolder extends BaseViewHolder {
    /**
     * Both policies are fetched once, when the holder is created, and are queried on every tap
     * with the current form's project, status and archive flag.
     */
    private final CommentPolicy canEdit = PermissionManager.getInstance().getCommentPolicy(CommentPolicy.CommentAction.EDIT_COMMENT);

    private final CommentPolicy canDelete = PermissionManager.getInstance().getCommentPolicy(CommentPolicy.CommentAction.DELETE_COMMENT);

    protected CommentTextView commentView;

    protected RoundCornerAvatar avatarView;

    protected TextView dateView;

    protected TextView nameView;

    protected View menuAnchor;

    private FormViewModel formViewModel;

    /**
     * noteCommentId, authorId and commentText are set by bind from the current row; if a later
     * bind skips its cursor block they keep the earlier row's values.
     */
    private String noteCommentId;

    private String authorId;

    private String commentText;

    private final CommentActionListener listener;

    public interface CommentActionListener {
        void editComment(String commentId, String commentText, int position);

        void deleteComment(String entityId, String commentId, int position);

        void onLinkClick(String url);
    }

    public CommentViewHolder(View view, CommentActionListener listener) {
        super(view);

        commentView = view.findViewById(R.id.comment_view);
        avatarView = view.findViewById(R.id.photo);
        dateView = view.findViewById(R.id.comment_date);
        nameView = view.findViewById(R.id.name);
        menuAnchor = view.findViewById(R.id.menu_anchor);

        this.listener = listener;
    }

    private void bindAvatar(String entityId, String authorAvatar, String displayName)
    {
        avatarView.setInitialsStyle(
                SolreFenApplication.getInstance().getResources().getDimension(R.dimen.avatar_initials),
                SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.photo_placeholder_round));

        // A null or empty avatar name gives a null URL, so setAvatar receives only the display
        // name; otherwise the URL is built from the server URL, the entity id and the avatar name,
        // with an empty final argument.
        String avatarUrl = StringUtils.isNullOrEmpty(authorAvatar) ? null :
                AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), entityId, authorAvatar, "");

        avatarView.setAvatar(avatarUrl, displayName);
    }

    private void openLink(String link) {
        if (listener != null) {
            listener.onLinkClick(link);
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                // getAdapterPosition returns -1 when the holder no longer has an adapter position,
                // and the action is then dropped.
                if (getAdapterPosition() != -1) {
                    listener.editComment(noteCommentId, commentText, getAdapterPosition());
                }
                break;

            case R.id.menu_comment_delete:
                if (getAdapterPosition() != -1) {
                    // The entity id passed for deletion is the form id from the model stored by
                    // bind, not a cursor column.
                    listener.deleteComment(formViewModel.formId, noteCommentId, getAdapterPosition());
                }
                break;
        }

        // Returning false reports the item click as not consumed by this listener.
        return false;
    }

    @SuppressLint("SetTextI18n")
    public void bind(FormViewModel formViewModel, Cursor cursor, int position) {
        this.formViewModel = formViewModel;
        // The row is read only when the cursor is open and can move to the position; otherwise the
        // views keep what the previous binding set.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            noteCommentId = CursorUtils.getStringByColumn(cursor, "noteCommentId");
            authorId = CursorUtils.getStringByColumn(cursor, "fromId");
            commentText = CursorUtils.getStringByColumn(cursor, "comment");
            // A null comment shows as empty text; only the displayed text is trimmed, and the
            // untrimmed commentText is what editComment later receives.
            commentView.setText(commentText != null ? commentText.trim() : "");
            commentView.setCommentsLinkClickListener(url -> openLink(url));

            String displayName = CursorUtils.getStringByColumn(cursor, "displayName");
            nameView.setText(displayName);

            // The date column is read as a long and wrapped in a Date, then formatted as day,
            // short month name, four-digit year and 24-hour time.
            String formattedDate = DateTimeUtils.formatDate(new Date(CursorUtils.getLongByColumn(cursor, "date")),"dd MMM yyyy, HH:mm");
            dateView.setText(formattedDate);

            String authorAvatar = CursorUtils.getStringByColumn(cursor, "authorAvatar");
            bindAvatar(CursorUtils.getStringByColumn(cursor, "entityId"),
                    authorAvatar, displayName);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows bound without a comment id ignore taps entirely.
        if (!TextUtils.isEmpty(noteCommentId)) {
            // Both checks take the form status as a string and a fixed false as the fourth
            // argument.
            boolean canEdit = this.canEdit.isAllowed(formViewModel.projectId, authorId, String.valueOf(formViewModel.status), false, formViewModel.isArchived);
            boolean canDelete = this.canDelete.isAllowed(formViewModel.projectId, authorId, String.valueOf(formViewModel.status), false, formViewModel.isArchived);

            // With the delete right a menu lets the user choose, showing edit only when allowed;
            // with edit only, editing starts directly.
            if (canDelete) {
                PopupMenu menuBuilder = new PopupMenu(menuAnchor.getContext(), menuAnchor);
                MenuInflater inflater = menuBuilder.getMenuInflater();
                inflater.inflate(R.menu.menu_comment, menuBuilder.getMenu());
                // The null check lets the menu still open if the inflated menu has no edit item.
                MenuItem editItem = menuBuilder.getMenu().findItem(R.id.menu_edit);
                if (editItem != null) {
                    editItem.setVisible(canEdit);
                }
                menuBuilder.setOnMenuItemClickListener(item -> onMenuItemClick(item));
                menuBuilder.show();

            } else if (canEdit) {
                listener.editComment(noteCommentId, commentText, getAdapterPosition());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are not consumed.
        return false;
    }
}
