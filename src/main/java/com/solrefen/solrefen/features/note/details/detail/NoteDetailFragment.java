/*
 * Shows and edits one note inside a parent fragment, forwarding user actions to a
 * NoteDetailPresenter and drawing what the presenter sends back through the NoteDetailView
 * methods. Arguments set by newInstance are read in initPresenter during onCreate, before the
 * presenter is built and its saved note state restored. Most view methods check isViewReady, so
 * presenter calls that arrive after the view is gone do nothing. Choice pickers are
 * ChoicePickerBuilder dialogs with ids 9001 to 9007 whose selections come back through
 * onModelChecked and related callbacks. Gallery, camera and document pickers return as activity
 * results 4002 to 4004, gated by awaitingResult, while host-level events go to the parent fragment
 * through ParentCallback.
 */
package com.solrefen.solrefen.features.note.details.detail;

import app.ui.attrs.PermissionManager;
import app.formreport.FormListAdapter;
import customfield.ui.FieldAdapter;
import customfield.ui.FieldListener;
import app.databinding.ComposeMessageBinding;
import datepicker.DatePickerBuilder;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import app.document.model.DocumentDetails;
import features.FeatureKeys;
import customfields.CustomFieldModel;
import app.fragments.BaseLayoutFragment;
import app.picture.PictureView;
import lists.ListListener;
import app.permissions.NoteDetailPermission;
import popup.ActionPopup;
import popup.PopupItem;
import progress.ProgressDialogHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.forms.FormAttachmentView;
import com.solrefen.solrefen.features.note.addnote.UsersAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;
import com.yalantis.cameramodule.activity.CameraActivity;

import io.intercom.android.sdk.utilities.KeyboardUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements many listener interfaces so that adapters, pickers, dialogs and attachment views can
 * call straight back into it; several of these callbacks have empty bodies.
 */
public class NoteDetailFragment extends BaseLayoutFragment implements NoteDetailView, PictureView, NoteBaseListAdapter.NoteAdapterListener, UsersAdapter.OnUserClickListener, ChoicePickerFragment.ChoicePickerListener, FormAttachmentView.FormAttachmentListener, ListListener, FieldListener, InviteNewContactDialog.DialogHost, ChangeSubjectFragment.SubjectChangeCallback {

    /**
     * Packs all five values into the arguments bundle; initPresenter reads them back under the
     * same ARG_ keys, so a key changed here must change there too.
     */
    public static NoteDetailFragment newInstance(String noteID, String projectID,
                                                 NoteDetailPermission permission,
                                                 int launchType, boolean hasBackNav) {
        NoteDetailFragment detailFragment = new NoteDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_NOTE_ID, noteID);
        arguments.putString(ARG_PROJECT_ID, projectID);
        arguments.putInt(ARG_LAUNCH_TYPE, launchType);
        arguments.putBoolean(ARG_HAS_BACK_NAVIGATION, hasBackNav);
        arguments.putSerializable(ARG_PERMISSIONS, permission);
        detailFragment.setArguments(arguments);

