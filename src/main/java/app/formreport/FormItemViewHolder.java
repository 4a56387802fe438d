/*
 * Binds one form row of the adapter's shared cursor to a list row view and turns taps, long
 * presses and popup menu choices into calls on the adapter's listener. bindPosition moves the
 * cursor to the row and stores its formId. It then picks the background from the multi-selection,
 * the single selection and the grouping mode, and fills in the text, icons and item count. The
 * click, long-click and menu handlers each move the same cursor again before reading it. The menu
 * actions and the single-select path use the formId stored by the last bind, so a holder must be
 * bound before those handlers run. Single-selection state lives on the adapter and is read and
 * cleared here, including when a fade animation ends.
 */
package app.formreport;

import app.ui.holder.BaseViewHolder;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class FormItemViewHolder extends BaseViewHolder {
    /**
     * Gives access to the cursor, the listener and the selection state that every row of the list
     * shares.
     */
    private final FormListAdapter adapter;
    protected TextView formNumberView;
    protected TextView subjectView;
    protected TextView categoryView;
    protected TextView itemCountView;
    protected TextView statusView;
    protected TextView dueDateView;
    protected ImageView templateIconView;
    protected ImageView menuButton;
    View selectModeView;
    CheckBox checkBox;
    View checkedOverlay;
    /**
     * Taken from the row's formId column in bindPosition and null until the first bind; menu
     * actions and setSingleSelected use this value instead of re-reading the cursor.
     */
    private String formId;
    /**
     * Non-null only while a fade-out runs, so rebinding the row during the 750 ms fade does not
     * start a second animation; onAnimationEnd sets it back to null.
     */
    ObjectAnimator fadeAnimator;

    @Override
    public String getLabel() {
        return "FormItemViewHolder";
    }

    public FormItemViewHolder(FormListAdapter adapter, @NonNull View _itemView) {
        super(_itemView);
        this.adapter = adapter;
        itemView = _itemView;
        formNumberView = _itemView.findViewById(R.id.formNumber);
        subjectView = _itemView.findViewById(R.id.subject);
        categoryView = _itemView.findViewById(R.id.category);
        itemCountView = _itemView.findViewById(R.id.itemCount);
        statusView = _itemView.findViewById(R.id.status);
        dueDateView = _itemView.findViewById(R.id.dueDate);
        templateIconView = _itemView.findViewById(R.id.templateIcon);
        menuButton = _itemView.findViewById(R.id.btnMenu);
        selectModeView = _itemView.findViewById(R.id.select_mode);
        checkBox = _itemView.findViewById(R.id.checkbox);
        checkedOverlay = _itemView.findViewById(R.id.checked_overlay);

        // findViewById returns null when the inflated layout has no view with that id, so the menu
        // button and the other optional views are null-checked before use.
        if (menuButton != null)
            menuButton.setOnClickListener(v -> showPopupMenu());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when there is no adapter or listener, or when the listener reports the
        // list as not interactive.
        if (adapter == null || adapter.getListener() == null || !adapter.getListener().isListInteractive())
            return;
        int position = getLayoutPosition();
        // During layout changes the holder has no position (NO_POSITION), and acting on it would
        // move the cursor to an invalid row.
        if (position == RecyclerView.NO_POSITION)
            return;
        if (!adapter.isInSelectMode()) {
            int cursorPosition = adapter.getCursorPosition(position);
            // The previous index is read before it is overwritten so that the old row can be
            // redrawn without its highlight; -1 means nothing was selected.
            int lastSingleSelectedIndex = adapter.getSingleSelectedIndex();
            adapter.setSingleSelectedIndex(cursorPosition);
            adapter.getCursor().moveToPosition(cursorPosition);
            adapter.setSingleSelected(formId);
            // No grouping
            if (adapter.getGroupMode() != NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue() && lastSingleSelectedIndex != -1) {
                adapter.notifyItemChanged(lastSingleSelectedIndex);
            }
            adapter.notifySingleSelectedChanged();
            // The shared cursor is moved back to this row, so the formId read below comes from
            // this row whatever the adapter calls in between did with the cursor.
            adapter.getCursor().moveToPosition(cursorPosition);
            adapter.notifyItemChanged(position);

            adapter.getListener().onNoteChecked(cursorPosition, adapter.getCursor().getString(adapter.getCursor().getColumnIndexOrThrow("formId")));
        }else{
            int cursorPosition = adapter.getCursorPosition(position);
            adapter.getCursor().moveToPosition(cursorPosition);
            if (adapter.getListener() != null) {
                adapter.getListener().onNoteLongPressed(cursorPosition, adapter.getCursor().getString(adapter.getCursor().getColumnIndexOrThrow("formId")));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true even with no position still consumes the long press, so Android does not
        // also deliver a click for it.
        int recyclerPosition = getAbsoluteAdapterPosition();
        if (recyclerPosition == RecyclerView.NO_POSITION)
            return true;
        int cursorPosition = adapter.getCursorPosition(recyclerPosition);
        adapter.getCursor().moveToPosition(cursorPosition);
        if (adapter.getListener() != null) {
            adapter.getListener().onNoteLongPressed(cursorPosition, adapter.getCursor().getString(adapter.getCursor().getColumnIndexOrThrow("formId")));
        }
        return true;
    }

    protected void showPopupMenu() {
        // The cursor is moved first because FormAccess and the isArchived check below read the
        // current cursor row.
        int position = adapter.getCursorPosition(getAdapterPosition());
        adapter.getCursor().moveToPosition(position);
        PopupMenu popup = new PopupMenu(getContext(), menuButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_form, popup.getMenu());
        FormAccess formAccess = new FormAccess(new FormPermissions(), adapter.getCursor());
        // Exactly one of archive and unarchive is shown, based on isArchived being 1; both are
        // enabled only when canArchive is set.
        if (adapter.getCursor().getInt(adapter.getCursor().getColumnIndexOrThrow("isArchived")) == 1) {
            popup.getMenu().findItem(R.id.action_unarchive).setVisible(true);
            popup.getMenu().findItem(R.id.action_archive).setVisible(false);
            popup.getMenu().findItem(R.id.action_unarchive).setEnabled(formAccess.canArchive);
        } else {
            popup.getMenu().findItem(R.id.action_archive).setVisible(true);
            popup.getMenu().findItem(R.id.action_unarchive).setVisible(false);
            popup.getMenu().findItem(R.id.action_archive).setEnabled(formAccess.canArchive);
        }
        popup.getMenu().findItem(R.id.action_movetofolder).setVisible(false);
        // Sharing needs both canViewMeetings and canEditInfo.
        popup.getMenu().findItem(R.id.action_share_with_these_users).setEnabled(formAccess.canViewMeetings && formAccess.canEditInfo);

        MenuItem deleteItem = popup.getMenu().findItem(R.id.action_delete_note);
        SpannableString s = new SpannableString(SolreFenApplication.getInstance().getString(R.string.menu_delete));
        // The span covers the whole title, red when deletion is allowed and grey_dark otherwise,
        // so the colour matches the enabled state set next.
        s.setSpan(new ForegroundColorSpan(formAccess.canDeletePoint ? Color.RED : ContextCompat.getColor(getContext(), R.color.grey_dark)), 0, s.length(), 0);
        deleteItem.setTitle(s);
        popup.getMenu().findItem(R.id.action_delete_note).setEnabled(formAccess.canDeletePoint);
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.action_archive) {
            archive();
        } else if (item.getItemId() == R.id.action_unarchive) {
            unarchive();
        } else if (item.getItemId() == R.id.action_delete_note) {
            deleteForm();
        } else if (item.getItemId() == R.id.action_share_with_these_users) {
            shareForm();
        }

        // Returns false even for items it acted on, so PopupMenu treats every click as unhandled.
        return false;
    }

    private void archive() {
        setArchived(true);
    }

    private void unarchive() {
        setArchived(false);
    }

    /**
     * Reads formVersion from the cursor row at this holder's position, but sends the formId stored
     * by the last bind together with that position and the archive flag.
     */
    private void setArchived(boolean archive) {
        int position = adapter.getCursorPosition(getAdapterPosition());
        adapter.getCursor().moveToPosition(position);
        int formVersion = adapter.getCursor().getInt(adapter.getCursor().getColumnIndexOrThrow("formVersion"));
        adapter.getListener().onNoteRowClicked(position, formId, formVersion, archive);
    }

    private void deleteForm() {
        // Nothing is deleted here; the request is passed to the listener's onNoteTapped with the
        // bound formId.
        adapter.getListener().onNoteTapped(formId);
    }

    private void shareForm() {
        adapter.getListener().onNoteSelectionToggled(formId);
    }

    public void resetSelection() {
        // Layouts without a checkbox have nothing to reset.
        if (checkBox == null) return;
        checkBox.setChecked(false);
        checkedOverlay.setVisibility(View.GONE);
    }

    @Override
    public void bindPosition(int recyclerPosition) {
        Cursor cursor = adapter.getCursor();
        // With no open cursor the row keeps whatever it showed from its last bind.
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        // A cursor without a subject column hides the row and binds nothing else; the else branch
        // makes a recycled row that was hidden visible again.
        if (cursor.getColumnIndex("subject") == -1) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        int cursorPosition = adapter.getCursorPosition(recyclerPosition);
        cursor.moveToPosition(cursorPosition);
        // In select mode the row is fully opaque, shows its checkbox and lets this holder handle
        // taps.
        if (adapter.isInSelectMode()) {

            if (checkBox != null) checkBox.setVisibility(View.VISIBLE);

            itemView.setAlpha(1f);
            itemView.setOnClickListener(this);
        }
        formId = cursor.getString(cursor.getColumnIndexOrThrow("formId"));


        if (adapter.isInSelectMode()) {
            if (checkBox != null) checkBox.setVisibility(View.VISIBLE);
            itemView.setAlpha(1f);
            itemView.setOnClickListener(this);
        }
        // The background depends on the row's state, checked in order: multi-selected rows get
        // blue_light and a checked box, single-selected rows get the colours below, and all other
        // rows get the adapter's selectable background.
        if (adapter.isNoteSelected(formId)) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            ColorDrawable backgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.blue_light));
            itemView.setBackground(backgroundColor);
        } else {
            if (adapter.isSingleSelected(formId)) {
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                // singleSelectedIndex is set from a cursor position in onClick; FormListAdapter
                // maps adapter positions to cursor positions one-to-one, so comparing it with
                // recyclerPosition is valid.
                if (recyclerPosition == adapter.singleSelectedIndex) {
                    if (adapter.getGroupMode() == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue()) {
                        // Orginal allways selected color
                        ColorDrawable originalBackgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.grey_light_70));
                        itemView.setBackground(originalBackgroundColor);
                    } else {
                        // A row that is both the current and the old single selection fades from
                        // blue_light to white_fade over 750 ms, and the single selection is
                        // cleared when the fade ends.
                        if (recyclerPosition == adapter.oldSelectedSingleIndex) {
                            if (fadeAnimator == null) {
                                ApiLogger.debug(getLabel(), String.format("Starting fading out animation for element %s", recyclerPosition));
                                // ObjectAnimator drives the View's backgroundColor property, and
                                // ArgbEvaluator blends the two colours channel by channel.
                                fadeAnimator = ObjectAnimator.ofObject(
                                        itemView,
                                        "backgroundColor",
                                        new ArgbEvaluator(),
                                        ContextCompat.getColor(getContext(), R.color.blue_light),
                                        ContextCompat.getColor(getContext(), R.color.white_fade)
                                ).setDuration(750);
                                fadeAnimator.setStartDelay(0);
                                fadeAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        // Do nothing
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        ApiLogger.debug(getLabel(), String.format("Fading out animation for element %s has ended. Unselecting the point", recyclerPosition));
                                        // The adapter's single-selection fields are cleared before
                                        // notifyItemChanged, so the rebind falls through to the
                                        // selectable background; recyclerPosition is the position
                                        // captured when the fade started.
                                        adapter.oldSelectedSingleIndex = -1;
                                        adapter.singleSelected = null;
                                        adapter.singleSelectedIndex = -1;
                                        fadeAnimator = null;
                                        adapter.applySelectableBackground(FormItemViewHolder.this);
                                        adapter.notifyItemChanged(recyclerPosition);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                        // Do nothing
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                        // Do nothing
                                    }
                                });
                                fadeAnimator.start();
                            }
                        } else {
                            // Orginal first selected color
                            ColorDrawable originalBackgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.blue_light));
                            itemView.setBackground(originalBackgroundColor);
                        }
                    }
                } else {
                    // This handles a row whose formId matches the single selection but whose
                    // position is not singleSelectedIndex.
                    ColorDrawable originalBackgroundColor = null;
                    // Grouping
                    if (adapter.getGroupMode() == NoteBaseListFragment.GroupBy.LOADER_GROUP_BY_USER.getValue()) {
                        // In group-by-user mode each such bind adds this position to the adapter's
                        // selected positions and uses the grey group colour instead of blue_light.
                        adapter.getSelectedPositions().add(recyclerPosition);
                        // Selected by group
                        originalBackgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.grey_light_70));
                    } else {
                        // No grouping
                        originalBackgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.blue_light));
                    }

                    itemView.setBackground(originalBackgroundColor);
                }
            } else {
                adapter.applySelectableBackground(this);
            }
        }
        if (subjectView != null) {
            String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
            // An empty subject uses INVISIBLE rather than GONE, so the row keeps its height.
            if (StringUtils.isNullOrEmpty(subject))
                subjectView.setVisibility(View.INVISIBLE);
            else {
                subjectView.setText(subject);
                subjectView.setVisibility(View.VISIBLE);
            }
        }
        // Set the status icon
        FormStatus formStatus;
        String statusString = cursor.getString(cursor.getColumnIndexOrThrow("formStatus"));
        if (StringUtils.isNullOrEmpty(statusString))
            formStatus = FormStatus.ToDo;
        else
            formStatus = FormStatus.fromCode(Integer.parseInt(statusString));

        if (statusView != null) {
            statusView.setText(FormStatus.getLabelResource(formStatus));
            statusView.setBackgroundResource((FormStatus.getIconResource(formStatus)));
        }
        if (formNumberView != null) {
            String formNumber = cursor.getString(cursor.getColumnIndexOrThrow("formNumber"));
            formNumberView.setText(formNumber);
            // Urgent forms (isUrgent above 0) show their number in red, and all others in
            // blue_links.
            if (cursor.getInt(cursor.getColumnIndexOrThrow("isUrgent")) > 0) {
                formNumberView.setTextColor(ContextCompat.getColor(SolreFenApplication.getInstance(), R.color.red));
            } else {
                formNumberView.setTextColor(ContextCompat.getColor(SolreFenApplication.getInstance(), R.color.blue_links));
            }
        }
        if (dueDateView != null) {
            String caption = cursor.getString(cursor.getColumnIndexOrThrow("dueDate"));
            // Clearing the text for a missing date stops a recycled row from showing the previous
            // form's date.
            if (caption == null || caption.isEmpty()) {
                dueDateView.setText(null);
            } else {
                // The column holds epoch milliseconds as text; for example, "86400000" is one day
                // after the epoch and prints as 02/01/1970 in a UTC zone.
                Date dueDate = new Date(Long.parseLong(caption));
                dueDateView.setText(DateTimeUtils.formatDate(dueDate, "dd/MM/yyyy"));
            }
        }
        if (categoryView != null) {
            String category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
            // Unlike the subject, an empty category is GONE, so it takes no space.
            if (!StringUtils.isNullOrEmpty(category)) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(category);
            } else
                categoryView.setVisibility(View.GONE);
        }

        if (templateIconView != null) {
            // Set the risk category icon
            int category = cursor.getInt(cursor.getColumnIndexOrThrow("templateType"));
            // The integer templateType is mapped through RiskCategory to the icon shown.
            RiskCategory riskCategory = RiskCategory.fromCode(category);
            templateIconView.setImageResource(RiskCategory.getIconResource(riskCategory));
        }

        if (itemCountView != null) {
            // The item count is read from a new repository on every bind, on the thread that binds
            // the row.
            FormItemRepository itemRepository = new FormItemRepository();
            List<KtFormItem> formItems = itemRepository.getFormItemsByFormList(formId);
            if (formItems.isEmpty())
                itemCountView.setVisibility(View.GONE);
            else {
                // The count is both the plural selector and the format argument, so 1 and 3 pick
                // the matching plural forms and print that number.
                String caption = SolreFenApplication.getInstance().getResources().getQuantityString(R.plurals.item_count_plural, formItems.size(), formItems.size());
                itemCountView.setText(caption);
                itemCountView.setVisibility(View.VISIBLE);
            }
        }
        if (selectModeView != null) {

            // The select-mode view is shown only in select mode, while the menu button becomes
            // INVISIBLE, keeping its space so the row layout does not shift.
            selectModeView.setVisibility(adapter.isInSelectMode() ? View.VISIBLE : View.GONE);

        }
        if (menuButton != null)
            menuButton.setVisibility(adapter.isInSelectMode() ? View.INVISIBLE : View.VISIBLE);

    }



}
