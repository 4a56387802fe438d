/*
 * Binds one row of a cursor-backed note list and turns taps, long presses and menu choices on that
 * row into calls on the owning NoteListAdapter and its listener. bindPosition moves the shared
 * adapter cursor to the row, fills texts, colours, dates and the avatar from its columns, and
 * wires the row's click handlers; handlers that later read columns first move that same cursor
 * back to their own row, since other holders move it in between. Selection state lives in the
 * adapter: a multi-selection, a single-selected note id and index, and a previously selected index
 * that a one-shot fade animation clears when it ends. Expanded comment rows belong to the
 * adapter's comment cursor and expanded position, which onClick, onLongClick and the note menu
 * actions close, announcing the removed rows before they act.
 */
package com.solrefen.solrefen.features.note.notelist;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.permissions.ActionPermissions;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailLoader;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;
import app.profile.avatar.AvatarUrls;
import app.ui.holder.BaseViewHolder;
import settings.AppSettings;

import java.util.Date;

/**
 * View Holder for a [meeting, point|note] RecyclerView list item.
 */

class NoteItemViewHolder extends BaseViewHolder {
    /**
     * Views looked up once in the constructor; any of them may be null when the inflated layout
     * lacks that id, which is why bindPosition checks most of them before use.
     */
    TextView fullNameText;
    TextView shortFullNameText;
    View checkContainer;
    ImageView menuButton;
    View menuContainer;
    CheckBox activeCheckBox;
    TextView noteNumberText;
    TextView titleText;
    TextView inChargeText;
    ImageView attachmentsIcon;
    ImageView checkBoxIcon;
    TextView statusText;
    ImageView detailsActionIcon;
    View colorIndicator;
    TextView dueDateText;
    TextView projectNameText;
    TextView projectNameLabel;
    TextView pointCountText;
    View rowCloseView;
    View todoNoteContainer;
    protected TextView dateText;
    protected View rowContainer;
    protected RoundCornerAvatar authorAvatar;
    /**
     * Note id read in the last bindPosition call; onRowClick reports this id rather than
     * re-reading the cursor, so it matches whatever the row last showed.
     */
    private String boundNoteId;

    /**
     * Running background fade for a previously selected row; non-null while it runs, which keeps a
     * rebind from starting a second one, and reset to null when it ends.
     */
    private ObjectAnimator fadeAnimator;

    /**
     * Owning adapter, which supplies the cursor, the selection and expansion state, and the
     * listener that every action is forwarded to.
     */
    private final NoteListAdapter adapter;

    /**
     * Resolves every child view by id up front so binding does no lookups; the adapter must be
     * passed in because the holder reads and writes its state directly.
     */
    public NoteItemViewHolder(NoteListAdapter noteListAdapter, @NonNull View itemView) {
        super(itemView);

        adapter = noteListAdapter;

        todoNoteContainer = itemView.findViewById(R.id.todo_note_container);
        fullNameText = itemView.findViewById(R.id.note_list_item_fullname);
        shortFullNameText = itemView.findViewById(R.id.note_list_item_fullname_short);
        checkContainer = itemView.findViewById(R.id.note_list_item_check_container);
        menuButton = itemView.findViewById(R.id.note_list_item_menu);
        menuContainer = itemView.findViewById(R.id.note_list_item_menu_container);
        activeCheckBox = itemView.findViewById(R.id.activeCheckbox);
        noteNumberText = itemView.findViewById(R.id.note_link_identifier);
        titleText = itemView.findViewById(R.id.note_list_item_title);
        inChargeText = itemView.findViewById(R.id.note_list_item_in_charge);
        attachmentsIcon = itemView.findViewById(R.id.note_list_item_has_comments);
        checkBoxIcon = itemView.findViewById(R.id.note_list_item_check_box);
        statusText = itemView.findViewById(R.id.note_list_item_status);
        detailsActionIcon = itemView.findViewById(R.id.note_list_details_action);
        colorIndicator = itemView.findViewById(R.id.only_note_details);
        dueDateText = itemView.findViewById(R.id.due_date_text_view);
        projectNameText = itemView.findViewById(R.id.project_name_text_view);
        projectNameLabel = itemView.findViewById(R.id.label_project_name_text_view);
        dateText = itemView.findViewById(R.id.note_list_item_date);
        pointCountText = itemView.findViewById(R.id.note_list_details_point_count);
        rowCloseView = itemView.findViewById(R.id.note_row_close_view);
        authorAvatar = itemView.findViewById(R.id.icon_avatar_author);
        rowContainer = itemView.findViewById(R.id.note_row_container);
    }

