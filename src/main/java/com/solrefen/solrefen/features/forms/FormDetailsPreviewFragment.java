/*
 * Displays one form's details and lets the user act on it: a comment list with a message input, a
 * horizontal strip of attachment tiles, a history list, header fields, and a status footer. User
 * actions go to FormDetailsPreviewPresenter, which calls back into the public setters here to fill
 * the views. Those setters mostly return early when the view is not ready. onFormLoaded builds
 * formPermissions, which later tile, subtitle and styling code reads, so it must run before them.
 * Pickers, camera and gallery are launched with request codes that onActivityResultReceived and
 * onRequestPermissionsResult match again. A broadcast receiver built in onStart is registered in
 * onResume and unregistered in onPause.
 */
package com.solrefen.solrefen.features.forms;

import app.databinding.SearchFormBinding;
import app.document.model.DocumentDetails;
import app.formreport.FormAccess;
import app.formreport.FormPermissions;
import app.formreport.FormStatus;
import app.formreport.RiskCategory;
import app.fragments.BaseAppCompatActivity;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;
import app.ui.attrs.PermissionManager;
import features.FeatureKeys;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import app.popup.ActionPopupItem;
import popup.ActionPopup;
import app.comments.CommentsAdapter;
import app.picture.PictureView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.solrefen.solrefen.features.note.details.detail.ChangeSubjectFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.SnackbarUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.yalantis.cameramodule.activity.CameraActivity;

