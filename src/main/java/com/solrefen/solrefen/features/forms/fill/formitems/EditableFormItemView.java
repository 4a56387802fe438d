/*
 * Base row for answerable form items: bind copies a KtFormItem's title, description, sub-elements,
 * value and not-applicable state into the row's views, then hands the item's JSON template to the
 * subclass through bindSettings. Answers flow back through saveValue, unsetValue and the
 * not-applicable button (onButtonClick and setSelected). Each of these updates the KtFormItem,
 * saves it with FormItemRepository and queues an upload on a separate thread. These methods share
 * a set of comment ids held by the activity's presenter: saving an answer removes the item's id,
 * unsetting adds it, and enableIndicator reads it.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import actions.ActionType;
import app.model.ForeignKey;
import app.model.FormField;
import app.permission.ItemPolicy;
import popup.ActionPopup;
import app.popup.ActionPopupItem;
import tasks.AsyncRunner;
import tasks.TaskCallback;
import app.ui.attrs.PermissionManager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.formreport.FormFieldType;

public abstract class EditableFormItemView extends BaseFormItemView {
    /**
     * The same object as formField, kept with its concrete type; set in bind.
     */
    protected KtFormItem formItem;
    /**
     * Tracks whether the not-applicable button is drawn as selected; only updateButton writes it.
     */
    protected boolean selected;
    protected String value;
    /**
     * When true, setDisplayValue leaves valueView untouched; bind sets it from the selectable
     * argument.
     */
    protected boolean showPlaceholder = true;
    FragmentManager fragmentManager;
    private String meetingId;
    private String title;
    /**
     * Set by enableIndicator once a submit is pending; it decides whether updateTitle may show
     * indicatorView and whether refreshIndicator redraws the title.
     */
    private boolean indicatorEnabled = false;
    private String projectId;
    protected TextView titleView;
    protected FormItemElementsListView elementsList;
    protected TextView descriptionView;
    protected Button actionButton;
    protected AppCompatImageButton menuButton;
    protected TextView valueView;
    protected ImageView iconView;
    protected View touchView;
    protected View indicatorView;
    private ActionPopup popup;

    public EditableFormItemView(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        elementsList = view.findViewById(R.id.section_elements_container);
        descriptionView = view.findViewById(R.id.description);
        actionButton = view.findViewById(R.id.action_btn);
        menuButton = view.findViewById(R.id.menu_btn);
        valueView = view.findViewById(R.id.value);
        iconView = view.findViewById(R.id.status_icon);
        touchView = view.findViewById(R.id.item_layout);
        indicatorView = view.findViewById(R.id.indicator);
        if (actionButton != null) {
            actionButton.setOnClickListener(view1 -> onButtonClick());
        }
        if (menuButton != null) {
            menuButton.setOnClickListener(view1 -> showActionMenu());
        }
    }

    /**
     * Uploads are queued on a new thread so the repository call does not run on the caller's
     * thread.
     */
    private void enqueueUploadAsync() {
        new Thread(this::enqueueUpload).start();
    }

    /**
     * Order matters here. bindItem and formItem must be set before updateVisibility, which reads
     * formItem, its section and activity. showPlaceholder must be set before setValue so the value
     * text is drawn or skipped correctly. Template settings are applied after the value, and any
     * popup left from a previous item in a recycled row is dismissed at the end.
     */
    public void bind(KtFormItem formItem,
                        String meetingId,
                        String projectId,
                        boolean selectable,
                        FormFillActivity activity,
                        int position,
                        FragmentManager fragmentManager) {
        super.bindItem(formItem, activity, position);
        this.formItem = formItem;
        this.projectId = projectId;
        this.meetingId = meetingId;
        updateVisibility();
        this.showPlaceholder = selectable;
        updateNextItemType(position);
        String fieldTitle = formItem.getTitle();
        String description = formItem.getDescription();
        this.setTitle(fieldTitle);
        this.setDescription(description);
        this.fragmentManager = fragmentManager;
        // A null cursor leaves elementsList visibility as it was; an empty cursor hides it;
        // otherwise the list is bound and shown.
        if (activity.getCursorFor(formItem.getKey()) != null) {
            final boolean hasItems = activity.getCursorFor(formItem.getKey()).getCount() != 0;
            if (!hasItems) {
                elementsList.setVisibility(View.GONE);
            } else {
                this.elementsList.bind(activity.getCursorFor(formItem.getKey()), activity.getItemsFor(formItem.getId()), activity, formItem.getKey());
                this.elementsList.setVisibility(View.VISIBLE);
                this.elementsList.setPosition(position);
            }
        }
        // Empty strings are passed as null, so the row shows the no-answer text instead of a
        // blank.
        if (StringUtils.isNullOrEmpty(formItem.getValue())) {
            setValue(null);
        } else {
            setValue(formItem.getValue());
        }
        updateButton(actionButton, formItem.isNotApplicable());
        // Gson returns null for a null or empty template, in which case bindSettings is skipped.
        FormItemSchema schema = SolreFenApplication.getInstance().createGsonBuilder()
                .fromJson(formItem.getTemplate(), FormItemSchema.class);
        if (schema != null) {
            this.bindSettings(schema);
        }
        // The listener returns false so the touch still reaches the row after the keyboard is
        // hidden.
        this.touchView.setOnTouchListener((view, motionEvent) -> onTouchHideKeyboard(activity, view, motionEvent));
        this.dismissPopup();
    }

    /**
     * The status icon shows only for items that are not conform; rows without an icon view are
     * skipped.
     */
    private void updateIconVisibility() {
        if (this.iconView != null) {
            if (this.formItem.isConform()) {
                this.iconView.setVisibility(View.GONE);
            } else {
                this.iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Text items adapt to the type of the item that follows them
    private void updateNextItemType(int position) {
        if (!(this instanceof TextFormItemView)) {
            return;
        }
        // Only acts when another entry follows this position; that entry is read from getSections
        // and must be a KtFormItem, otherwise the text item keeps its current type.
        if (activity.getFormItems().size() > position + 1) {
            FormField nextField = activity.getSections().get(position + 1);
            if (!(nextField instanceof KtFormItem)) {
                return;
            }
            FormFieldType nextItemType = FormFieldType
                    .fromCodeString(((KtFormItem) nextField).getItemType());
            ((TextFormItemView) this).setItemType(nextItemType);
        }
    }

    private void enqueueUpload() {
        LocalEntityToUploadRepository uploadRepository = new LocalEntityToUploadRepository();
        uploadRepository.enqueueUpload(this.formItem, ActionType.CHANGE_ACTION_TYPE.getValue(), null, true);
    }

    /**
     * Stores the raw value, refreshes the icon from formItem's conform flag and shows the text;
     * nothing is saved here.
     */
    public void setValue(final String value) {
        this.value = value;
        this.updateIconVisibility();
        this.setDisplayValue(value);
    }

    /**
     * A null value shows the no-answer string, for example after a date is cleared.
     */
    protected void setDisplayValue(final String displayValue) {
        if (!this.showPlaceholder && this.valueView != null) {
            this.valueView.setText(displayValue == null ? activity.getResources()
                    .getString(R.string.no_answer) : displayValue);
        }
    }

    public abstract void bindSettings(FormItemSchema schema);

    private static boolean onTouchHideKeyboard(FormFillActivity activity,
                                               View view,
                                               MotionEvent motionEvent) {
        activity.hideKeyboardAndClear();
        return false;
    }

    private void onSelectItem(View view) {
        dismissPopup();
        activity.selectFormItem(formItem.getId());
    }

    private void onStartComment(View view) {
        activity.scrollToPosition(position);
        dismissPopup();
        activity.showCommentBox(formItem.getId());
    }

    private void onLoadDetails(View view) {
        dismissPopup();
        activity.loadItemDetails(formItem.getId());
    }

    private void onLoadAttachments(View view) {
        dismissPopup();
        activity.loadAttachments(formItem.getId());
    }

    private void onSelectComment(View view) {
        dismissPopup();
        activity.selectItemForComment(formItem.getId());
    }

    /**
     * Does nothing until the presenter reports a pending submit. The title is redrawn at once only
     * for items whose id is among the presenter's comment ids; other rows pick up the flag on
     * their next refreshIndicator or updateTitle.
     */
    public void enableIndicator() {
        if (activity.getPresenterInstance().isSubmitPending()) {
            indicatorEnabled = true;
            if (activity.getPresenterInstance().getCommentIds().contains(this.formField.getId())) {
                updateTitle();
            }
        }
    }

    private void onOpenEditor(View view) {
        dismissPopup();
        activity.openItemForEditing(formItem.getId());
    }

    private void refreshAfterUnset() {
        this.updateIconVisibility();
        this.refreshIndicator();
    }

    private boolean checkItemLocked() {
        return activity.getPresenterInstance().isItemStale(this.formItem);
    }

    protected int getSelectedBackgroundRes() {
        return R.drawable.selected_button_background;
    }

    protected int getUnselectedBackgroundRes() {
        return R.drawable.unselected_button_background;
    }

    /**
     * The action button always uses the fixed selected and unselected drawables, while other
     * buttons take getSelectedBackgroundRes or getUnselectedBackgroundRes, which subclasses may
     * override. Whatever button is passed, selected is set to the given state.
     */
    protected void updateButton(final Button button, boolean selected) {
        if (button == null) {
            return;
        }
        if (selected) {
            button.setBackground(ContextCompat.getDrawable(this.getContext(),
                    button == actionButton ? R.drawable.selected_button_background : this.getSelectedBackgroundRes()));
            button.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        } else {
            button.setBackground(ContextCompat.getDrawable(this.getContext(),
                    button == actionButton ? R.drawable.unselected_button_background : this.getUnselectedBackgroundRes()));
            button.setTextColor(ContextCompat.getColor(this.getContext(), R.color.grey_text));
        }
        this.selected = selected;
    }

    private View.OnClickListener createSelectItemListener() {
        return (view) -> onSelectItem(view);
    }

    private View.OnClickListener createEditorListener() {
        return (view) -> onOpenEditor(view);
    }

    public View.OnClickListener createSelectCommentListener() {
        return (view) -> onSelectComment(view);
    }

    public View.OnClickListener createCommentListener() {
        return (view) -> onStartComment(view);
    }

    public View.OnClickListener createDetailsListener() {
        return (view) -> onLoadDetails(view);
    }

    public View.OnClickListener createAttachmentsListener() {
        return (view) -> onLoadAttachments(view);
    }

    /**
     * The title reads "code. title": code 3 with title "Roof" gives "3. Roof". indicatorView shows
     * only when the indicator is enabled and the item is not unanswered. Web URLs in the title
     * become links.
     */
    private void updateTitle() {
        String prefix = String.valueOf(this.formItem.getCode());
        titleView.setText(String.format("%s. %s", prefix, title));
        titleView.setTextColor(Color.BLACK);
        if (this.indicatorEnabled && !formItem.isUnanswered()) {
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }
        Linkify.addLinks(titleView, Linkify.WEB_URLS);
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * An empty or null description hides the view, but the text is still set, so a recycled row
     * does not keep the old description.
     */
    public void setDescription(String description) {
        if (this.descriptionView == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(description)) {
            this.descriptionView.setVisibility(View.GONE);
        } else {
            this.descriptionView.setVisibility(View.VISIBLE);
        }
        this.descriptionView.setText(description);
        Linkify.addLinks(descriptionView, Linkify.WEB_URLS);
    }

    /**
     * Does nothing when the requested state equals selected. Selecting marks the item not
     * applicable, clears its value, sets it conform, records the device id as user and saves it.
     * Deselecting clears the flag and revalidates the existing value before saving. This method
     * never changes selected; callers follow it with updateButton.
     */
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        if (selected) {
            this.clearValue();
            this.formItem.setNotApplicable(true);
            this.formItem.setValue(null);
            this.formItem.setIsConform(true);
            this.formItem.setUser(new ForeignKey(SolreFenApplication.getInstance().getAppDeviceId()));
            new FormItemRepository().saveEntity(this.formItem);
        } else {
            this.formItem.setNotApplicable(false);
            this.formItem.validateValue();
            new FormItemRepository().saveEntity(this.formItem);
        }
        this.enqueueUploadAsync();
    }

    /**
     * Adds vertical padding: small on top, and on the bottom a normal spacing for the last visible
     * item of a section in a non-finalised form, very small otherwise. It reads formItem, so bind
     * must have set it.
     */
    @Override
    public void updateVisibility() {
        super.updateVisibility();
        if (getContext() != null) {
            int margin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.common_spacing_small);
            int bottomMargin = getContext().getResources()
                    .getDimensionPixelSize(this.formItem.isLastVisibleInSection() && !this.activity.isFinalised()
                            ? R.dimen.common_spacing_normal
                            : R.dimen.common_spacing_very_small);
            this.itemView.setPadding(0, margin, 0, bottomMargin);
        }
    }

    public abstract void clearValue();

    /**
     * Null becomes an empty string and the value is trimmed, so "  12 " is saved as "12". The lock
     * check runs through AsyncRunner, and if the presenter reports the item stale the change is
     * dropped. Otherwise the value is written and validated. The icon is refreshed after
     * validation so it reflects the new conform state. The not-applicable flag is cleared, and the
     * item is saved and queued for upload before the activity refreshes.
     */
    protected void saveValue(String newValue) {
        ApiLogger.info(this.getLabel(), String.format("New value set: %s", newValue));
        if (newValue == null) {
            newValue = "";
        }
        String val = newValue.trim();
        final String newValue_ = val;

        AsyncRunner.execute(activity, this::checkItemLocked, new TaskCallback<Boolean>() {
            @Override
            public void onError(Context context, Exception e) {
                ApiLogger.errorThrowable(EditableFormItemView.this.getLabel(), e);
            }

            @Override
            public void onSuccess(Context context, Boolean entities) {

                if (entities) {
                    return;
                }
                EditableFormItemView.this.value = newValue_;
                updateButton(EditableFormItemView.this.actionButton, false);

                formItem.setValue(newValue_);
                formItem.setUser(new ForeignKey(SolreFenApplication.getInstance().getAppDeviceId()));
                formItem.validateValue();
                updateIconVisibility();
                formItem.setNotApplicable(false);
                new FormItemRepository().saveEntity(formItem);
                EditableFormItemView.this.activity.getPresenterInstance()
                        .getCommentIds()
                        .remove(formItem.getId());
                enqueueUploadAsync();
                activity.saveAndUpdate();
                refreshIndicator();
                activity.refreshProgress();
                activity.showHintAnimation();

            }
        });
    }

    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }

    /**
     * A row is visible only if its field is visible and it belongs to a section that is not
     * collapsed; an item with no section stays hidden.
     */
    @Override
    protected boolean isItemVisible() {
        return super.isItemVisible() && this.formItem.getFormSection() != null && !this.formItem
                .getFormSection().isCollapsed();
    }

    public void setTitle(String title) {
        this.title = title;
        this.updateTitle();
    }

    /**
     * Returns early when there is no current value, so clearing an empty answer saves and uploads
     * nothing. Unlike saveValue, it adds the item id to the presenter's comment ids.
     */
    protected void unsetValue() {
        if (TextUtils.isEmpty(this.value)) {
            return;
        }
        ApiLogger.info(this.getLabel(), "Value unset");
        this.formItem.setIsConform(true);
        this.value = null;
        formItem.setValue(null);
        formItem.setUser(new ForeignKey(SolreFenApplication.getInstance().getAppDeviceId()));
        new FormItemRepository().saveEntity(formItem);
        this.activity.getPresenterInstance().getCommentIds().add(formItem.getId());
        enqueueUploadAsync();
        activity.markUpdated();
        // The icon and indicator refresh is posted to the UI thread, so these view updates happen
        // there whichever thread called unsetValue.
        this.activity.runOnUiThread(this::refreshAfterUnset);
        this.activity.refreshProgress();

    }

    protected void refreshIndicator() {
        if (indicatorEnabled) {
            updateTitle();
        }
    }

    /**
     * Picture entries appear only on tablets, and only for items that allow attaching pictures.
     */
    protected void showActionMenu() {
        boolean tabletView = SolreFenApplication.getInstance().isTablet();
        if (tabletView && formItem.getAllowAttachPicture() != null && formItem.getAllowAttachPicture()) {
            tabletView = true;
        } else {
            tabletView = false;
        }
        List<ActionPopupItem> items = new ArrayList<>();
        // Without a meeting id, the project's private meeting id is used for the permission check;
        // if that lookup fails it is logged and the check runs with the unset id.
        String formId = this.meetingId;
        if (TextUtils.isEmpty(formId)) {
            try {
                formId = new ProjectRepository().getPrivateMeetingId(projectId);
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLabel(), e);
            }
        }
        // Entries are added in this order: attachments when ADD_POINT may be modified for formId,
        // details always, comment when the item allows comments, then the three picture actions.
        if (PermissionManager.getInstance()
                .getItemPolicy(ItemPolicy.ItemAction.ADD_POINT)
                .canModify(formId)) {
            items.add(new ActionPopupItem(R.drawable.ic_file,
                    R.string.attachments,
                    this.createAttachmentsListener()));
        }
        items.add(new ActionPopupItem(R.drawable.ic_details,
                R.string.details,
                this.createDetailsListener()));

        if (formItem.getAllowAttachComment() != null && formItem.getAllowAttachComment()) {
            items.add(new ActionPopupItem(R.drawable.ic_edit,
                    R.string.comment,
                    this.createCommentListener()));
        }
        if (tabletView) {
            items.add(new ActionPopupItem(R.drawable.ic_camera,
                    R.string.select_a_comment_picture,
                    this.createSelectCommentListener()));
            items.add(new ActionPopupItem(R.drawable.ic_add,
                    R.string.new_comment_with_picture,
                    this.createSelectItemListener()));
            items.add(new ActionPopupItem(R.drawable.ic_edit_2,
                    R.string.edit_picture,
                    this.createEditorListener()));
        }
        View contentView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.action_popup_view, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.action_popup_list);
        // The popup is kept in a field so dismissPopup, called from bind and from every menu
        // action, can close it.
        this.popup = new ActionPopup.Builder().setContext(this.getContext())
                .setContentView(contentView)
                .setAnchor(this.menuButton)
                .setItems(items)
                .setRecyclerView(recyclerView)
                .build();
        this.popup.show();
    }

    /**
     * Toggles the not-applicable state through setSelected, then reads the item's flag. If the
     * item is now not applicable, the displayed value is cleared and the activity saves. Otherwise
     * the in-memory value is reset to null and the activity is only marked updated. updateButton
     * then brings the button and selected in line with the flag.
     */
    protected void onButtonClick() {
        activity.hideKeyboardAndClear();
        dismissPopup();
        this.setSelected(!selected);
        if (formItem.isNotApplicable()) {
            clearValue();
            activity.saveAndUpdate();
        } else {
            activity.markUpdated();
            formItem.setValue(null);
        }
        this.updateIconVisibility();
        updateButton(actionButton, formItem.isNotApplicable());
        activity.refreshProgress();
        activity.showHintAnimation();
        this.refreshIndicator();
    }

}