        return detailFragment;
    }

    /**
     * Set in onCreateView before super is called; every view access goes through it.
     */
    private ComposeMessageBinding binding;
    private int launchType;
    /**
     * A new instance is built in each onStart, registered in onResume and unregistered in onPause,
     * so it only listens while the fragment is resumed.
     */
    private BroadcastReceiver uploadReceiver;

    /**
     * Events sent up to the hosting parent fragment: close, open the parent, open another note, go
     * back after a load error, and refresh after a load or save.
     */
    public interface ParentCallback {
        void onOpenParent();

        void onCloseParent();

        void onMeetingOpened(String noteId, String projectId);

        void onBackRequested();

        void onRefreshRequested();
    }

    private static final String ARG_NOTE_ID = "extra_note_id";
    private static final String ARG_HAS_BACK_NAVIGATION = "extra_show_back_navigation";
    private static final String ARG_PROJECT_ID = "extra_project_id";
    private static final String ARG_LAUNCH_TYPE = "launchType";
    private static final String ARG_PERMISSIONS = "permissions";

    private NoteDetailPresenter presenter;
    @State
    boolean isInActionMode = false;
    @State
    String projectId = "";
    @State
    boolean shouldShowBackNavigationIcon;
    @State
    String noteId = "";
    /**
     * Read without a null check by bindClickListeners, onContentViewCreated, setEditable,
     * addFormViewIfNeeded and the attachment index methods, so it must be set before the view is
     * created; updateButtonStates and displayDueDate do tolerate null.
     */
    @State
    NoteDetailPermission permissions;
    private FieldAdapter formAdapter;
    private ActionPopup popup;

    /**
     * Starts true and is set false just before a gallery, camera or document picker launches. A
     * result is accepted only while it is false and then sets it back to true, so each launch is
     * handled at most once, even when request 4002 reaches both onActivityResult and
     * onActivityResultReceived.
     */
    private boolean awaitingResult = true;
    private FormListAdapter attachmentAdapter;

    private void onCloseClick(View view) {
        ParentCallback listener = getParentCallback();

        if (listener != null) {
            listener.onCloseParent();
        }
    }

    /**
     * Tells that the users just put in charge were notified.
     */
    @Override
    public void showNotificationMessage(boolean notified) {
        if (notified && isViewReady()) {
            Toast.makeText(getContext(), R.string.note_detail_user_notified, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // The close image shows only when both the argument and the note's permissions allow
        // editing; for example, editable true with permissions.editable false keeps it hidden.
        binding.closeImage.setVisibility(editable && permissions.editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttachmentDeleted(String documentId) {
        presenter.removeDocument(documentId);
    }

    @Override
    public void onAttachmentOpened(String fileName) {
        if (getContext() != null) {
            // The current view model's meetingId identifies the note for openDocument. The final
            // false selects the same mode that shareByEmail uses, while shareByMessage passes
            // true.
            String noteRef = presenter.getNoteViewModel().meetingId;
            presenter.openDocument(getContext(), fileName, noteRef, false);
        }
    }

    private void onSubjectClick(View view) {
        // Opens the subject dialog filled with the current subject; the edited value comes back
        // through onSubjectChanged.
        new ChangeSubjectFragment(presenter.getNoteViewModel().subject).show(getChildFragmentManager(), "");
    }

    @Override
    public void onSubjectChanged(String subject) {
        presenter.updateSubject(subject);
    }

    private void onAssigneeClick(View view){

        presenter.showUsersInChargePicker();
    }

    private void onRoomClick(View view) {
        presenter.showRoomPicker();
    }

    private void onStatusClick(View view) {
        presenter.showStatusPicker();
    }

    private void onCategoryClick(View view) {
        presenter.showCategoryPicker();
    }

    private void onTagClick(View view) {
        presenter.showLocationPicker();
    }

    /**
     * The description field opens the users-in-charge picker, the same one used by onAssigneeClick
     * and onDialogFinished.
     */
    private void onDescriptionClick(View view) {
        presenter.showUsersInChargePicker();
    }

    /**
     * Bound to closeImage by bindClickListeners; it asks the presenter for the subject picker.
     */
    private void onDeleteClick(View view) {
        presenter.showSubjectPicker();
    }

    /**
     * Tied to sendButton, which onContentViewCreated shows only when shouldShowBackNavigationIcon
     * is set; with no parent fragment the click does nothing.
     */
    private void onBackNavigationClick(View view) {
        if (getParentCallback() != null) {
            getParentCallback().onOpenParent();
        }
    }

    private void onSendClick(View view) {
        submitComment();
    }

    private void onGalleryClick(View view) {
        // Reached only from an item of the add menu, so popup already holds the menu that
        // showPopup built.
        popup.dismiss();

        // The picker opens at once only when the helper returns 101. Any other result leaves
        // opening to onRequestPermissionsResult, which matches request code 4011.
        if(PermissionUtils.requestGalleryPermissionsFromFragment(this, 4011) == 101) {

            openImagePicker();
        }
    }

    /**
     * Asks for any image type with multiple selection allowed, wrapped in a chooser. The result
     * arrives as request 4004 in onActivityResultReceived, which accepts either a single data Uri
     * or ClipData holding several images.
     */
    private void openImagePicker() {

        Intent intent = new Intent();
        awaitingResult = false;
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        launchWithRequestCode(Intent.createChooser(intent, ""), 4004);
    }

    private void onCameraClick(View view) {
        popup.dismiss();

        // Same pattern as the gallery: 101 means continue now, otherwise
        // onRequestPermissionsResult picks up request code 4010 and calls pickPicture.
        if(PermissionUtils.requestCameraPermissionsFromFragment(this,4010) == 101) {
            presenter.pickPicture(getContext());
        }
    }

    /**
     * Starts DocumentPickerActivity with the project, the note's meetingId and the launch type.
     * The result comes back as request 4002, and awaitingResult lets only the first of the two
     * result callbacks add the documents.
     */
    private void openDocumentPicker(View view) {

        popup.dismiss();
        awaitingResult = false;
        Intent intent = new Intent(getContext(), DocumentPickerActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", presenter.getNoteViewModel().meetingId);
        intent.putExtra("isWaitingForPickingDocumentId", true);
        intent.putExtra("launchType", launchType);
        startActivityForResult(intent, 4002);
    }

    /**
     * Greys out and disables each field whose permission is missing and removes its compound
     * drawables; null permissions leave every field as laid out. It applies the same permission
     * checks that bindClickListeners uses to drop click listeners, so the two methods must change
     * together.
     */
    private void updateButtonStates() {

        if (permissions == null) {
            return;
        }

        if (!permissions.editable) {
            binding.extraInput.setEnabled(false);
            binding.toInput.setCompoundDrawables(null, null, null, null);
            binding.toInput.setEnabled(false);
            binding.toInput.setTextColor(ContextCompat.getColor(getContext(), R.color.met_textColorHint));
            binding.ccInput.setCompoundDrawables(null, null, null, null);
            binding.ccInput.setEnabled(false);
            binding.ccInput.setTextColor(ContextCompat.getColor(getContext(), R.color.met_textColorHint));
            binding.subjectInput.setCompoundDrawables(null, null, null, null);
            binding.subjectInput.setEnabled(false);
            binding.subjectInput.setTextColor(ContextCompat.getColor(getContext(), R.color.met_textColorHint));
        }
        // Only the drawable is removed here: counterText stays enabled, and bindClickListeners
        // gives it no listener when neither users nor roles can be assigned.
        if (!permissions.canAssignUsers && !permissions.canAssignRoles) {
            binding.counterText.setCompoundDrawables(null, null, null, null);
        }
        if (!permissions.canEditRoom) {
            binding.messageInput.setCompoundDrawables(null, null, null, null);
            binding.messageInput.setEnabled(false);
            binding.messageInput.setTextColor(ContextCompat.getColor(getContext(), R.color.met_textColorHint));
        }
        if (!permissions.canEditDescription) {
            binding.bccInput.setCompoundDrawables(null, null, null, null);
            binding.bccInput.setEnabled(false);
            binding.bccInput.setTextColor(ContextCompat.getColor(getContext(), R.color.met_textColorHint));
        }
    }

    /**
     * Each field gets its handler only when its permission allows it, and null otherwise;
     * permissions must be non-null at this point.
     */
    private void bindClickListeners() {

        binding.attachImage.setOnClickListener(permissions.editable ? this::onCloseClick : null);
        binding.extraInput.setOnClickListener(permissions.editable ? this::onSubjectClick : null);
        binding.counterText.setOnClickListener((!permissions.canAssignUsers && !permissions.canAssignRoles) ? null : this::onAssigneeClick);
        binding.messageInput.setOnClickListener(permissions.canEditRoom ? this::onRoomClick : null);
        binding.toInput.setOnClickListener(permissions.editable ? this::onStatusClick : null);
        binding.ccInput.setOnClickListener(permissions.editable ? this::onCategoryClick : null);
        binding.subjectInput.setOnClickListener(permissions.editable ? this::onTagClick : null);
        binding.bccInput.setOnClickListener(permissions.canEditDescription ? this::onDescriptionClick : null);
        binding.closeImage.setOnClickListener(permissions.editable ? this::onDeleteClick : null);
    }

    private void addFormViewIfNeeded() {

        if (!isViewReady()) {

            return;
        }

        // The form view is added only to an empty body. Because of this, it is always at child
        // index 0, which is why removeAttachmentAt and refreshAttachmentAt add 1 to the index
        // when forms are enabled.
        if (permissions.formsEnabled && binding.bodyLayout.getChildCount() == 0) {
            FormAttachmentView form = new FormAttachmentView(getContext());
            form.setFormAttachmentClickListener(this);
            binding.bodyLayout.addView(form);
        }
    }

    /**
     * Builds a new ActionPopup over a freshly inflated RecyclerView and stores it in popup,
     * replacing any earlier one. Item handlers call popup.dismiss, so they rely on this field
     * pointing at the popup they were clicked in.
     */
    private void showPopup(View view, List<PopupItem> items) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_recylerview, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        popup = new ActionPopup.ActionPopupBuilder()
                .context(getContext())
                .contentView(contentView)
                .anchor(view)
                .items(items)
                .recyclerView(recyclerView)
                .build();

        popup.show();
    }

    /**
     * Returns null when there is no parent fragment, which most callers check for. A parent that
     * does not implement ParentCallback causes a ClassCastException here.
     */
    private ParentCallback getParentCallback() {

        if (getParentFragment() == null) {
            return null;
        } else {
            return (ParentCallback) getParentFragment();
        }
    }

    /**
     * The picker's year, month and day go to the presenter unchanged; cancelling the picker clears
     * the due date instead of keeping the old one.
     */
    private void onDatePicked(DatePicker picker, int year, int month, int day) {
        presenter.setDueDate(year, month, day);
    }

    private void onDatePickCancelled() {
        presenter.clearDueDate();
    }

    /**
     * These return method references so that showAddMenu can attach them to popup items.
     */
    private View.OnClickListener galleryOptionListener() {

        return this::onGalleryClick;
    }

    private View.OnClickListener cameraOptionListener() {

        return this::onCameraClick;
    }

    private View.OnClickListener documentOptionListener() {

        return this::openDocumentPicker;
    }

    /**
     * Both share actions dismiss the popup and then open the document. They differ only in the
     * last openDocument argument: false here, true in shareByMessage.
     */
    private void shareByEmail(String fileName, String noteRef, View view) {
        popup.dismiss();
        presenter.openDocument(getContext(), fileName, noteRef, false);
    }

    private void shareByMessage(String fileName, String noteRef, View view) {
        popup.dismiss();
        presenter.openDocument(getContext(), fileName, noteRef, true);
    }

    /**
     * Scrolls chipScroll all the way to the right. addAttachmentView posts this call, so it runs
     * on a later pass of the main thread, after addView has returned.
     */
    private void scrollToBottom() {
        binding.chipScroll.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Appends one attachment view after the existing children, so with forms enabled it lands
     * after the form view; nothing happens once the fragment has no context.
     */
    private void addAttachmentView(DocumentDetails documentModel) {
        if (getContext() == null) {
            return;
        }

        FormAttachmentView form = new FormAttachmentView(getContext());
        form.bind(documentModel, projectId);
        form.setFormAttachmentClickListener(this);
        binding.bodyLayout.addView(form);
        binding.chipScroll.post(this::scrollToBottom);
    }

    /**
     * Positive action of the missing-plan dialog in openRoomPicker; it does nothing beyond the
     * dialog's own handling of the click.
     */
    private static void onErrorDialogAction(CustomDialog customDialog, DialogAction dialogAction) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.compose_message;
    }

    /**
     * Returns the binding's root, so binding must already be inflated, which onCreateView does
     * before calling super.
     */
    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Selections are passed on with their request id, so the presenter can tell which of pickers
     * 9001 to 9007 they came from.
     */
    @Override
    public void onModelChecked(int requestId, ChoiceModel model) {

        presenter.onModelChecked(requestId, model);
    }

    @Override
    public void onModelUnchecked(int requestId, ChoiceModel model) {

        presenter.onModelUnchecked(requestId, model);
    }

    /**
     * Called when the invite-contact dialog finishes; it reopens the users-in-charge picker (id
     * 9005) that launched the dialog.
     */
    @Override
    public void onDialogFinished() {
        presenter.showUsersInChargePicker();
    }

    @Override
    public void onPickerDismissed(int pickerId) {
        presenter.onPickerDismissed(pickerId);
    }

    @Override
    public void onSelectionConfirmed(int pickerId) {

        // Only the users-in-charge picker reacts to confirmation, by opening the non-cancelable
        // invite dialog under the child fragment manager; other picker ids are ignored.
        if (pickerId == 9005) {

            InviteNewContactDialog dialogFragment =
                    InviteNewContactDialog.newInstance(projectId, launchType);

            dialogFragment.setCancelable(false);
            dialogFragment.show(getChildFragmentManager(), "InviteNewContactDialog");
        }
    }

    @Override
    public void onItemChanged(int pos) {
        // Looks up the field at pos in formAdapter and hands both to the presenter; pos must be a
        // valid adapter position.
        CustomFieldModel formModel = formAdapter.getItem(pos);
        presenter.setSelectedField(formModel, pos);
    }

    @Override
    public void onNoteTapped(String noteId) {
        // NO-OP
    }

    @Override
    public void onNoteLongPressed(int flags, String noteId) {

        // NO-OP
    }

    @Override
    public void onLinkedAttachmentClicked(View anchor, String documentId) {

        // The share menu opens only while the view is ready; the documentId is passed on as the
        // file name used by showShareMenu.
        if (isViewReady()) {
            showShareMenu(anchor, documentId);
        }
    }

    @Override
    public void onNoteChecked(int flags, String noteId) {
        // Requires a parent fragment, since the callback is used directly. The checked note is
        // paired with the current note's meetingId.
        getParentCallback().onMeetingOpened(noteId, presenter.getNoteViewModel().meetingId);
    }

    @Override
    public void onNoteSelectionToggled(String noteId) {
        // NO-OP
    }

    @Override
    public void onNoteRowClicked(int flags, String noteId, int position, boolean isChecked) {
        // NO-OP
    }

    @Override
    public void onRefresh() {
        // NO OP
    }

    @Override
    public void onListCountLoaded(int count) {
        // NO OP
    }

    @Override
    public void onLoaded() {
        // NO-OP
    }

    @Override
    public void onSelectionModeChanged(boolean enabled) {
        // NO-OP
    }

    @Override
    public void onNoteActionRequested(String action, String noteId) {
        // NO-OP
    }

    @Override
    public void onUserSelected(UsersAdapter holder, int position) {
        // NO OP
    }

    @Override
    public void onNoteDocumentAdded(DocumentDetails documentDetails) {
        // NO-OP
    }

    @Override
    public boolean isListInteractive() {
        return true;
    }

    @Override
    public void onNoteDocumentCreated(DocumentDetails documentDetails, String filePath) {
        // A created document appears as an attachment view at once, and then the presenter saves
        // it.
        addAttachmentView(documentDetails);
        presenter.saveNoteDocument(documentDetails);
    }

    @Override
    public void onAddAttachmentClicked(View anchor) {
        showAddMenu(anchor);
    }

    /**
     * Existing-file and gallery items are always offered, and camera only when the application
     * reports a tablet; a phone gets two items and a tablet three.
     */
    protected void showAddMenu(View anchor) {

        if (!isViewReady()) {
            return;
        }

        SolreFenApplication application = SolreFenApplication.getInstance();
        boolean isTablet = application.isTablet();

        List<PopupItem> items = new ArrayList<>();
        items.add(new PopupItem(R.drawable.ic_document_picker, R.string.choice_title_existing_file, documentOptionListener()));
        items.add(new PopupItem(R.drawable.ic_popup_gallery, R.string.choice_title_gallery, galleryOptionListener()));

        if (isTablet) {
            items.add(new PopupItem(R.drawable.ic_camera, R.string.choice_title_camera, cameraOptionListener()));
        }

        showPopup(anchor, items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built first because restoreNoteState is called on it;
        // savedInstanceState is null on a first start and is passed along as it is.
        initPresenter();
        presenter.restoreNoteState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before super because createContentView returns binding.getRoot().
        binding = ComposeMessageBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters and the text watcher are set up first, then listeners, then enabled states; the
        // first two steps read permissions directly, so it must already be set from the arguments.
        onContentViewCreated(view);
        bindClickListeners();
        updateButtonStates();

        // avatarImage acts as the send control: its click submits the typed comment.
        binding.avatarImage.setOnClickListener(this::onSendClick);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        // The adapter starts empty and is filled by displayCustomFields; onItemChanged reads
        // fields back from it by position. !permissions.editable is passed as its second argument.
        formAdapter = new FieldAdapter(new ArrayList<CustomFieldModel>(), !permissions.editable,this);

        binding.recipientsList.setAdapter(formAdapter);
        binding.recipientsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The attachments list is cursor-backed: displayForm swaps cursors in, and
        // refreshAttachmentsList closes the current one.
        attachmentAdapter = new FormListAdapter(getBaseActivity(), this, null, true);
        binding.attachmentsList.setAdapter(attachmentAdapter);
        binding.attachmentsList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.bodyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Switches the send icon between its on and off images depending on whether the
                // body is empty; submitComment clears the text, which sets it back to off.
                if (binding.bodyInput.getText().length() != 0) {
                    binding.avatarImage.setImageResource(R.drawable.star_on_4);
                } else {
                    binding.avatarImage.setImageResource(R.drawable.star_off_4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // sendButton serves as the back-navigation control here: it is visible only when
        // shouldShowBackNavigationIcon is set, and its click opens the parent.
        binding.sendButton.setVisibility(shouldShowBackNavigationIcon ? View.VISIBLE : View.GONE);
        binding.sendButton.setOnClickListener(this::onBackNavigationClick);

    }

    @Override
    public void onPause() {
        super.onPause();

        if (getContext() != null) {
            // Unregisters the receiver built in onStart, pairing with the registration in onResume
            // on every pause and resume cycle.
            BroadcastUtils.unregisterReceiver(getContext(), uploadReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.onStart();
        // A new receiver replaces the old one on each start. The previous one was already
        // unregistered in onPause, which runs before onStop and before the next onStart.
        uploadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Only upload broadcasts for this project are handled. Every matching document is
                // marked as unattached, but custom fields are reloaded only when the note ID in
                // the broadcast matches this note, ignoring case.
                if (BroadcastUtils.isForProject(intent, projectId, new String[]{
                        "NEW_DOCUMENT_UPLOADED",
                        "EDIT_NOTE_UPLOADED"
                })) {

                    String documentId = BroadcastUtils.getStringExtra(intent, "documentId");
                    String meetingId = BroadcastUtils.getStringExtra(intent, "noteId");

                    presenter.markDocumentUnattached(documentId);

                    if (meetingId.equalsIgnoreCase(noteId)) {

                        presenter.reloadCustomFields();
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null) {
            // The action list matches the one checked in onReceive; an action added to only one of
            // the two lists has no effect.
            BroadcastUtils.registerReceiver(getContext(), uploadReceiver, new String[]{
                    "NEW_DOCUMENT_UPLOADED",
                    "EDIT_NOTE_UPLOADED"
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the presenter's document load when the view goes away; view methods also check
        // isViewReady for any calls that still arrive.
        presenter.cancelDocumentLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Nothing happens unless every requested permission was granted. 4010 resumes the camera
        // flow from onCameraClick, and 4011 resumes the gallery flow from onGalleryClick.
        if (PermissionUtils.allGranted(grantResults)) {

            if (requestCode == 4010) {

                presenter.pickPicture(getContext());

            } else if (requestCode == 4011) {

                openImagePicker();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the document picker (4002) is handled here, with the same checks as in
        // onActivityResultReceived. Whichever callback runs first resets awaitingResult, and the
        // other then skips.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 4002 && !this.awaitingResult) {

            this.awaitingResult = true;

            presenter.addPickedDocuments(data);
        }
    }

    @Override
    public void onActivityResultReceived(int request, int result, Intent data) {

        super.onActivityResultReceived(request, result, data);

        // Cancelled results and null data are ignored for all three request codes, and
        // awaitingResult stays false until a later result is accepted.
        if (result == Activity.RESULT_OK && data != null) {

            if (request == 4002) {

                if (!this.awaitingResult) {

                    this.awaitingResult = true;

                    presenter.addPickedDocuments(data);
                }
            } else if (request == 4003) {

                if (!this.awaitingResult) {

                    this.awaitingResult = true;

                    // The camera returns its file paths under captured_path. A missing list is
                    // skipped, but the result still counts as handled because awaitingResult was
                    // already reset.
                    ArrayList<String> paths = data.getStringArrayListExtra("captured_path");

                    if (paths != null) {

                        presenter.uploadPictures(paths);
                    }
                }

            } else if (request == 4004) {

                // A gallery result is accepted when it carries either a single Uri or ClipData for
                // several images; with neither, awaitingResult stays false.
                if (!this.awaitingResult && (data.getData() != null || data.getClipData() != null)) {

                    this.awaitingResult = true;

                    presenter.handlePickedFiles(data);
                }
            }
        }
    }

    @Override
    public String getFragmentLogTag() {
        return "NoteDetailFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its note state into the same bundle that restoreNoteState reads in
        // onCreate.
        presenter.saveNoteState(outState);
    }


    @Override
    public void displayStatus(String meetingId, String color) {
        if (!isViewReady()) {
            return;
        }
        binding.counterText.setText(meetingId);
        // The color arrives without a leading #, so one is added: "3366FF" becomes "#3366FF"
        // before it is parsed and used to tint counterText's background. A null or empty color
        // leaves the current tint.
        if(!TextUtils.isEmpty(color)) {
            int colorInt = Color.parseColor("#" + color);
            ColorUtils.setDrawableTint(binding.counterText.getBackground(), colorInt);
        }
    }

    @Override
    public void openDueDatePicker(Date dueDate) {
        new DatePickerBuilder(getContext())
                .show(dueDate, true,  this::onDatePicked, this::onDatePickCancelled);
    }

    @Override
    public void displayLocation(String project) {
        if (!isViewReady()) {
            return;
        }
        binding.toInput.setText(project);
        // Shows an empty field when the project is null, empty or equal to the no-project label
        // ignoring case, so that label itself is never displayed as text.
        binding.toInput.setText(StringUtils.isNullOrEmpty(project) || project.equalsIgnoreCase(getString(R.string.label_no_project)) ? "" : project);
        binding.toLayout.setHintAnimationEnabled(true);
    }

    @Override
    public void displayRoom(String room) {
        if (!isViewReady()) {
            return;
        }
        // A null or empty room shows as an empty field.
        binding.ccInput.setText(StringUtils.isNullOrEmpty(room) ? "" : room);
        binding.ccLayout.setHintAnimationEnabled(true);
    }

    @Override
    public void displaySubject(String tag) {
        if (!isViewReady()) {
            return;
        }
        // Text is replaced only when it differs from what is shown, so an unchanged subject does
        // not reset the field; tag must not be null.
        if (!tag.equals(binding.subjectInput.getText().toString())) {
            binding.subjectInput.setText(tag);
            binding.subjectLayout.setHintAnimationEnabled(true);
        }
        binding.subjectLayout.setHintAnimationEnabled(true);
    }

    @Override
    public void displayUsersInCharge(List<ChoiceModel> selectedRoles) {
        if (!isViewReady()) {
            return;
        }
        // Joins the values with commas: values A, B and C give "A, B, C", and an empty list clears
        // the field.
        StringBuilder rolesBuilder = new StringBuilder();
        for (int i = 0; i <= selectedRoles.size() - 1; i++) {
            rolesBuilder.append(selectedRoles.get(i).getValue());

            if (i < selectedRoles.size() - 1) {
                rolesBuilder.append(", ");
            }
        }
        binding.bccInput.setText(rolesBuilder.toString());
    }

    @Override
    public void clearUsersInCharge() {
        if (isViewReady()) {
            binding.bccInput.setText("");
        }
    }

    @Override
    public void displayCategory(String category) {
        if (!isViewReady()) {
            return;
        }
        binding.messageInput.setText(category);
        binding.subjectLayout.setHintAnimationEnabled(true);
    }

    @Override
    public void displayUrgent(boolean isUrgent) {
        if (!isViewReady()) {
            return;
        }

        // chipsLayout and dividerView appear only for urgent notes; showSaveProgress hides both,
        // and only this method shows them again.
        binding.chipsLayout.setVisibility(isUrgent ? View.VISIBLE : View.GONE);
        binding.dividerView.setVisibility(isUrgent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openSubjectPicker(String meetingId, List<ChoiceModel> statuses) {

        // Picker 9007 loads subject entries for the given meetingId, alongside the statuses passed
        // in, and closes as soon as one is chosen.
        new ChoicePickerBuilder(9007)
                .setMaxCount(0)
                .addLoader("", new ChoiceDataLoaderInfo(111111,
                        meetingId, "subject"), statuses)
                .setCloseOnSelect(true).build().show(getChildFragmentManager(), null);

    }

    @Override
    public void resetViews() {
        if (!isViewReady()) {
            return;
        }

        // Leaves the loading state: progress bar and footer hidden, scroll content shown. It
        // reverses showSaveProgress except for the urgent chips and divider.
        binding.progressBar.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean state) {
        if (!isViewReady()) {
            return;
        }

        // Loading only switches attachImage's background between two drawables; no view is hidden
        // or shown.
        binding.attachImage.setBackgroundResource(state ? R.drawable.avatar_sand_message_bg : R.drawable.avatar_blue_message_bg);
    }

    @Override
    public void displayDueDate(String noteId) {

        if (!isViewReady()) {
            return;
        }

        // The value is shown as given. When it is null or empty and the note is read-only, a
        // no-meetingId hint is set instead; editable notes keep the layout's hint.
        binding.extraInput.setText(noteId);

        if (StringUtils.isNullOrEmpty(noteId)) {

            if (permissions != null && !permissions.editable) {
                binding.extraInput.setHint(getString(R.string.no_meetingId));
            }
        }
    }

    @Override
    public void displayNoteOrigin(String status, String dateRange, String extraInfo, boolean addSeparator) {
        if (!isViewReady()) {
            return;
        }
        // Starts with dateRange, adds " by " and extraInfo when extraInfo is present, then " | "
        // and status only when status is present and addSeparator is true. For example, R, E and S
        // with addSeparator true give "R by E | S", and with false give "R by E".
        StringBuilder builder = new StringBuilder();
        builder.append(dateRange);

        if (!StringUtils.isNullOrEmpty(extraInfo)) {
            builder.append(" by ").append(extraInfo);
        }

        if (!StringUtils.isNullOrEmpty(status) && addSeparator) {
            builder.append(" | ").append(status);
        }

        binding.errorText.setText(builder.toString());
    }

    @Override
    public void setHasSubjects(boolean hasSubjects) {
        // The subject picker loads its entries itself when it opens.
    }

    public void setSaveEnabled(boolean isEnabled) {

        // Shows or hides the progress dialog through the parent fragment manager rather than this
        // fragment's child manager.
        ProgressDialogHelper.toggle(getParentFragmentManager(), isEnabled);
    }

    @Override
    public void openCategoryPicker(String from, String toDate, String myResponse, List<ChoiceModel> locations, boolean canReplyInfinitely, String subject) {

        // Builds picker 9002 with one description loader for from. Its add-new request offers
        // three labelled options and parses toDate and myResponse with Uri.parse, so both must be
        // non-null.
        String[] titles = new String[]{getStringSafe(R.string.email_format_folder_label),
                getStringSafe(R.string.label_locations),
                getStringSafe(R.string.label_roles)};

        ChoiceDataLoaderInfo info = new ChoiceDataLoaderInfo(111112, from, "description");
        AddNewItemModel.Request roomsRequest = new AddNewItemModel.Request(159486,
                getStringSafe(R.string.choice_title_create_room), getStringSafe(R.string.hint_create_room),
                titles, Uri.parse(toDate), Uri.parse(myResponse));


        Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> requestMap = new HashMap<>(1);
        requestMap.put(info, roomsRequest);

        // Adding a category from the picker depends on the PROJECT_ADD_CATEGORY feature for this
        // project; without it the picker's loaders are disabled.
        boolean canAddCategory = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY).isAllowed(this.projectId);

        new ChoicePickerBuilder(9002)
                .setCloseOnSelect(true)
                .setLoadersEnabled(canAddCategory)
                .setMaxCount(binding.messageInput.getId())
                .addLoader("", info, locations)
                .setTitle(subject)
                .setLoaderFilters(requestMap)
                .build().show(getChildFragmentManager(), null);
    }

    @Override
    public void openRoomPicker(String query, String parentUri, String createUri, List<ChoiceModel> rooms, boolean canCreate, String title) {
        if (getContext() == null) {
            return;
        }

        // Before the room picker opens, the parent plan in parentUri is checked. Zero parent cells
        // or an ENTITY_NOT_FOUND error shows an error dialog instead, while any other
        // EntityException is logged and the picker still opens. A null parentUri skips the check.
        String createTitle = getStringSafe(R.string.add_room_subtitle);
        Uri parent = parentUri != null ? Uri.parse(parentUri) : null;
        boolean missingParent = false;

        if (parentUri != null) {
            try {
                // The repository is queried with the last path segment of the parent Uri.
                if (new ParentCellRepository().getParentCells(parent.getLastPathSegment()).size() == 0) {
                    createTitle = getStringSafe(R.string.add_room_no_plan_title);
                    missingParent = true;
                }
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
                if (e.getErrorType() == EntityException.EntityErrorType.ENTITY_NOT_FOUND) {
                    createTitle = getStringSafe(R.string.add_room_no_plan_title);
                    missingParent = true;
                }
            }
        }

        if (missingParent) {
            new CustomDialog.CustomDialogBuilder(getContext())
                    .setTitle(SolreFenApplication.getAppContext().getString(R.string.add_room_no_plan_title))
                    .errorStyle()
                    .setMessage(SolreFenApplication.getAppContext().getString(R.string.add_room_no_plan_message))
                    .setPositiveText(getResources().getString(R.string.dialog_ok))
                    .setPositiveListener(NoteDetailFragment::onErrorDialogAction)
                    .show();
        } else {
            String[] titles = new String[]{getStringSafe(R.string.add_item_take_photo),
                    getStringSafe(R.string.add_item_from_gallery),
                    getStringSafe(R.string.add_item_from_plan),
                    getStringSafe(R.string.add_item_cancel)};

            // createUri is parsed with Uri.parse and must be non-null; parent may be null when no
            // parentUri was given.
            AddNewItemModel.Request roomsRequest = new AddNewItemModel.Request(456397, createTitle,
                    getString(R.string.add_room_name), titles, parent, Uri.parse(createUri));
            ChoiceDataLoaderInfo info = new ChoiceDataLoaderInfo(111113, query, "description");

            Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> requestMap = new HashMap<>(1);
            requestMap.put(info, roomsRequest);

            // Creating a room from the picker is enabled only when PROJECT_ADD_ROOM is allowed for
            // this project.
            boolean canAddRoom = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM).isAllowed(projectId);

            new ChoicePickerBuilder(9004)
                    .setCloseOnSelect(true)
                    .setMaxCount(binding.ccInput.getId())
                    .setLoadersEnabled(canAddRoom)
                    .addLoader("Room", info, rooms)
                    .setTitle(title)
                    .setLoaderFilters(requestMap)
                    .build().show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void openUsersInChargePicker(String subject, String category, String tag, List<ChoiceModel> statuses) {
        // Picker 9005 offers three loaders, subject, category and tag, each seeded with the same
        // statuses, and allows a single choice; confirming it opens the invite dialog through
        // onSelectionConfirmed.
        ChoiceDataLoaderInfo subjectInfo = new ChoiceDataLoaderInfo(111114, subject, null);
        ChoiceDataLoaderInfo categoryInfo = new ChoiceDataLoaderInfo(111116, category, null);
        ChoiceDataLoaderInfo tagInfo = new ChoiceDataLoaderInfo(111115, tag, null);

        new ChoicePickerBuilder(9005)
                .enableSingleChoice()
                .setCloseOnSelect(true)
                .setLoadersEnabled(true)
                .addLoader(getStringSafe(R.string.labelSubject), subjectInfo, statuses)
                .addLoader(getStringSafe(R.string.label_category), categoryInfo, statuses)
                .addLoader(getStringSafe(R.string.label_tag), tagInfo, statuses)
                .build()
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void hideLoading() {

        // Rather than hiding anything here, it asks the parent to refresh; onNoteSaved reuses
        // this.
        if(getParentCallback() != null) {
            getParentCallback().onRefreshRequested();
        }
    }

    @Override
    public void showLoadError() {

        // A load error sends the user back through the parent; with no parent fragment nothing
        // happens.
        if (getParentCallback() != null) {
            getParentCallback().onBackRequested();
        }
    }

    /**
     * A saved change: the host refreshes (as hideLoading asks it to); the fields stay shown.
     */
    @Override
    public void onNoteSaved() {
        hideLoading();
    }

    public void showSaveProgress() {
        if (!isViewReady()) {
            return;
        }

        // Hides the content, chips and divider and shows the footer; resetViews brings the content
        // back.
        binding.progressBar.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.GONE);
        binding.chipsLayout.setVisibility(View.GONE);
        binding.dividerView.setVisibility(View.GONE);
    }

    @Override
    public void openStatusPicker(List<ChoiceModel> roles, List<ChoiceModel> selectedRoles) {
        // Picker 9001 lists the roles with selectedRoles preselected, can be cleared, and has its
        // loaders turned off.
        new ChoicePickerBuilder(9001)
                .enableClearable().setMaxCount(0).addSelectableList("", roles, selectedRoles).setLoadersEnabled(false).build().show(getChildFragmentManager(), "");
    }

    @Override
    public void openLocationPicker(List<ChoiceModel> companies, List<ChoiceModel> selectedCompanies) {
        // Picker 9003 stays open after each selection instead of closing on the first one.
        new ChoicePickerBuilder(9003)
                .setCloseOnSelect(false).setMaxCount(binding.toInput.getId())
                .addSelectableList("Location", companies, selectedCompanies)
                .build().show(getChildFragmentManager(), null);
    }

    @Override
    public void displayCustomFields(List<CustomFieldModel> customFormFields) {

        // Fields are replaced only while the view exists, because formAdapter is created together
        // with the view.
        if (isViewReady()) {

            formAdapter.replaceItems(customFormFields);
        }
    }

    @Override
    public void showNoPictureError() {
        // requireActivity throws if the fragment is no longer attached to an activity.
        DialogUtils.showMessageDialog(requireActivity(), getStringSafe(R.string.form_note_operation_rejected));
    }

    @Override
    public void showPicture(String path) {
        // Launches the camera for several captures with confirmation, using the given path; the
        // captured paths come back as request 4003. requireContext throws if the fragment is
        // detached.
        Intent intent = new Intent(requireContext(), CameraActivity.class);
        awaitingResult = false;
        intent.putExtra("path", path);
        intent.putExtra("open_photo_preview", false);
        intent.putExtra("multiple_capture_with_confirm", true);
        intent.putExtra("layout_id", R.layout.activity_camera);
        launchWithRequestCode(intent, 4003);
    }

    /**
     * Rebuilds the body from scratch: all children are removed, the form view is added first when
     * forms are enabled, then one view follows per document in list order. This layout is what
     * removeAttachmentAt and refreshAttachmentAt rely on for their indexes.
     */
    public void renderAttachments(List<DocumentDetails> documents) {

        if (!isViewReady()) {
            return;
        }

        binding.bodyLayout.removeAllViews();

        addFormViewIfNeeded();

        for (DocumentDetails document : documents) {

            FormAttachmentView view = new FormAttachmentView(getContext());
            view.setFormAttachmentClickListener(this);
            view.bind(document, projectId);
            view.bindAttachment(permissions);
            binding.bodyLayout.addView(view);
        }
    }

    public void removeAttachmentAt(int index) {

        // When forms are enabled, attachment indexes are shifted by one to skip the form view at
        // child 0. Out-of-range indexes are ignored.
        int attachmentIndex = permissions.formsEnabled ? index + 1 : index;

        if (attachmentIndex < binding.bodyLayout.getChildCount()) {
            binding.bodyLayout.removeViewAt(attachmentIndex);
        }
    }

    public void refreshAttachmentAt(int index) {

        // Same index shift as removeAttachmentAt: with forms enabled, index 2 refers to child 3.
        // The child there is cast to FormAttachmentView, matching how renderAttachments builds the
        // body.
        int attachmentIndex = permissions.formsEnabled ? index + 1 : index;

        if (attachmentIndex < binding.bodyLayout.getChildCount()) {

            FormAttachmentView view = (FormAttachmentView) binding.bodyLayout.getChildAt(attachmentIndex);

            if (view != null) {
                view.bindAttachment(permissions);
            }
        }
    }

    public void hideAttachmentProgress(String documentId) {
        // Finds the attachment by a view tag equal to documentId; when no view has that tag,
        // nothing happens.
        FormAttachmentView view = (FormAttachmentView) binding.bodyLayout.findViewWithTag(documentId);

        if (view != null) {
            view.hideLoadingIndicator();
        }
    }

    public void refreshAttachmentsList() {
        // Only closes the adapter's current cursor; the list gets data again when displayForm
        // swaps in a new one.
        attachmentAdapter.closeCursor();
    }

    @Override
    public void displayForm(Cursor cursor, String query) {
        // A null cursor or missing view is ignored. An empty cursor hides the list without being
        // swapped in, so the adapter keeps its previous cursor.
        if (cursor != null && getView() != null) {
            if (cursor.getCount() == 0) {
                binding.attachmentsList.setVisibility(View.GONE);
                return;
            }
            attachmentAdapter.swapCursor(cursor);
            binding.attachmentsList.setVisibility(View.VISIBLE);
        }
    }

    public void submitComment() {
        String content = binding.bodyInput.getText().toString();
        // Only null or zero-length text is rejected, so whitespace-only text is sent; after
        // sending, the field is cleared and the keyboard hidden.
        if (!TextUtils.isEmpty(content)) {
            presenter.addComment(content);
            binding.bodyInput.setText("");
            KeyboardUtils.hideKeyboard(binding.bodyInput);
        }
    }

    public void updateNote(String noteId, NoteDetailPermission permissions) {
        // Switches the fragment to another note. The @State fields are replaced first, so they are
        // saved with the new values, and then the presenter reloads using them.
        this.noteId = noteId;
        this.permissions = permissions;
        presenter.reloadNote(noteId, permissions);
    }

    public void showShareMenu(View anchor, String filePath) {

        if (!isViewReady()) {
            return;
        }

        // noteRef is captured once when the menu opens, so both items use the note that was
        // current at that moment.
        String noteRef = presenter.getNoteViewModel().meetingId;
        List<PopupItem> items = new ArrayList<>();

        items.add(new PopupItem(R.drawable.ic_popup_envelope, R.string.label_by_email, (v) -> {
            shareByEmail(filePath, noteRef, v);
        }));
        items.add(new PopupItem(R.drawable.ic_popup_gallery, R.string.label_by_message, (v) -> {
            shareByMessage(filePath, noteRef, v);
        }));

        showPopup(anchor, items);
    }

    @Override
    public void openCustomFieldPicker(CustomFieldModel formFieldModel) {
        // A field with no options opens nothing. Otherwise picker 9006 lists an add-new entry
        // first and then each option, all with id 1. A separate selected entry holding the current
        // value, if it is non-empty, is passed as the selection; options X and Y give add, X, Y.
        List<String> options = formFieldModel.getOptions();

        if (options.size() == 0) {
            return;
        }

        ChoiceModel addNewModel = new ChoiceModel(1, getString(R.string.extra_picker_add), null);
        List<ChoiceModel> existingModels = new ArrayList<>();
        List<ChoiceModel> allModels = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(formFieldModel.getValue())) {
            ChoiceModel existingModel = new ChoiceModel(1, formFieldModel.getValue(), null);
            existingModel.setSelected(true);
            existingModels.add(existingModel);
        }

        allModels.add(addNewModel);

        for (String option : options) {
            ChoiceModel model = new ChoiceModel(1, option, null);
            allModels.add(model);
        }

        new ChoicePickerBuilder(9006).setCloseOnSelect(false).setLoadersEnabled(false)
                .enableClearable().addSelectableList("", allModels, existingModels).build().show(getChildFragmentManager(),"");
    }

    public void onCommentCreated() {
        // Reloads the note with the current noteId and permissions after a comment has been
        // created.
        presenter.reloadNote(noteId, permissions);
    }

    protected void initPresenter() {

        if (getArguments() != null) {
            noteId = getArguments().getString(ARG_NOTE_ID);
            projectId = getArguments().getString(ARG_PROJECT_ID);
            shouldShowBackNavigationIcon = getArguments().getBoolean(ARG_HAS_BACK_NAVIGATION, false);
            launchType = getArguments().getInt(ARG_LAUNCH_TYPE);
            permissions = (NoteDetailPermission) getArguments().getSerializable(ARG_PERMISSIONS);
        }

        presenter = new NoteDetailPresenter(this, this, noteId, getContext().getResources(),
                new NoteDetailLoader(getContext()), permissions, new UserInChargeSaverDelegate(noteId), launchType, this, projectId);
    }
}