    @Override
    public String getLabel() {
        return "NoteItemViewHolder";
    }

    /**
     * onClick of note element, handling selection and the expanded comments.
     *
     * @param v The view (one of the views inside RecyclerView's holder) that was clicked
     */
    @Override
    public void onClick(View v) {
        // In list mode 3 taps are ignored entirely, before any selection or expansion change.
        if (adapter.getListener().getNoteListMode() == 3) {
            return;
        }

        // A non-interactive list also ignores taps; the listener is used here without a null
        // check, so it must be set.
        if (adapter.listener.isListInteractive()) {
            int position = getLayoutPosition();
            // NO_POSITION comes back when the holder is no longer laid out at a position, for
            // example during removal; there is no row to act on then.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // In select mode a tap behaves like a long press, so the listener toggles the note in
            // the multi-selection instead of single-selecting it.
            if (adapter.isSelectMode) {
                position = adapter.getCursorPosition(position);
                adapter.cursor.moveToPosition(position);
                if (adapter.listener != null) {
                    Cursor cursor = adapter.cursor;
                    adapter.listener.onNoteLongPressed(position, cursor.getString(cursor.getColumnIndexOrThrow("noteId")));
                }
            } else {
                NoteBaseListAdapter.NoteAdapterListener mNoteAdapterListener;
                // Kept so the previously single-selected row can be redrawn unselected after the
                // new index is stored.
                int oldSelectedSingleNoteIndex = adapter.singleSelectedIndex;
                int selectedIndex = adapter.getCursorPosition(position);
                adapter.singleSelectedIndex = selectedIndex;
                adapter.cursor.moveToPosition(selectedIndex);
                Cursor cursor2 = adapter.cursor;
                // The single selection is stored as a note id; bindPosition compares each row's id
                // against it through isSingleSelected.
                adapter.singleSelected = cursor2.getString(cursor2
                        .getColumnIndexOrThrow("noteId"));
                // When grouped by user, every position recorded by bindPosition as single-selected
                // is redrawn and the record is emptied; otherwise only the old index needs a
                // redraw.
                if (adapter.getGroupMode() == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue()) {
                    for (Integer index : adapter.getSelectedPositions()) {
                        adapter.notifyItemChanged(index.intValue());
                    }
                    adapter.getSelectedPositions().clear();
                } else if (oldSelectedSingleNoteIndex != -1) {
                    // unselect
                    adapter.notifyItemChanged(oldSelectedSingleNoteIndex);
                }
                adapter.notifySingleSelectedChanged();
                // Tapping the row whose comments are already expanded collapses them instead of
                // expanding again.
                if (adapter.commentCursor != null && selectedIndex == adapter.getExpandedPosition()) {
                    // close expanded
                    int posCommentStart = adapter.getExpandedPosition();
                    // Count of rows to remove: the comment rows plus one; with 3 comments expanded
                    // under position 5 the call below removes 4 rows starting at 6.
                    int posCommentsEnd = adapter.commentCursor.getCount() + 1;
                    // Expansion is reset and the comment cursor closed before the adapter is told
                    // about the removal, so rebinding never sees a closed cursor as expanded.
                    adapter.setExpandedPosition(-1);
                    if (adapter.commentCursor != null && !adapter.commentCursor.isClosed()) {
                        adapter.commentCursor.close();
                    }
                    adapter.commentCursor = null;
                    adapter.notifyItemRangeRemoved(posCommentStart + 1, posCommentsEnd);
                    // The removal notice may rebind other rows and move the shared cursor, so it
                    // is moved back to the tapped row before its id is read.
                    adapter.cursor.moveToPosition(posCommentStart);
                    // The tapped view's tag is passed as a string, or an empty string when the
                    // view has no tag.
                    adapter.getListener().onCommentAction(adapter.getExpandedPosition(), adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("noteId")), false, (v.getTag() != null ? v.getTag().toString() : ""));
                } else {
                    // Tapping another row first collapses whatever comments are open elsewhere,
                    // using the same count rule as above.
                    if (adapter.commentCursor != null) {
                        // close others if they exist
                        int posCommentsEnd = adapter.commentCursor.getCount() + 1;
                        if (adapter.commentCursor != null && !adapter.commentCursor.isClosed()) {
                            adapter.commentCursor.close();
                        }
                        adapter.commentCursor = null;
                        adapter.notifyItemRangeRemoved(adapter.getExpandedPosition() + 1, posCommentsEnd);
                    }
                    // Cursor is moved back after the removal notice and before the row redraw, so
                    // the id read below is the tapped note's.
                    adapter.cursor.moveToPosition(selectedIndex);
                    adapter.notifyItemChanged(position);

                    // In link mode a compact list reports a check, while a full list asks for
                    // comments to be expanded (the true flag); outside link mode a tap is always
                    // reported as a check.
                    if (adapter.getLinkMode()) {
                        if (adapter.isCompactMode()) {
                            mNoteAdapterListener = adapter.listener;
                            mNoteAdapterListener.onNoteChecked(selectedIndex, adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("noteId")));
                        } else {
                            adapter.getListener().onCommentAction(selectedIndex, adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("noteId")), true, (v.getTag() != null ? v.getTag().toString() : ""));
                        }
                    } else {
                        mNoteAdapterListener = adapter.listener;
                        mNoteAdapterListener.onNoteChecked(selectedIndex, adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("noteId")));
                    }
                }
            }
        }
    }

    /**
     * Handles update views.
     *
     * @param position position
     */
    @Override
    public void bindPosition(int position) {
        // Binding is skipped when the adapter has no open cursor or the mapped cursor position
        // does not exist, leaving the views as they were.
        Cursor cursor = adapter.getCursor();
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        if (!cursor.moveToPosition(adapter.getCursorPosition(position))) {
            return;
        }
        // Read before anything else so the selection checks below and the later row click use the
        // same id.
        boundNoteId = cursor.getString(cursor.getColumnIndexOrThrow("noteId"));
        if (rowContainer != null) {
            // The row's form item id goes into the tag that onRowClick and onClick pass on as a
            // string.
            rowContainer.setTag(cursor.getString(cursor.getColumnIndexOrThrow("formItemId")));
        }
        int backgroundSelectedRowId = R.color.colorBackgroundNotePressed;

        // Select mode shows the checkbox, restores full opacity and routes whole-row taps to
        // onClick.
        if (adapter.isSelectMode) {
            activeCheckBox.setVisibility(View.VISIBLE);
            itemView.setAlpha(1);

            itemView.setOnClickListener(this);
            if (detailsActionIcon != null) {
                detailsActionIcon.setVisibility(View.GONE);
            }
        }
        // Multi-selection wins over single selection; a single-selected row is only highlighted
        // outside list mode 4, and other rows get the adapter's selectable background except in
        // mode 4, where the background is left untouched.
        if (adapter.isNoteSelected(boundNoteId)) {
            if (activeCheckBox != null) {
                activeCheckBox.setChecked(true);
            }
            if (rowCloseView != null) {
                rowCloseView.setVisibility(View.INVISIBLE);
            }
            ColorDrawable viewColor = new ColorDrawable(
                    androidx.core.content.ContextCompat.getColor(getContext(), backgroundSelectedRowId));
            itemView.setBackground(viewColor);
        } else if (adapter.isSingleSelected(boundNoteId) && adapter.getListener().getNoteListMode() != 4) {
            if (activeCheckBox != null) {
                activeCheckBox.setChecked(false);
            }
            if (rowCloseView != null) {
                rowCloseView.setVisibility(View.VISIBLE);
            }
            // Only the row at the stored single-selected index gets the special handling; other
            // rows with the same note id are highlighted plainly below.
            if (position == adapter.singleSelectedIndex) {

                // Grouped by user, the selected row gets the plain white background instead of the
                // pressed colour.
                if (adapter.groupMode == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue()) {
                    ColorDrawable viewColor = new ColorDrawable(
                            androidx.core.content.ContextCompat.getColor(getContext(),
                                    R.color.colorWhiteBackground));
                    itemView.setBackground(viewColor);
                } else {
                    // The previously selected row fades from the pressed colour to white over 750
                    // ms instead of switching at once.
                    if (position == adapter.oldSelectedSingleIndex) {
                        // Animate background color here
                        if (fadeAnimator == null) {
                            String animFormat = String.format("Starting fading out animation for element %s", position);
                            ApiLogger.debug(getLabel(), animFormat);
                            // Animates the view's backgroundColor property; ArgbEvaluator
                            // interpolates each colour channel so the fade passes through
                            // in-between colours.
                            fadeAnimator = ObjectAnimator.ofObject(itemView, "backgroundColor",
                                    new ArgbEvaluator(),
                                    androidx.core.content.ContextCompat.getColor(getContext(),
                                            R.color.colorBackgroundNotePressed),
                                    androidx.core.content.ContextCompat.getColor(getContext(),
                                            R.color.colorWhite));
                            fadeAnimator.setDuration(750);
                            fadeAnimator.setStartDelay(0);
                            fadeAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(@NonNull Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(@NonNull Animator animation) {
                                    String animFormat = String.format("Fading out animation for element %s has ended. Unselecting the point", position);
                                    ApiLogger.debug(getLabel(), animFormat);
                                    // When the fade ends the single selection is cleared in the
                                    // adapter, the animator slot freed, the default background
                                    // restored and the row redrawn unselected.
                                    adapter.oldSelectedSingleIndex = -1;
                                    adapter.singleSelected = null;
                                    adapter.singleSelectedIndex = -1;
                                    setFadeAnimator(NoteItemViewHolder.this, null);
                                    adapter.applySelectableBackgroundToHolder(NoteItemViewHolder.this);
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onAnimationCancel(@NonNull Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(@NonNull Animator animation) {

                                }
                            });
                            fadeAnimator.start();
                        }
                    } else {
                        ColorDrawable viewColor = new ColorDrawable(
                                androidx.core.content.ContextCompat.getColor(getContext(),
                                        R.color.colorBackgroundNotePressed));
                        itemView.setBackground(viewColor);
                    }
                }
            } else {
                ColorDrawable viewColor;
                if (adapter.groupMode == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue()) {
                    // Grouped by user, every bound single-selected row is recorded so the next
                    // onClick can redraw and clear them all.
                    adapter.getSelectedPositions().add(position);
                    viewColor = new ColorDrawable(
                            androidx.core.content.ContextCompat.getColor(getContext(),
                                    R.color.colorWhiteBackground));
                } else {
                    viewColor = new ColorDrawable(
                            androidx.core.content.ContextCompat.getColor(getContext(),
                                    R.color.colorBackgroundNotePressed));
                }
                itemView.setBackground(viewColor);
            }
        } else if (adapter.getListener().getNoteListMode() != 4) {
            adapter.applySelectableBackgroundToHolder(this);
        }
        // The check area is hidden but keeps its space in compact or select mode; the check icon
        // itself is removed from layout only in compact mode.
        int visible = (adapter.isCompactMode() || adapter.isSelectMode) ? View.INVISIBLE : View.VISIBLE;
        if (checkContainer != null && checkBoxIcon != null) {
            checkContainer.setVisibility(visible);
            checkBoxIcon.setVisibility(adapter.isCompactMode() ? View.GONE : View.VISIBLE);
        }

        String subject = cursor.getString(cursor
                .getColumnIndexOrThrow("subject"));
        // A null or empty subject hides the title row rather than showing a blank line.
        if (StringUtils.isNullOrEmpty(subject)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(subject);
            titleText.setVisibility(View.VISIBLE);
        }

        if (rowContainer != null) {
            // A long press on the row opens the form menu and consumes the event.
            rowContainer.setOnLongClickListener((v) -> {
                showRowMenu();
                return true;
            });
        }
        if (fullNameText != null) {
            fullNameText.setText(cursor.getString(cursor
                    .getColumnIndexOrThrow("author")));
        }
        if (shortFullNameText != null) {
            shortFullNameText.setText(cursor.getString(cursor
                    .getColumnIndexOrThrow("author")));
        }
        // A null assignee shows the unassigned text; an empty string is shown as it is.
        if (inChargeText != null) {
            inChargeText.setText(cursor.getString(cursor
                    .getColumnIndexOrThrow("inCharge")) == null ? getContext().getString(R.string.note_list_item_unassigned) :
                    cursor.getString(cursor.getColumnIndexOrThrow("inCharge")));
        }
        String meetingId = cursor.getString(cursor.getColumnIndexOrThrow("meetingId"));
        // Where the status filter allows changes for the meeting, the label comes from the status
        // flags in the order done, blocked, then to-do; otherwise the stored status text is shown.
        boolean isInChargeEditable = adapter.getViewStatusFilter().canModify(meetingId);
        if (isInChargeEditable) {
            int statusIsDone = cursor.getInt(cursor.getColumnIndexOrThrow("statusIsDone"));
            cursor.getInt(cursor.getColumnIndexOrThrow("statusIsTodo"));
            int statusIsBlocked = cursor.getInt(cursor.getColumnIndexOrThrow("statusIsBlocked"));
            if (statusIsDone != 0) {
                statusText.setText(R.string.note_action_close);
            } else if (statusIsBlocked != 0) {
                statusText.setText(R.string.status_blocked);
            } else {
                statusText.setText(R.string.status_todo);
            }
        } else {
            statusText.setText(cursor.getString(cursor.getColumnIndexOrThrow("status")));
        }
        if (rowContainer != null) {
            // The listener captures this bind's position, so each rebind replaces it with the
            // current one.
            rowContainer.setOnClickListener((v) -> {
                onRowClick(position, v);
            });
        }
        String color = cursor.getString(cursor.getColumnIndexOrThrow("color"));
        // A colour column with text tints the indicator with it; without text the indicator turns
        // dark grey and the number white, and rows without an indicator tint the status background
        // instead.
        int colorValue = ColorUtils.parseHexColor(color);
        if (colorIndicator != null) {
            if (!TextUtils.isEmpty(color)) {
                colorIndicator.getBackground().setColorFilter(colorValue, PorterDuff.Mode.SRC_IN);
            } else {
                colorIndicator.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
                noteNumberText.setTextColor(Color.WHITE);
            }
        } else {
            statusText.getBackground().setTint(colorValue);
        }

        String noteNumber = cursor.getString(cursor
                .getColumnIndexOrThrow("noteNumber"));
        noteNumberText.setText(noteNumber);
        boolean isUrgent = cursor.getInt(cursor
                .getColumnIndexOrThrow("isUrgent")) > 0;
        // Unless the adapter fixes the number colour, urgency overrides the colour set above: an
        // urgent note is red and any other black, even after the white used for a colourless row.
        if (!adapter.hasFixedNumberColor()) {
            if (isUrgent) {
                noteNumberText.setTextColor(androidx.core.content.ContextCompat.getColor(
                        SolreFenApplication.getInstance(), R.color.red));
            } else {
                noteNumberText.setTextColor(Color.BLACK);
            }
        }
        if (dueDateText != null) {
            // Due dates are epoch milliseconds; zero or a negative value counts as unset and shows
            // the hint text.
            long dueDate = CursorUtils.getLongByColumn(cursor, "dueDate");
            if (dueDate > 0) {
                Date valueDueDate = new Date(dueDate);
                dueDateText.setText(DateTimeUtils.formatDate(valueDueDate, "dd/MM/yyyy"));
            } else {
                dueDateText.setText(R.string.action_due_date_hint);
            }
        }
        if (projectNameText != null && projectNameLabel != null) {
            // The room path built from the row hides both project views when empty, so the label
            // never appears without a value.
            String valueRoomPath = NoteDetailLoader.buildRoomPath(cursor);
            if (!TextUtils.isEmpty(valueRoomPath)) {
                projectNameLabel.setVisibility(View.VISIBLE);
                projectNameText.setVisibility(View.VISIBLE);
                projectNameText.setText(valueRoomPath);
            } else {
                projectNameLabel.setVisibility(View.GONE);
                projectNameText.setVisibility(View.GONE);
            }
        }
        if (dateText != null) {
            long dateInMillis = CursorUtils.getLongByColumn(cursor, "date");
            if (dateInMillis > 0) {
                // Day resolution for both the minimum and transition arguments makes recent dates
                // read as relative days and older ones as a date with time; zero or less clears
                // the text.
                dateText.setText(DateUtils.getRelativeDateTimeString(getContext(), dateInMillis, DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, 0));
            } else {
                dateText.setText(null);
            }
        }
        if (attachmentsIcon != null) {
            // The icon shows only for a positive attachment count.
            int attachmentCount = CursorUtils.getIntByColumn(cursor, "attachmentsCount");
            if (attachmentCount > 0) {
                attachmentsIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentsIcon.setVisibility(View.GONE);
            }
        }
        if (menuContainer != null) {
            // The menu container and the menu button are shown in opposite modes: the container in
            // select mode, the button otherwise.
            menuContainer.setVisibility(adapter.isSelectMode ? View.VISIBLE : View.GONE);
        }
        if (menuButton != null) {
            menuButton.setVisibility(adapter.isSelectMode ? View.GONE : View.VISIBLE);
        }
        if (authorAvatar != null) {
            String urlOrUri = cursor.getString(cursor.getColumnIndexOrThrow("authorAvatar"));
            String authorId = cursor.getString(cursor.getColumnIndexOrThrow("authorId"));
            String initials = "";
            // Initials style uses the standard icon size and the no-avatar drawable as fallback
            // before the avatar URL is set.
            float size = SolreFenApplication.getInstance().getResources().getDimension(R.dimen.icon_size);
            authorAvatar.setInitialsStyle(size, SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.img_no_avatar));
            String authorName = cursor.getString(cursor.getColumnIndexOrThrow("author"));
            // The stored avatar value is combined with the server URL and author id into the
            // address passed to the avatar view.
            urlOrUri = AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), authorId, urlOrUri, initials);
            // Avatar text size is 7 dp converted to pixels for this context.
            authorAvatar.setAvatarWithTextSize(urlOrUri, authorName, ViewUtils.dpToPx(7f, getContext()));
        }
        if (menuButton != null) {
            // Menu and status taps are wired on each bind through method references to this
            // holder.
            menuButton.setOnClickListener(this::showPopupMenu);
        }
        if (statusText != null) {
            statusText.setOnClickListener(this::onSelectIconClick);
        }
    }

    public void showRowMenu() {
        if (rowContainer != null) {
            // The menu anchors on the whole row and uses the form item menu resource.
            PopupMenu popupMenu = new PopupMenu(getContext(), getItemView());
            popupMenu.getMenuInflater().inflate(R.menu.formlist_item, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener((item) -> handleFormMenuItem(popupMenu, item));
            popupMenu.show();
        }
    }

    /**
     * Only the delete item is handled; its action needs the context to be a FormFillActivity,
     * because the cast throws for any other context.
     */
    private boolean handleFormMenuItem(PopupMenu popupMenu, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            adapter.getNoteListActions().openForm(adapter.getCursorPosition(getAdapterPosition()), adapter.cursor, ((FormFillActivity) getContext()).getPresenterInstance(), popupMenu);
            return true;
        }
        return false;
    }

    /**
     * Status taps are ignored in select mode; otherwise the note and meeting ids are read at this
     * row and the listener gets the id plus whether the status filter allows changes there.
     */
    public void onSelectIconClick(View view) {
        if (adapter.isSelectMode)
            return;
        int position = adapter.getCursorPosition(getAdapterPosition());
        adapter.cursor.moveToPosition(position);
        int columnIndexNoteId = adapter.cursor.getColumnIndexOrThrow("noteId");
        int columnMeetingId = adapter.cursor.getColumnIndexOrThrow("meetingId");
        if (columnIndexNoteId >= 0 && columnMeetingId >= 0) {
            String noteId = adapter.cursor.getString(columnIndexNoteId);
            String meetingId = adapter.cursor.getString(columnMeetingId);
            boolean isInChargeEditable = adapter.getViewStatusFilter().canModify(meetingId);
            adapter.getListener().onFolderChanged(noteId, isInChargeEditable);
        }
    }

    /**
     * Maps each note menu item to an action; it returns false in every case, so the menu's default
     * handling still runs.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            openNoteInEditMode();
        } else if (item.getItemId() == R.id.action_unarchive) {
            openNote();
        } else if (item.getItemId() == R.id.action_open_meeting) {
            openMeeting();
        } else if (item.getItemId() == R.id.action_open_details) {
            openDetails();
        } else if (item.getItemId() == R.id.action_archive) {
            deleteNote();
        }
        return false;
    }

    private boolean onRowLongPress(View v) {
        showRowMenu();
        return true;
    }

    /**
     * Reports the tap with the id from the last bind and the view's tag, or an empty string when
     * the view has no tag.
     */
    private void onRowClick(int position, View view) {
        adapter.getListener().onCommentAction(position, boundNoteId, false, view.getTag() != null ? view.getTag().toString() : "");
    }

    private void openDetails() {
        // Absolute adapter position is mapped to a cursor position; getNoteIdAt also collapses
        // this row's comments if they are open.
        int position = adapter.getCursorPosition(getAbsoluteAdapterPosition());
        String noteId = getNoteIdAt(position);
        adapter.listener.onNoteTapped(noteId);
    }

    private void openMeeting() {
        int position = adapter.getCursorPosition(getAbsoluteAdapterPosition());
        String noteId = getNoteIdAt(position);
        // Safe to read here because getNoteIdAt leaves the cursor on this row, moving it back
        // after any removal notice.
        String meetingId = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("meetingId"));
        adapter.listener.onNoteActionRequested(noteId, meetingId);
    }

    protected void showPopupMenu(View view) {
        if (menuButton == null) {
            return;
        }

        // Cursor is moved to this row before the permission columns are read.
        int position = adapter.getCursorPosition(getAdapterPosition());
        adapter.cursor.moveToPosition(position);

        PopupMenu popupMenu = new PopupMenu(getContext(), menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.note_list_item_menu, popupMenu.getMenu());

        boolean isArchived = adapter.cursor.getInt(adapter.cursor.getColumnIndexOrThrow("isArchived")) == 1;
        boolean isReadOnly = adapter.cursor.getInt(adapter.cursor.getColumnIndexOrThrow("isReadOnly")) == 1;
        String projectId = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("projectId"));
        String fromId = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("fromId"));
        String statusNameString = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("statusId"));
        String meetingId = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("meetingId"));
        // Read as a boxed Boolean, which canShareNote unboxes in its result.
        Boolean isPublic = adapter.cursor.getInt(adapter.cursor.getColumnIndexOrThrow("isPublic")) == 1;

        // Each permission decides whether an item is enabled; items are kept visible, and an
        // archived note shows unarchive in place of edit, both enabled by the edit permission.
        ActionPermissions actionPermissions = new ActionPermissions();

        boolean menuMoveNote = canMoveNote(actionPermissions, meetingId, fromId, statusNameString, isReadOnly);
        boolean menuActionEdit = canEditNote(actionPermissions, meetingId, fromId, statusNameString, isReadOnly);
        boolean menuActionAssignNote = canAssignNote(actionPermissions, projectId, meetingId, fromId, statusNameString, isReadOnly);
        boolean menuActionShare = canShareNote(actionPermissions, isPublic, projectId);

        if (isArchived) {
            popupMenu.getMenu().findItem(R.id.action_unarchive).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_edit).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_unarchive).setEnabled(menuActionEdit);
        } else {
            popupMenu.getMenu().findItem(R.id.action_edit).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_unarchive).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_edit).setEnabled(menuActionEdit);
        }
        // Open meeting follows the share check, open details the move permission, and archive the
        // assign check.
        popupMenu.getMenu().findItem(R.id.action_open_meeting).setEnabled(menuActionShare);
        popupMenu.getMenu().findItem(R.id.action_open_details).setEnabled(menuMoveNote);
        popupMenu.getMenu().findItem(R.id.action_archive).setEnabled(menuActionAssignNote);

        // Title of the move action is red when moving is allowed, green otherwise
        MenuItem mi = popupMenu.getMenu().findItem(R.id.action_open_details);
        // The open details item is retitled with the move text, coloured by the move permission.
        SpannableString s = new SpannableString(SolreFenApplication.getInstance().getString(R.string.action_move_to));
        s.setSpan(new ForegroundColorSpan(menuMoveNote ? Color.RED : androidx.core.content.ContextCompat.getColor(getContext(), R.color.green)), 0, s.length(), 0);
        mi.setTitle(s);

        // Item choices go to onMenuItemSelected, which reads the row again through getNoteIdAt.
        popupMenu.setOnMenuItemClickListener((item) ->
                onMenuItemSelected(item)
        );

        popupMenu.show();
    }

    private boolean canEditNote(ActionPermissions actionPermissions, String meetingId, String fromId, String statusNameString, boolean isReadOnly) {
        return actionPermissions.editNotePermission.isGranted(meetingId, fromId, statusNameString, isReadOnly);
    }

    /**
     * Sharing is allowed for a public note or for an admin of its project, whichever holds.
     */
    private boolean canShareNote(ActionPermissions actionPermissions, Boolean isPublic, String projectId) {
        boolean isAdminInSpecificProject = actionPermissions.projectAdmin.isAdminInProject(projectId);
        return isAdminInSpecificProject || isPublic;
    }

    private boolean canMoveNote(ActionPermissions actionPermissions, String meetingId, String fromId, String statusNameString, boolean isReadOnly) {
        return actionPermissions.moveNotePermission.isGranted(meetingId, fromId, statusNameString, isReadOnly);
    }

    /**
     * Assigning needs both admin rights in the note's project and the assign permission for the
     * meeting, sender, status and read-only flag.
     */
    private boolean canAssignNote(ActionPermissions actionPermissions, String projectId, String meetingId, String fromId, String statusNameString, boolean isReadOnly) {
        boolean isAdminInSpecificProject = actionPermissions.projectAdmin.isAdminInProject(projectId);
        return isAdminInSpecificProject && actionPermissions.assignNotePermission.isGranted(meetingId, fromId, statusNameString, isReadOnly);
    }

    /**
     * onLongClick of adapter item, closing any expanded comments first.
     *
     * @param v The view (one of the views inside RecyclerView's holder) that was clicked
     * @return True if the event can be considered as handled, false if not
     */
    @Override
    public boolean onLongClick(View v) {
        // Modes 2 and 3 and link mode leave the long press unconsumed by returning false.
        if (adapter.getListener().getNoteListMode() == 2 || adapter.getListener().getNoteListMode() == 3 || adapter.isLinkMode)
            return false;

        // Open comment rows are removed first, using the comment count plus one as the number of
        // rows.
        if (adapter.commentCursor != null) {
            // close others if they exist
            int posCommentsEnd = adapter.commentCursor.getCount() + 1;
            if (adapter.commentCursor != null && !adapter.commentCursor.isClosed()) {
                adapter.commentCursor.close();
            }
            adapter.commentCursor = null;
            adapter.notifyItemRangeRemoved(adapter.getExpandedPosition() + 1, posCommentsEnd);
        }
        // The cursor is moved only after the removal notice, so the id read below belongs to the
        // pressed row.
        int position = adapter.getCursorPosition(getAdapterPosition());
        adapter.cursor.moveToPosition(position);
        if (adapter.listener != null) {
            Cursor cursor = adapter.cursor;
            adapter.listener.onNoteLongPressed(position, cursor.getString(cursor.getColumnIndexOrThrow("noteId")));
        }
        return true;
    }

    private void openNote() {
        openNoteWithFlag(false);
    }

    private void openNoteInEditMode() {
        openNoteWithFlag(true);
    }

    /**
     * Edit and open differ only in this flag; the note version comes from the same row, since
     * getNoteIdAt leaves the cursor there.
     */
    private void openNoteWithFlag(boolean isEdit) {
        int position = adapter.getCursorPosition(getAbsoluteAdapterPosition());
        String noteId = getNoteIdAt(position);
        int noteVersion = adapter.cursor.getInt(adapter.cursor.getColumnIndexOrThrow("noteVersion"));
        adapter.listener.onNoteRowClicked(position, noteId, noteVersion, isEdit);
    }

    private void deleteNote() {
        // The delete menu action hands the note id to the listener as a selection toggle.
        String noteId = getNoteIdAt(adapter.getCursorPosition(getAbsoluteAdapterPosition()));
        adapter.listener.onNoteSelectionToggled(noteId);
    }

    // Retrieves note ID from the specified position, collapsing its comments if they are expanded
    private String getNoteIdAt(int position) {
        adapter.cursor.moveToPosition(position);
        String noteId = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("noteId"));
        // Opening a note whose comments are expanded collapses them and announces the removed
        // rows to the adapter, using the same range rule as onClick; the announcement moves the
        // cursor, so it is moved back to this row.
        if (adapter.getExpandedPosition() == position) {
            // Zero when no comment cursor exists, which skips the notice; with 2 comments under
            // position 4 it removes 3 rows starting at 5.
            int posCommentsEnd = adapter.commentCursor != null ? adapter.commentCursor.getCount() + 1 : 0;
            if (adapter.commentCursor != null && !adapter.commentCursor.isClosed()) {
                adapter.commentCursor.close();
            }
            adapter.commentCursor = null;
            adapter.setExpandedPosition(-1);
            if (posCommentsEnd > 0) {
                adapter.notifyItemRangeRemoved(position + 1, posCommentsEnd);
                adapter.cursor.moveToPosition(position);
            }
        }
        return noteId;
    }

    /**
     * Resets only the checkbox and close view, and only when both exist in the layout.
     */
    public void clearSelection() {
        if (activeCheckBox != null && rowCloseView != null) {
            activeCheckBox.setChecked(false);
            rowCloseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static accessors over the private animator and adapter fields; the fade listener uses
     * setFadeAnimator to free the slot when its animation ends.
     */
    static void setFadeAnimator(NoteItemViewHolder holder, ObjectAnimator animator) {
        holder.fadeAnimator = animator;
    }

    static NoteListAdapter getAdapter(NoteItemViewHolder holder) {
        return holder.adapter;
    }
}