import io.intercom.android.sdk.utilities.KeyboardUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@FragmentWithArgs
public class FormDetailsPreviewFragment extends PresenterFragment implements
        Toolbar.OnMenuItemClickListener,
        ChoicePickerFragment.ChoicePickerListener, CommentsAdapter.CommentActions, NoteListAdapter.NoteListListener, FormAttachmentView.FormAttachmentListener, View.OnClickListener,
        ChangeSubjectFragment.SubjectChangeCallback, InviteNewContactDialog.DialogHost, PictureView {
    /**
     * Project the form belongs to; onFormLoaded overwrites it with the loaded model's value, or
     * with an empty string when the model is null.
     */
    @Arg(key = "projectId")
    public String projectId;
    /**
     * Controls whether the close button is visible; set once in onViewCreated.
     */
    @Arg
    boolean showHeaderButton;
    /**
     * Supplied from outside through setHeaderFragment; the header methods below dereference it
     * without a null check, except refreshHeaderInfo, so it must be set before loading or edit
     * results arrive.
     */
    private FormHeaderFragment headerFragment;
    FormDetailsPreviewPresenter presenter;
    private SearchFormBinding binding;
    private CommentsAdapter previewAdapter;
    private FormDetailsCallback callback;
    private ActionPopup optionsPopup;
    private NoteListAdapter attachmentListAdapter;
    /**
     * Chooses the request code in openFormEdit: true gives 279, whose result is forwarded to the
     * host activity, false gives 278, which refreshes the header.
     */
    @Arg
    boolean editRequested;
    @Arg(key = "launchType")
    public int launchType;
    /**
     * Filled from the loaded form, or from FormIdLoadTask when the form has none; passed to the
     * document picker.
     */
    @Arg(key = "meetingId")
    public String meetingId;
    /**
     * Created in onStart, so it exists before onResume registers it.
     */
    private BroadcastReceiver documentUploadReceiver;
    /**
     * Null until onFormLoaded; gates editing styles, the add tile and the meeting part of the
     * subtitle.
     */
    private FormAccess formPermissions;
    /**
     * Acts as a one-shot latch for picker results: each launcher sets it false, and
     * onActivityResultReceived accepts a 4002, 4003 or 4004 result only while it is false, then
     * sets it back to true, so a second delivery of the same result is ignored.
     */
    private boolean awaitingPickerResult = true;

    private View.OnClickListener documentClickListener() {
        return view -> openDocumentPicker(view);
    }

    /**
     * Appends a tile for a newly created document to the end of the strip and scrolls the strip so
     * the new tile is in view.
     */
    private void addAttachmentView(DocumentDetails document) {
        FormAttachmentView attachmentView = new FormAttachmentView(getContext());
        attachmentView.bind(document, projectId);
        attachmentView.setFormAttachmentClickListener(this);
        binding.filterContainer.addView(attachmentView);

        // Posted instead of called directly so the scroll runs after the new child is laid out;
        // otherwise fullScroll would measure the old width and stop short of the new tile.
        binding.filterScroll.post(() -> scrollToBottom());
    }

    private View.OnClickListener cameraClickListener() {
        return view -> requestCameraAccess(view);

    }

    /**
     * Handlers for the two entries built in showAttachmentOptions; both need optionsPopup to have
     * been shown first, because they dismiss it before opening the document either on the device
     * (false) or remotely (true).
     */
    private void onAttachLocalFile(String documentId, View view) {
        optionsPopup.dismiss();
        presenter.openNoteDocument(getContext(), documentId, false);
    }

    private void onAttachRemoteFile(String documentId, View view) {
        optionsPopup.dismiss();
        presenter.openNoteDocument(getContext(), documentId, true);
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        presenter.deleteForm();
    }

    /**
     * Runs only when the confirm dialog from deleteComment is accepted; Cancel leaves the
     * selection as it was.
     */
    private void onSelectionToggleConfirmed(String id, String docId, DialogInterface dialogInterface, int which) {
        presenter.removeForm(id, docId);
    }

    /**
     * Routes taps on the send icon, the footer and the editable header fields to onClick, which
     * dispatches on view id.
     */
    private void bindClickListeners() {
        binding.searchIcon.setOnClickListener(this);
        binding.footerContainer.setOnClickListener(this);
        binding.footerNote.setOnClickListener(this);
        binding.nameEdit.setOnClickListener(this);
        binding.cityEdit.setOnClickListener(this);
        binding.phoneEdit.setOnClickListener(this);
        binding.noteEdit.setOnClickListener(this);
    }

    /**
     * Complete and Reopen share one branch because the presenter toggles the current state;
     * unknown items return false so the host can handle them.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.formMenuEdit) {
            openFormEdit();
            return true;
        }
        if (item.getItemId() == R.id.formMenuComplete || item.getItemId() == R.id.formMenuReopen) {
            presenter.toggleCompleted();
            return true;
        }
        if (item.getItemId() == R.id.formMenuMeeting) {
            presenter.openMeetingPicker();
            return true;
        }
        if (item.getItemId() == R.id.formMenuDelete) {
            showDeleteConfirm();
            return true;
        }
        return false;
    }

    /**
     * The binding is inflated before calling super because createContentView returns the binding's
     * root and is expected to be used while the base class builds the view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle state) {
        this.binding = SearchFormBinding.inflate(layoutInflater, viewGroup, false);
        return super.onCreateView(layoutInflater, viewGroup, state);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_form;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Swaps the send icon between its add and valid drawables as the input goes from empty to
     * non-empty and back; only onTextChanged does work.
     */
    private void watchMessageInput() {
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.searchInput.getText() == null || binding.searchInput.getText().length() == 0) {
                    binding.searchIcon.setImageResource(R.drawable.message_add);
                } else {
                    binding.searchIcon.setImageResource(R.drawable.message_valid);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Wires both lists with vertical layout managers: resultsList shows comments through
     * previewAdapter, and suggestionsList shows history through the cursor adapter that
     * setHistoryCursor later fills.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.closeButton.setVisibility(showHeaderButton ? View.VISIBLE : View.GONE);
        binding.closeButton.setOnClickListener(view->refreshHeaderInfo(view));

        previewAdapter = new CommentsAdapter(this);
        binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        binding.resultsList.setAdapter(previewAdapter);

        attachmentListAdapter = new NoteListAdapter(getContext(), this, null, false, launchType);

        binding.suggestionsList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        binding.suggestionsList.setAdapter(attachmentListAdapter);

        bindClickListeners();
        watchMessageInput();
    }

    /**
     * Only reacts to the picker built in showChoicePickers, whose builder id is 131317; confirming
     * it opens the invite dialog, made non-cancelable so it has to be finished or closed from its
     * own buttons.
     */
    @Override
    public void onSelectionConfirmed(int loaderId) {
        if(loaderId == 131317) {
            InviteNewContactDialog dialog = InviteNewContactDialog.newInstance(projectId, launchType);
            dialog.setCancelable(false);
            dialog.show(getChildFragmentManager(), "InviteNewContactDialog");
        }
    }

    /**
     * Keeps a typed reference to the presenter it returns, since the fragment calls
     * presenter-specific methods that StatefulPresenter does not declare.
     */
    @Override
    protected StatefulPresenter createPresenter() {
        presenter = new FormDetailsPreviewPresenter(this, launchType, this, projectId);
        return presenter;
    }

    @Override
    public void onAttachmentOpened(String documentId) {
        presenter.openNoteDocument(getContext(), documentId, false);
    }

    @Override
    public void onLinkOpened(String url) {
        openExternalLink(url);
    }

    @Override
    public void onLinkClick(String url) {
        openExternalLink(url);
    }

    @Override
    public void onLinkedAttachmentClicked(View view, String docRoId) {
        showAttachmentOptions(view, docRoId);
    }

    @Override
    public void onAddAttachmentClicked(View anchor) {
        showAddMenu(anchor);
    }

    @Override
    public void showNoPictureError() {
    }

    public void setFirstButtonText(String text) {
        if (!isViewReady()) {
            return;
        }
        binding.nameEdit.setText(text);
    }

    public void clearSecondLabel() {
        binding.noteEdit.setText("");
    }

    public void clearLabel() {
        if (!isViewReady()) {
            return;
        }
        binding.noteEdit.setText("");
    }

    /**
     * Joins the choice values with commas, e.g. values A, B and C give "A, B, C"; an empty list
     * leaves the field empty.
     */
    public void setChoicesText(List<ChoiceModel> choices) {
        if (!isViewReady()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= choices.size() - 1; i++) {
            builder.append(choices.get(i).getValue());
            if (i < choices.size() - 1) {
                builder.append(", ");
            }
        }
        binding.noteEdit.setText(builder.toString());
    }

    public void setBadgeVisibility(boolean visible) {
        if (!isViewReady()) {
            return;
        }
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusChip(FormStatus status) {
        if (!isViewReady()) {
            return;
        }
        // Both the label and the chip background are looked up from the same status, so they stay
        // in step.
        binding.footerHint.setText(FormStatus.getLabelResource(status));
        binding.footerHint.setBackgroundResource(FormStatus.getIconResource(status));
    }

    private void updateHeaderEdit(boolean enable) {
        headerFragment.onFormAction(enable, formPermissions);
    }

    /**
     * Only disables and greys out fields whose permission flag is false; nothing here turns them
     * back on. It returns early when called before onFormLoaded or after the fragment has
     * detached. Removing the compound drawables hides the picker arrows, which shows the fields
     * are not editable.
     */
    private void applyPermissionStyles() {
        if (formPermissions == null || getContext() == null) {
            return;
        }

        if (!formPermissions.canEditInfo) {
            binding.footerNote.setEnabled(false);

            binding.cityEdit.setCompoundDrawables(null, null, null, null);
            binding.cityEdit.setEnabled(false);
            binding.cityEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.notification_darkGray));

            binding.phoneEdit.setCompoundDrawables(null, null, null, null);
            binding.phoneEdit.setEnabled(false);
            binding.phoneEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.notification_darkGray));
        }

        if (!formPermissions.canEditIssueType) {
            binding.nameEdit.setCompoundDrawables(null, null, null, null);
            binding.nameEdit.setEnabled(false);
            binding.nameEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.notification_darkGray));
        }

        if (!formPermissions.canEditUserInCharge) {
            binding.noteEdit.setCompoundDrawables(null, null, null, null);
            binding.noteEdit.setEnabled(false);
            binding.noteEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.notification_darkGray));
        }
    }

    private static void ignoreDialogAction(CustomDialog dialog, DialogAction action) {
        // NOP
    }

    /**
     * Sets the latch to false before launching so the 4004 result is accepted; the chooser lets
     * the user pick several images, which arrive as clip data.
     */
    private void openGalleryPicker() {
        Intent photoPickerIntent = new Intent();
        awaitingPickerResult = false;
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        launchWithRequestCode(Intent.createChooser(photoPickerIntent, ""), 4004);
    }

    /**
     * Renders the two counts with a slash, e.g. 3 and 10 give "3/10".
     */
    public void setProgressText(int currentCount, int targetCount) {
        if (!isViewReady()) {
            return;
        }
        binding.addressEdit.setText(String.format("%s/%s", currentCount, targetCount));
    }

    public void setSecondButtonText(String text) {
        if (!isViewReady()) {
            return;
        }
        binding.phoneEdit.setText(text);
    }

    public void setThirdButtonText(String text) {
        binding.cityEdit.setText(text);
    }

    public void setFourthButtonText(String text) {
        if (!isViewReady()) {
            return;
        }
        binding.footerNote.setText(text);
    }

    /**
     * Sets the label text and the trailing icon from the same risk category.
     */
    public void setPriorityLabel(RiskCategory riskCategory) {
        if (!isViewReady()) {
            return;
        }
        binding.zipEdit.setText(RiskCategory.getLabelResource(riskCategory));
        binding.zipEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getDrawableSafe(RiskCategory.getIconResource(riskCategory)), null);
    }

    /**
     * Null or empty tags clear the field; tags a and b give "a, b".
     */
    public void setTagsText(List<String> tags) {
        if (!isViewReady()) {
            return;
        }
        if (CollectionUtils.isNullOrEmpty(tags)) {
            binding.noteEdit.setText(null);
        } else {
            binding.noteEdit.setText(TextUtils.join(", ", tags));
        }
    }

    /**
     * The count is passed both as the plural quantity and as the format argument, so 1 and 5 pick
     * different plural forms with the number inside.
     */
    public void setCountText(int forms) {
        if (!isViewReady()) {
            return;
        }
        binding.emailEdit.setText(getPluralStringSafe(R.plurals.form_total, forms, forms));
    }

    /**
     * Adds the meeting title after a separator only when it is non-empty and the user may view
     * meetings, e.g. Tower and Weekly give "Tower | Weekly". This branch reads formPermissions, so
     * it needs onFormLoaded to have run whenever a title is passed.
     */
    public void setSubtitle(String projectName, String meetingTitle) {
        if (!isViewReady()) {
            return;
        }
        StringBuilder label = new StringBuilder();
        label.append(projectName);
        if (!StringUtils.isNullOrEmpty(meetingTitle) && formPermissions.canViewMeetings) {
            label.append(" | ");
            label.append(meetingTitle);
        }

        binding.footerValue.setText(label.toString());
    }

    /**
     * While not done, the footer is not clickable, uses the empty gradient and spins its icon;
     * once done it becomes clickable, switches background and hands showEdit to the header.
     */
    public void showLoadingState(int progress, boolean done, FormStatus formStatus, boolean showEdit) {
        if (!isViewReady()) {
            return;
        }
        binding.footerLabel.setText(getTextSafe(progress));
        binding.footerContainer.setClickable(done);
        binding.footerContainer.setBackgroundResource(done
                ? R.drawable.gradient_linear_home_meeting : R.drawable.gradient_linear_empty);
        binding.footerIcon.setVisibility(done ? View.GONE : View.VISIBLE);

        if (!done) {
            showHeaderLoading();
            // Pivot at 12dp by 12dp in the icon's own coordinates, one full turn every 3000 ms,
            // repeated until clearAnimation in the done branch.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    ViewUtils.dpToPx(12), ViewUtils.dpToPx(12));
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(3000);
            binding.footerIcon.startAnimation(rotate);
        } else {
            updateHeaderEdit(showEdit);
            binding.footerIcon.clearAnimation();
        }
    }

    private void showHeaderLoading() {
        headerFragment.onNoteCreated();
    }

    public void setHeaderEditEnabled(boolean enabled) {
        headerFragment.onFormAction(enabled, formPermissions);
    }

    public void setHeaderFragment(FormHeaderFragment fragment) {
        this.headerFragment = fragment;
    }

    /**
     * Adds the leading add tile only when documents may be added and the strip is still empty, so
     * repeated calls never stack several add tiles.
     */
    private void ensureAttachmentView() {
        if(!isViewReady()) {
            return;
        }
        if (!formPermissions.canAddDocument || binding.filterContainer.getChildCount()!=0) {
            return;
        }

        FormAttachmentView attachmentView = new FormAttachmentView(getContext());
        attachmentView.setFormAttachmentClickListener(this);
        binding.filterContainer.addView(attachmentView);
    }


    /**
     * Sends both ids and the launch type to the document picker and marks it as waiting for a
     * picked document id; the result comes back as 4002.
     */
    private void openDocumentPicker(View view) {
        optionsPopup.dismiss();
        awaitingPickerResult = false;
        Intent intent = new Intent(getContext(), DocumentPickerActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("isWaitingForPickingDocumentId", true);
        intent.putExtra("launchType", launchType);
        launchWithRequestCode(intent, 4002);
    }

    /**
     * A return value of 101 opens the camera at once; otherwise the request runs and
     * onRequestPermissionsResult resumes with code 4010.
     */
    private void requestCameraAccess(View view) {
        optionsPopup.dismiss();
        if (PermissionUtils.requestCameraPermissionsFromFragment(this, 4010) == 101) {
            presenter.pickPicture(getContext());
        }
    }

    /**
     * Same flow as the camera: 101 opens the gallery at once, otherwise the result comes back with
     * code 4011.
     */
    private void requestGalleryAccess(View view) {
        optionsPopup.dismiss();
        if (PermissionUtils.requestGalleryPermissionsFromFragment(this, 4011) == 101) {
            openGalleryPicker();

        }
    }

    private View.OnClickListener galleryClickListener() {
        return view -> {
            requestGalleryAccess(view);
        };
    }

    /**
     * Keeps the popup in optionsPopup because each item handler dismisses it before doing its
     * work.
     */
    private void showOptionsPopup(View anchor, List<ActionPopupItem> optionItems) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_recyclerview, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.popupOptionsList);
        optionsPopup = new ActionPopup.Builder().setContext(getContext()).setContentView(popupView).setAnchor(anchor).setItems(optionItems).setRecyclerView(recyclerView).build();
        optionsPopup.show();
    }

    /**
     * Existing document and gallery are always offered; the camera entry is added only when the
     * application reports a tablet.
     */
    protected void showAddMenu(View anchor) {
        boolean isTablet = SolreFenApplication.getInstance().isTablet();

        List<ActionPopupItem> options = new ArrayList<>();
        options.add(new ActionPopupItem(R.drawable.document_menu, R.string.add_existing_document, documentClickListener()));
        options.add(new ActionPopupItem(R.drawable.ic_add_from_gallery, R.string.add_gallery_image, galleryClickListener()));
        if (isTablet) {
            options.add(new ActionPopupItem(R.drawable.ic_add_from_camera, R.string.add_camera_image, cameraClickListener()));
        }

        showOptionsPopup(anchor, options);
    }

    public void showContentState() {
        if(!isViewReady()) {
            return;
        }
        binding.emptyContainer.setVisibility(View.VISIBLE);
        binding.listContainer.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        if(!isViewReady()) {
            return;
        }
        binding.emptyContainer.setVisibility(View.GONE);
        binding.listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null cursor hides the history header and leaves the adapter's current cursor as it is;
     * otherwise the cursor is swapped in and the header shown.
     */
    public void setHistoryCursor(Cursor historyCursor) {
        if (getView() == null) {
            return;
        }

        if (historyCursor == null) {
            binding.headerContainer.setVisibility(View.GONE);
            return;
        }

        attachmentListAdapter.swapCursor(historyCursor);
        binding.headerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * If editComment set a tag on the input, the text is linked to that owner; otherwise
     * it is added as a new comment. Blank input does nothing.
     */
    public void submitNewMessage() {
        // Reads the text defensively because getText can be null; blank text returns without
        // clearing the tag set by editComment.
        String message = binding.searchInput.getText() != null ? binding.searchInput.getText().toString() : "";
        if (!TextUtils.isEmpty(message)) {
            if (binding.searchInput.getTag() != null) {
                presenter.linkFormToOwner((String) binding.searchInput.getTag(), message);
            } else {
                presenter.addComment(message);
            }
            // The input and tag are cleared only after a send, so the next message is new unless
            // editComment runs again.
            binding.searchInput.setText("");
            binding.searchInput.setTag(null);
            KeyboardUtils.hideKeyboard(binding.searchInput);
        }
    }

    private void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Opens one single-choice picker with id 131317 holding meeting, participant and document
     * tabs, all fed the same list; it closes on selection and confirming it reaches
     * onSelectionConfirmed.
     */
    public void showChoicePickers(String titleForPickerMeeting, String titleForPickerParticipant, String titleForPickerDocument, List<ChoiceModel> choiceModelList) {
        ChoiceDataLoaderInfo loaderMeeting = new ChoiceDataLoaderInfo(111114, titleForPickerMeeting, null);
        ChoiceDataLoaderInfo loaderParticipant = new ChoiceDataLoaderInfo(111116, titleForPickerParticipant, null);
        ChoiceDataLoaderInfo loaderDocument = new ChoiceDataLoaderInfo(111115, titleForPickerDocument, null);

        ChoicePickerBuilder pickerFragmentBuilder = new ChoicePickerBuilder(131317)
                .enableSingleChoice()
                .setCloseOnSelect(true)
                .setLoadersEnabled(true)
                .addLoader(getString(R.string.note_edit_state_choices_picker_meeting_title), loaderMeeting, choiceModelList)
                .addLoader(getString(R.string.menu_name_participant), loaderParticipant, choiceModelList)
                .addLoader(getString(R.string.document_title), loaderDocument, choiceModelList);

        ChoicePickerFragment pickerFragment = pickerFragmentBuilder
                .build();
        pickerFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Looks up the project's private meeting id off the main thread and stores it as meetingId.
     * Any EntityException yields an empty string. The weak reference lets the fragment be
     * collected while the task runs, and the result is dropped if it was.
     */
    private static class FormIdLoadTask extends AsyncTask<String, Void, String> {
        private final WeakReference<FormDetailsPreviewFragment> fragmentRef;
        private String projectId = "";


        public FormIdLoadTask(FormDetailsPreviewFragment fragment, String projectId) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.projectId = projectId;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ProjectRepository projectRepository = new ProjectRepository();
                return projectRepository.getPrivateMeetingId(projectId);
            } catch (EntityException exception) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (fragmentRef.get() != null) {
                fragmentRef.get().setMeetingId(result);
            }
        }
    }

    /**
     * FOCUS_RIGHT scrolls the horizontal strip to its end, where addAttachmentView appends.
     */
    private void scrollToBottom() {
        binding.filterScroll.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Only successful results carrying data are handled. 4002, 4003 and 4004 are the document
     * picker, camera and gallery, each guarded by the latch.
     */
    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 4002 && !awaitingPickerResult) {
                awaitingPickerResult = true;
                presenter.addPickedDocuments(data);
            } else if (requestCode == 4003 && !awaitingPickerResult) {
                awaitingPickerResult = true;
                ArrayList<String> path = data.getStringArrayListExtra("captured_path");
                if (path != null) {
                    presenter.uploadPictures(path);
                }
            } else if (requestCode == 4004 && !awaitingPickerResult) {
                // The latch is reset only when the gallery returned a single URI or clip data, so
                // an empty result leaves it open for a later delivery.
                if (data.getData() != null || data.getClipData() != null) {
                    awaitingPickerResult = true;
                    presenter.handlePickedUris(data);
                }
            } else if (requestCode == 278) {
                // Re-applies the header's current form id, which makes the header reload after the
                // edit screen closes.
                headerFragment.setFormId(headerFragment.formId);
            } else if (requestCode == 279 && getHostActivity() != null) {
                ((BaseAppCompatActivity) getHostActivity()).onActivityResultReceived(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The empty text is shown when a cursor is present and hidden when it is null; the adapter
     * receives the model and cursor as given, including null.
     */
    public void showFormData(FormViewModel formViewModel, Cursor formContentCursor) {
        if (getView() == null) {
            return;
        }

        binding.emptyText.setVisibility(formContentCursor == null ? View.GONE : View.VISIBLE);

        previewAdapter.changeCursor(formViewModel, formContentCursor);
    }

    /**
     * The offset of one assumes the add tile from ensureAttachmentView sits at index 0, so
     * document position 0 is child 1; a position past the last tile is ignored.
     */
    public void refreshNextAttachment(int position) {
        if (position + 1 < binding.filterContainer.getChildCount()) {
            FormAttachmentView view = (FormAttachmentView) binding.filterContainer.getChildAt(position + 1);
            if (view != null) {
                view.bindFormItem(formPermissions);
            }
        }
    }

    public void removeNextAttachment(int position) {
        if (position + 1 < binding.filterContainer.getChildCount()) {
            binding.filterContainer.removeViewAt(position + 1);
        }
    }

    /**
     * Order matters: ids and formPermissions are set before the presenter binds and before the
     * tile and styling calls, which read them. A null model gives empty ids. When the form has no
     * meeting, FormIdLoadTask fills it later.
     */
    public void onFormLoaded(FormViewModel viewModel) {
        projectId = viewModel != null ? viewModel.projectId : "";
        meetingId = viewModel != null ? viewModel.meetingId : "";
        formPermissions = new FormAccess(new FormPermissions(), viewModel);

        presenter.bindForm(viewModel);

        if (StringUtils.isNullOrEmpty(meetingId)) {
            new FormIdLoadTask(this, projectId).execute(new String[] {""});
        }

        ensureAttachmentView();
        applyPermissionStyles();
    }

    public FormHeaderFragment getHeaderFragment() {
        return headerFragment;
    }

    /**
     * Forwards to the host callback if one was set; otherwise the result is dropped.
     */
    public void onChoiceResult(int loaderId, String choice) {
        if (callback != null) {
            callback.onChoiceResult(loaderId, choice);
        }
    }

    /**
     * Stops when the presenter reports the action buttons were not refreshed; otherwise the header
     * opens the fill screen with the current count of note documents.
     */
    public void refreshHeaderDetails() {
        if(!presenter.refreshActionButtons()) {
            return;
        }
        if (getHeaderFragment() != null) {
            getHeaderFragment().openFormFill(presenter.getNoteDocumentCount());
        }
    }

    /**
     * Finds the tile by its tag equal to the owner id and stops its loading indicator; no matching
     * tile means nothing happens.
     */
    public void refreshAttachmentByTag(String owner) {
        FormAttachmentView view = (FormAttachmentView) binding.filterContainer.findViewWithTag(owner);
        if(view != null) {
            view.hideLoadingIndicator();
        }
    }

    /**
     * Implemented by the host to receive a chosen form id and picker choices.
     */
    public interface FormDetailsCallback {
        void onFormSelected(String formId);
        void onChoiceResult(int loaderId, String choice);
    }

    public void setCallback(FormDetailsCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike onChoiceResult this does not null-check, so setCallback must have been called first.
     */
    public void forwardFormId(String formId) {
        callback.onFormSelected(formId);
    }

    private void refreshHeaderInfo(View view) {
        if (headerFragment != null) {
            headerFragment.onCloseRequested();
        }
    }

    @Override
    public void onPickerDismissed(int loaderId) {
        presenter.onPickerDismissed(loaderId);
    }

    public void showSnackbar(boolean isComplete) {
        SnackbarUtils.showSnackbar(binding.getRoot(), R.string.form_imported_message, 0);
    }

    /**
     * Opens the camera module for multiple captures with confirmation and no photo preview;
     * captured paths come back under captured_path with code 4003.
     */
    @Override
    public void showPicture(String imageId) {
        Intent cameraIntent = new Intent(getHostActivity(), CameraActivity.class);
        awaitingPickerResult = false;
        cameraIntent.putExtra("path", imageId);
        cameraIntent.putExtra("open_photo_preview", false);
        cameraIntent.putExtra("multiple_capture_with_confirm", true);
        cameraIntent.putExtra("layout_id", R.layout.camera_module_layout);
        launchWithRequestCode(cameraIntent, 4003);
    }

    @Override
    public int getNoteListMode() {
        return 4;
    }

    @Override
    public void onListCountLoaded(int count) {

    }

    @Override
    public void onNoteClicked(int position, String docRoId) {

    }

    @Override
    public void onNoteChecked(int position, String docRoId) {

    }

    @Override
    public void onNoteTapped(String id) {

    }

    @Override
    public void onNoteSelectionToggled(String id) {

    }

    @Override
    public boolean isListInteractive() {
        return true;
    }

    @Override
    public void onNoteLongPressed(int position, String id) {

    }

    @Override
    public void onNoteRowClicked(int position, String id, int action, boolean flag) {

    }

    @Override
    public void onNoteActionRequested(String id, String extra) {

    }

    @Override
    public void onFolderChanged(String id, boolean checked) {

    }

    @Override
    public void onAttachmentDeleted(String documentId) {
        presenter.removeNoteDocument(documentId);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Puts the comment's text in the input and tags the input with the comment id, so the next
     * submitNewMessage links the text to that id.
     */
    @Override
    public void editComment(String id, String text, int tag) {
        binding.searchInput.setText(text);
        binding.searchInput.setTag(id);
    }

    @Override
    public void onCommentAction(int position, String id, boolean flag, String extra) {

    }

    /**
     * The tile appears before the presenter saves the document, so the strip updates without
     * waiting for the save.
     */
    @Override //new attachment
    public void onNoteDocumentCreated(DocumentDetails documentDetails, String filePath) {
        addAttachmentView(documentDetails);
        presenter.saveNoteDocument(documentDetails);
    }

    @Override
    public void onNoteDocumentAdded(DocumentDetails document) {

    }

    @Override
    public void setLoading(boolean isEditing) {

    }

    /**
     * Asks for confirmation first; only the positive button reaches the presenter, and nothing
     * happens when the fragment is detached.
     */
    @Override
    public void deleteComment(String id, String docId, int position) {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.item_confirm_dlg_msg))
                .setTitle(getContext().getString(R.string.item_confirm_dlg_title))
                .setPositiveButton(getContext().getString(R.string.common_ok),
                        (dialogInterface, which) -> onSelectionToggleConfirmed(id, docId, dialogInterface, which))
                .setNegativeButton(getContext().getString(R.string.common_cancel), null)
                .create()
                .show();
    }

    /**
     * Rebuilds the strip from scratch: remove all tiles, re-add the add tile if allowed, then one
     * tile per document in list order, each styled with the current permissions.
     */
    public void showAttachments(List<DocumentDetails> attachmentList) {
        if(!isViewReady()) {
            return;
        }

        binding.filterContainer.removeAllViews();
        ensureAttachmentView();

        for (DocumentDetails documentDetails : attachmentList) {
            FormAttachmentView view = new FormAttachmentView(getContext());
            view.setFormAttachmentClickListener(this);
            view.bind(documentDetails, projectId);
            view.bindFormItem(formPermissions);
            binding.filterContainer.addView(view);
        }
    }

    public void showAttachmentOptions(View view, String documentId) {
        if(!isViewReady()) {
            return;
        }

        List<ActionPopupItem> actions = new ArrayList<>();
        actions.add(new ActionPopupItem(R.drawable.ic_attach_complete, R.string.open_from_device, (v) -> onAttachLocalFile(documentId, v)));
        actions.add(new ActionPopupItem(R.drawable.ic_add_from_gallery, R.string.open_form, (v) -> onAttachRemoteFile(documentId, v)));
        showOptionsPopup(view, actions);
    }

    public void showToastMessage(boolean isComplete) {
        if (isRunning()) {
            Toast.makeText(getHostActivity(), getStringSafe(isComplete ? R.string.thank_for_feedback : R.string.no_need_more_feedback), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a category picker with one loader keyed by loaderInfo, paired with an add-new form
     * that offers three role items and the two URIs. Adding a new entry is enabled only when the
     * project passes the category feature check.
     */
    public void showAddCategoryPicker(String loaderTitle, List<ChoiceModel> choiceModelList, String tDeactivateValue, String tActiveValue, String bradeRiaTitle) {
        String[] items = new String[]{getString(R.string.add_category_issuer),
                getString(R.string.add_category_assigner), getString(R.string.add_category_participant)};

        ChoiceDataLoaderInfo loaderInfo = new ChoiceDataLoaderInfo(
                111112,
                loaderTitle,
                "description");
        AddNewItemModel.Request addNewItemModelReq = new AddNewItemModel.Request(
                159486,
                getString(R.string.edit_category_name_title),
                getString(R.string.edit_category_name_hint),
                items,
                Uri.parse(tDeactivateValue),
                Uri.parse(tActiveValue));

        Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> additionalConfigMap = new HashMap<>(1);
        additionalConfigMap.put(loaderInfo, addNewItemModelReq);

        boolean useNewIcon = PermissionManager.getInstance()
                .forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY)
                .isAllowed(projectId);
        new ChoicePickerBuilder(9002)
                .setCloseOnSelect(true)
                .setLoadersEnabled(useNewIcon)
                .setMaxCount(R.id.action_note_category)
                .addLoader("", loaderInfo, choiceModelList)
                .setTitle(bradeRiaTitle)
                .setLoaderFilters(additionalConfigMap)
                .build()
                .show(getChildFragmentManager(), getFragmentLogTag());
    }

    /**
     * The first URI's last path segment names a room. If the room has no parent cells, or the
     * repository reports it not found, an explanation dialog is shown instead of the picker. Any
     * other EntityException falls through to the picker with the default description.
     */
    public void showRoomPicker(String loaderTitle, List<ChoiceModel> choiceModelList, String tDeactivateValue, String tActiveValue, String bradeRiaTitle) {
        if (getHostActivity() == null) {
            return;
        }
        String description = getStringSafe(R.string.edit_room_name_desc);
        Uri uriActive = tDeactivateValue != null ? Uri.parse(tDeactivateValue) : null;
        boolean isRoomEmpty = false;
        if (tDeactivateValue != null) {
            try {
                ParentCellRepository repository = new ParentCellRepository();
                List<?> parentCells = repository.getParentCells(uriActive.getLastPathSegment());
                if (parentCells.size() == 0) {
                    description = getStringSafe(R.string.edit_room_name_title);
                    isRoomEmpty = true;
                }
            } catch (EntityException exception) {
                if (exception.getErrorType() == EntityException.EntityErrorType.ENTITY_NOT_FOUND) {
                    description = getStringSafe(R.string.edit_room_name_title);
                    isRoomEmpty = true;
                }
            }
        }
        // The dialog's positive listener is a no-op, so OK only closes it.
        if (isRoomEmpty) {
            new CustomDialog.CustomDialogBuilder(getHostActivity())
                    .setTitle(SolreFenApplication.getAppContext().getString(R.string.edit_room_name_title))
                    .withDefaults()
                    .setMessage(SolreFenApplication.getAppContext().getString(R.string.not_possible_to_edit_room_name))
                    .setPositiveText(getResources().getString(R.string.common_ok))
                    .setPositiveListener(FormDetailsPreviewFragment::ignoreDialogAction).show();
        } else {
            String[] items = new String[]{getStringSafe(R.string.add_category_issuer),
                    getStringSafe(R.string.add_category_assigner), getStringSafe(R.string.room_update_rights),
                        getStringSafe(R.string.add_room_participant)};
            AddNewItemModel.Request addNewItemModelReq = new AddNewItemModel.Request(
                    456397,
                    description,
                    getString(R.string.edit_room_name_hint),
                    items,
                    uriActive,
                    Uri.parse(tActiveValue));
            ChoiceDataLoaderInfo loaderInfo = new ChoiceDataLoaderInfo(
                    111113,
                    loaderTitle,
                    "description");
            // create addnew choiceModel
            Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> additionalConfigMap = new HashMap<>(1);
            additionalConfigMap.put(loaderInfo, addNewItemModelReq);

            boolean useNewIcon = PermissionManager.getInstance()
                    .forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM)
                    .isAllowed(projectId);
            // instantiate a fragment of rooms fragment
            new ChoicePickerBuilder(9004)
                    .setCloseOnSelect(true)
                    .setMaxCount(binding.cityEdit.getId())
                    .setLoadersEnabled(useNewIcon)
                    .addLoader("Room", loaderInfo, choiceModelList)
                    .setTitle(bradeRiaTitle)
                    .setLoaderFilters(additionalConfigMap)
                    .build()
                    .show(getChildFragmentManager(), null);
        }
    }


    /**
     * Loaders are created only when the boolean resource and hasLoader are both true; the picker
     * is single-select and closes on choice.
     */
    public void showMeetingChooser(String currentMeeting, List<ChoiceModel> choiceModelList, int requestId, boolean hasLoader) {
        boolean createLoaders = getBooleanResource(R.bool.will_hit_server) && hasLoader;

        ChoicePickerBuilder pickerFragmentBuilder = new ChoicePickerBuilder(requestId)
                .setLoadersEnabled(createLoaders)
                .setMultiSelect(false)
                .setCloseOnSelect(true)
                .addLoader("Choose a Meeting",
                        new ChoiceDataLoaderInfo(4000,
                                currentMeeting,
                                getStringSafe(R.string.note_edit_state_choices_picker_meeting_title)),
                        choiceModelList);

        ChoicePickerFragment pickerFragment = pickerFragmentBuilder
                .build();
        pickerFragment.show(getChildFragmentManager(), "MEETING_CHOOSER_FRAGMENT_TAG");
    }

    /**
     * Needs a running fragment and a loaded model. On tablets the host activity starts the edit
     * screen, so its result goes to the activity; otherwise the fragment launches it and gets 278
     * or 279 back.
     */
    public void openFormEdit() {
        if (!isRunning() || presenter.getFormViewModel() == null) {
            return;
        }

        int requestCode = editRequested
                ? 279
                : 278;
        Intent intent = new Intent(getHostActivity(), FormHeaderEditActivity.class);
        intent.putExtra("EXTRA_FORM_ID", presenter.getFormViewModel().formId);
        if (ActivityUtils.isTablet(this)) {
            getHostActivity().startActivityForResult(intent, requestCode);
        } else {
            launchWithRequestCodeAndNullData(intent, requestCode, true);
        }
    }

    public void showDeleteConfirm() {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(getStringSafe(R.string.delete_program_item_confirm_dlg_msg))
                .setTitle(getStringSafe(R.string.delete_program_item_confirm_dlg_title))
                .setPositiveButton(getStringSafe(R.string.common_ok), this::onDeleteConfirmed)
                .setNegativeButton(getStringSafe(R.string.common_cancel), null)
                .create()
                .show();
    }

    @Override
    public void onModelChecked(int actionId, ChoiceModel model) {
        presenter.onModelChecked(actionId, model);
    }

    @Override
    public void onModelUnchecked(int actionId, ChoiceModel extra) {
        presenter.onModelUnchecked(actionId, extra);
    }

    /**
     * Dispatches by view id; ids with no listener bound in bindClickListeners reach here only if
     * set elsewhere.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_icon) {
            submitNewMessage();
        } else if (view.getId() == R.id.footer_container) {
            refreshHeaderDetails();
        } else if (view.getId() == R.id.footer_note) {
            new ChangeSubjectFragment(presenter.getFormViewModel() != null
                    ? presenter.getFormViewModel().subtitle
                    : "").show(getChildFragmentManager(), "");
        } else if (view.getId() == R.id.zip_edit) {
            presenter.showCategoryPicker();
        } else if (view.getId() == R.id.city_edit) {
            presenter.showRoomPicker();
        } else if (view.getId() == R.id.progress_bar) {
            presenter.pickDate();
        } else if (view.getId() == R.id.name_edit) {
            presenter.onUsersPickerRequested();
        }
    }

    /**
     * When the invite dialog finishes, the users picker opens again so the new contact can be
     * chosen.
     */
    @Override
    public void onDialogFinished() {
        presenter.onUsersPickerRequested();
    }

    /**
     * Feeds the new subject through the same path as a picker choice, using action id 9007 and an
     * empty second value.
     */
    @Override
    public void onSubjectChanged(String subject) {
        presenter.onModelChecked(9007, new ChoiceModel(subject, ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Called after super so the presenter's fetch stops once the view is gone and its results
        // cannot touch a destroyed binding.
        presenter.cancelFetchTask();
    }

    @Override
    public String getFragmentLogTag() {
        return "FormDetailsPreviewFragment";
    }

    /**
     * Paired with onResume, so the receiver only listens while the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (getContext() != null) {
            BroadcastUtils.unregisterReceiver(getContext(), documentUploadReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null) {
            BroadcastUtils.registerReceiver(getContext(), documentUploadReceiver, "NEW_DOCUMENT_UPLOADED");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reacts only to upload broadcasts for this project and hands the uploaded document id to
        // the presenter; it reads projectId when a broadcast arrives, so later changes from
        // onFormLoaded apply.
        documentUploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BroadcastUtils.isForProject(intent, projectId, "NEW_DOCUMENT_UPLOADED")) {
                    String docId = BroadcastUtils.getStringExtra(intent,
                            "documentId");
                    presenter.clearNoteDocumentEdit(docId);
                }
            }
        };
    }

    /**
     * Continues the flow that requestCameraAccess or requestGalleryAccess started, but only when
     * every requested permission was granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.allGranted(grantResults)) {
            if (requestCode == 4010) {
                presenter.pickPicture(getContext());
            } else if (requestCode == 4011) {
                openGalleryPicker();
            }
        }
    }
}
