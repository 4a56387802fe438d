/*
 * Drives the form-filling screen: it loads a FormViewModel through LoaderFormRepository, binds it
 * to FormFillActivity, and keeps the header, counts, signatures and finish button in step as items
 * are edited. Background work runs through AsyncRunner or an Rx chain. That work covers saving or
 * deleting comments, deleting attachments or signatures, fetching items and persisting forms.
 * Several success paths end in reloadFormItem, which fetches one item and asks the loader to
 * refresh its cursors, arriving back in onFormItemsLoaded. Gallery, document and picture-upload
 * flows set pendingUploadCount, and onItemSaved advances completedUploadCount so an item reloads
 * once per batch. Most methods read formViewModel without a null check, so a model must be bound
 * by loadForm or state restore first.
 */
package com.solrefen.solrefen.features.forms.fill;

import app.ui.attrs.PermissionManager;
import app.document.model.DocumentDetails;
import app.document.model.EditorState;
import app.api.params.FileType;
import app.listeners.DocumentStoreCallback;
import app.listeners.StoredDocumentInfo;
import mainthread.MainThreadScheduler;
import app.model.BaseEntity;
import app.model.FormField;
import observers.ResultObserver;
import app.permission.ItemPolicy;
import app.permission.MeetingPermission;
import schedulers.IoScheduler;
import app.formreport.FormStatus;
import tasks.AsyncRunner;
import tasks.TaskCallback;
import app.picture.PictureView;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.basemvp.BasePicturePresenter;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.solrefen.solrefen.features.forms.FormViewModel;
import com.solrefen.solrefen.features.forms.LoaderFormRepository;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.note.notelist.SelectNoteActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSignatureRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.repository.ktrepositories.SignatureRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FormFillPresenter extends BasePicturePresenter implements LoaderFormRepository.FormLoadListener {

    protected FormFillActivity activity;
    /**
     * Saved and restored by FormFillPresenter$$StateSaver; when it is non-null and loadForm is
     * called without forceReload, it is rebound instead of being loaded again.
     */
    @State
    FormViewModel formViewModel;
    @State
    protected String formId;
    @State
    protected String formItemId;
    @State
    protected int launchType;
    /**
     * Only passed to analytics when a document attachment is added.
     */
    private String formSource;
    private LoaderFormRepository formLoader;
    private FormRepository formRepository;
    private NoteCommentRepository noteCommentRepository;
    /**
     * Filled by collectUnfilledItems and returned by getCommentIds; nothing in this class ever
     * clears it.
     */
    private List<String> unfilledItemIds;
    /**
     * Batch target, set to the size of the current picture, document or gallery batch; onItemSaved
     * reloads the item once completedUploadCount reaches it.
     */
    private int pendingUploadCount = 0;
    private int completedUploadCount = 0;
    /**
     * Starts true, so updateFinishButtons does nothing until bindFormViewModel decides whether the
     * form is locked; after that, true means read-only or finalising.
     */
    private boolean loading = true;
    private boolean submitPending = false;
    /**
     * Cached counts, written by getPendingCount and refreshCounts.
     */
    private int invalidCount = 0;
    private int visibleCount = 0;
    /**
     * Filled by handleGalleryResult and read by convertPickedFiles, which needs it to be non-null.
     */
    private List<Uri> selectedUris;
    /**
     * Note id captured in convertPickedFiles and read later by both conversion callbacks when they
     * attach the stored file.
     */
    private String noteBaseId;

    /**
     * Method references that let pictureUploader call back into this presenter: PDFs go to
     * onPdfConverted and other supported files to onImageConverted.
     */
    private DocumentStoreCallback pdfCallback = this::onPdfConverted;
    private final DocumentStoreCallback imageCallback = this::onImageConverted;

    public FormFillPresenter(FormFillActivity activity, PictureView view, String projectId, int launchType, String formSource) {
        super(view, projectId);

        this.activity = activity;
        this.view = view;
        this.launchType = launchType;
        this.formSource = formSource;
        this.formLoader = new LoaderFormRepository(activity, true, false);
        this.formRepository = new FormRepository();
        this.noteCommentRepository = new NoteCommentRepository();
        this.unfilledItemIds = new ArrayList<>();
    }

    /**
     * Shared tail of both conversion callbacks: clears the activity's loading state, registers the
     * stored file as a note document through addNoteDocumentInfo, and shows the resulting details.
     */
    private void addAttachment(String attachmentId, StoredDocumentInfo info) {

        activity.setLoading(false);

        DocumentDetails details = addNoteDocumentInfo(attachmentId);

        if (activity != null) {
            activity.showDocument(details);
        }
    }

    private void bindFormViewModel(FormViewModel viewModel) {

        formViewModel = viewModel;
        updateHeader();

        // A form is locked when it is done, when it is waiting for finalisation, or when the
        // current user is neither assigned nor allowed to edit. The lock lives in the loading
        // flag, which also stops updateFinishButtons from changing the FAB.
        boolean shouldLock = formViewModel.status == FormStatus.Done ||
                formViewModel.status == FormStatus.WaitingForFinalisation ||
                (!isCurrentUserAssigned() && !isEditable());
        setLoading(shouldLock);

        // The list is rebuilt after the model and lock are set, so rows render with the new state
        // before the finish buttons are updated.
        activity.rebuildList();
        updateFinishButtons();
    }

    private void onItemSaved(String itemId) {

        // Counts finished saves in the current batch. Example: with pendingUploadCount 3, the
        // first two calls only count; the third reloads itemId once and resets
        // completedUploadCount to 0, while pendingUploadCount keeps its value.
        completedUploadCount++;

        if (pendingUploadCount == completedUploadCount) {

            reloadFormItem(itemId);
            completedUploadCount = 0;
        }
    }

    private void updateHeader() {

        activity.setTitleText(formRepository.getFormNumber(formId));
        activity.setSubtitleText(formViewModel.subtitle);
        // Progress is the model's completedItems over the number of visible items.
        activity.updateProgressOnUi(formViewModel.completedItems, getViewModel().countVisibleItems());

        // The status badge shows the count of editable items, but only when the model reports at
        // least one non-conforming item; otherwise it is hidden.
        if (formViewModel.nonConformItems > 0) {
            activity.showStatusOnUi(String.valueOf(getViewModel().countEditableItems()));

        } else {
            activity.hideStatus();
        }
    }

    private boolean canAddPoint(String noteId) {

        ItemPolicy policy = PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT);

        // launchType 0 checks the given note, falling back to the current project's private
        // meeting when noteId is null. launchType 1 checks noteId exactly as given. Any other
        // launch type cannot add points.
        switch (launchType) {
            case 0:
                try {
                    String meetingId = noteId;

                    if (meetingId == null) {
                        ProjectRepository projectRepository = new ProjectRepository();
                        String projectId = SolreFenApplication.getCurrentProjectId();
                        meetingId = projectRepository.getPrivateMeetingId(projectId);
                    }

                    return policy.canModify(meetingId);

                } catch (EntityException exception) {

                    // A failed private-meeting lookup denies the action instead of propagating the
                    // exception.
                    return false;
                }
            case 1:
                return policy.canModify(noteId);

            default:
                return false;
        }
    }

    private boolean isSupportedFile(String uriString) {

        Context appContext = SolreFenApplication.getAppContext();
        String extension = UriUtils.getFileExtension(appContext, Uri.parse(uriString));

        // True only for a non-empty extension that, once lower-cased, is in
        // FilePaths.supportedExtensions; for example "JPG" passes when "jpg" is listed.
        if (!StringUtils.isNullOrEmpty(extension) && FilePaths.supportedExtensions.contains(extension.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Deletes the link between this form and the signature; the returned Boolean is what
     * deleteSignature's callback receives.
     */
    private Boolean updateFormIdentity(String signatureId) throws Exception {

        FormSignatureRepository repo = new FormSignatureRepository();
        return repo.deleteSignature(formId, signatureId);
    }

    /**
     * Callable bodies return Void so AsyncRunner can run them off the main thread; any exception
     * they throw reaches the callback's onError.
     */
    private Void deleteNoteComment(String noteCommentId) throws Exception {

        noteCommentRepository.deleteNoteComment(noteCommentId);

        return null;
    }

    private Void deleteAttachment(String attachmentId) throws Exception {

        attachmentRepository.deleteById(attachmentId);

        return null;
    }

    /**
     * These static fetch helpers build a fresh repository on each call and do not touch presenter
     * state, so they can run on AsyncRunner's worker.
     */
    private static KtSignature fetchSignature(String signatureId) throws Exception {

        SignatureRepository repo = new SignatureRepository();
        return repo.findById(signatureId);
    }

    private static KtFormItem fetchFormItem(String itemId) throws Exception {

        FormItemRepository repo = new FormItemRepository();
        return repo.findById(itemId);
    }

    private void onPdfConverted(String fileName, Uri fileUri, StoredDocumentInfo info) {

        // A null or empty fileName means storing failed, so the user is told and nothing is
        // attached; otherwise the stored file updates the existing note document for noteBaseId
        // before it is shown.
        if (StringUtils.isNullOrEmpty(fileName)) {

            activity.onOperationFailed();

        } else {

            updateNoteDocument(fileName, fileUri, noteBaseId);
            addAttachment(fileName, info);
        }
    }

    private void onImageConverted(String fileName, Uri fileUri, StoredDocumentInfo info) {

        if (StringUtils.isNullOrEmpty(fileName)) {

            activity.onOperationFailed();

        } else {

            // Unlike the PDF path, the image path creates a new note document around the stored
            // file.
            createNoteDocumentWithFile(fileName, info, noteBaseId, fileUri);
            addAttachment(fileName, info);
        }
    }

    /**
     * Saves the form row first and then its signature list. A null form saves nothing and still
     * returns normally, so submitForm's success path reloads anyway.
     */
    private static Void persistForm(KtForm form) throws Exception {

        if (form != null) {

            FormRepository formRepo = new FormRepository();
            formRepo.saveEntity(form);

            FormSignatureRepository signatureRepo = new FormSignatureRepository();
            signatureRepo.saveEntityList(form.getFormSignatures());
        }

        return null;
    }

    private Void saveNoteComment(String text, String itemId) throws Exception {

        KtForm form = formRepository.findById(formId);

        if (form != null) {

            // The comment is tagged with the form's occurrence and code number. If the form no
            // longer exists, nothing is written, but the task still succeeds and the caller
            // reloads the item.
            Integer occurrenceId = form.getOccurrenceCreation();
            String codeNum = form.getCodeNum();

            noteCommentRepository.addFormComment(formId, text, occurrenceId, codeNum, itemId);
        }

        return null;
    }

    private void removeSignature(String signatureId) {

        // Removes at most one entry: the first signature whose id, with null read as empty, equals
        // signatureId.
        Iterator<KtSignature> iterator = formViewModel.signatures.iterator();
        while (iterator.hasNext()) {

            KtSignature signature = iterator.next();
            if (StringUtils.nullToEmpty(signature.getId()).equals(signatureId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Static accessor that the anonymous callbacks below use to reach formLoader.
     */
    static LoaderFormRepository getPickerHelper(final FormFillPresenter presenter) {

        return presenter.formLoader;
    }

    public void saveForm(boolean isFinish) {

        // Writes the edited items back and recomputes the stored form status. Nothing happens
        // without a model or an items map, and forms already marked done are left untouched.
        if (formViewModel != null && formViewModel.formItems != null) {

            try {
                KtForm form = formRepository.findById(formViewModel.formId);

                if (form == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                if (FormStatus.isDone(form.getStatusOrZero())) {
                    return;
                }

                if (isFinish) {
                    form.setFormStatus(FormStatus.WaitingForFinalisation.getCode());
                }

                // The values of the items map are copied into a list so the form entity holds its
                // own list before the item repository saves it.
                Collection<KtFormItem> boxedItems = formViewModel.formItems.values();
                List<KtFormItem> items = new ArrayList<>(boxedItems);
                form.setFormItems(items);

                FormItemRepository itemRepo = new FormItemRepository();
                itemRepo.saveEntityList(form.getFormItems());

                if (formViewModel.status != FormStatus.WaitingForFinalisation) {
                    if (getViewModel().countInvalidItems() > 0) {
                        form.setFormStatus(FormStatus.InProgress.getCode());
                    } else {
                        form.setFormStatus(FormStatus.ToDo.getCode());
                    }
                }

                // The form is validated and saved only after its items are stored.
                formRepository.validateAndSave(form);

            } catch (EntityException e) {

                // An EntityException from the lookup or the save is only logged and reported;
                // callers get no signal of failure.
                String what = "Exception while saving form Items";
                ApiLogger.errorReport(getLogTag(), what, e, true);
            }
        }
    }

    public boolean isEditable() {

        if (formViewModel == null) {
            return false;
        }

        // Edit rights are checked against the form's meeting, with formId passed as the occurrence
        // and the model's fromId as the author; the cast requires the EDIT_FORM policy to be a
        // MeetingPermission.
        MeetingPermission permission = (MeetingPermission) PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.EDIT_FORM);

        String meetingId = formViewModel.meetingId;
        String occurrenceId = formId;
        String authorId = formViewModel.fromId;

        return permission.canAccessMeeting(meetingId, occurrenceId, authorId);
    }

    public void saveCommentForItem(String itemId, String text) {

        // Saves the comment off the main thread. On success the item becomes the current one and
        // is reloaded so its comment rows refresh, then comment editing is reset.
        Callable<Void> task = () -> saveNoteComment(text, itemId);

        AsyncRunner.execute(activity, task, new TaskCallback<Void>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                // Errors are only logged; the comment editor keeps its state.
                ApiLogger.errorReport(getLogTag(), "Exception while saving note comment for form", exception, true);
            }

            @Override
            public void onSuccess(final Context context, final Void result) {

                formItemId = itemId;
                reloadFormItem(itemId);
                activity.resetCommentState();
            }
        });
    }

    public void setSubmitPending(boolean isPending) {

        submitPending = isPending;
    }

    /**
     * Returns true and shows the reload popup when the stored form, or the stored item, has a
     * higher entity version than the screen holds. Example: model formVersion 4 against stored
     * version 5 gives true. A missing form or item also returns true, without the popup.
     */
    public boolean isItemStale(KtFormItem item) {

        try {
            KtForm form = formRepository.findById(formId);

            if (form == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }

            if (form.getEntityVersionValue() > formViewModel.formVersion) {

                activity.showReloadPopup();
                return true;
            }

            FormItemRepository itemRepo3 = new FormItemRepository();
            KtFormItem item2 = itemRepo3.findById(item.getId());

            if (item2 == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }

            if (item2.getEntityVersionValue() > item.getEntityVersionValue()) {

                activity.showReloadPopup();
                return true;
            }

            return false;

        } catch (EntityException exception) {

            return true;
        }
    }

    void resetForm() {

        // Reopens the form locally: status InProgress, an empty signature list and the lock
        // released; nothing is persisted here.
        formViewModel.status = FormStatus.InProgress;
        formViewModel.signatures = new ArrayList<>();
        setLoading(false);
    }

    public void clearFormViewModel() {

        if (formViewModel == null) {
            return;
        }

        // Closes the model's cursors but keeps the model itself.
        formViewModel.closeCursors();
    }

    public void setFormItemId(String itemId) {

        formItemId = itemId;
    }

    public void addDocumentAttachment(String attachmentId, DocumentDetails info) {

        NoteRepositoryKt noteRepo2 = new NoteRepositoryKt();
        // The new note document gets position links + 1; for example, 3 existing links on the form
        // gives position 4.
        int links = noteRepo2.countNoteLinks(formId);

        NoteDocumentRepository docRepo = new NoteDocumentRepository();
        String documentName = info.getDescription();

        BaseEntity document = docRepo.createNoteDocument(formId, attachmentId, documentName, links + 1);

        // A null document still counts toward the batch, so onItemSaved can still reach
        // pendingUploadCount.
        if (document == null) {
            onItemSaved(attachmentId);
            return;
        }

        String filePath = info.getLocalPath();
        int pageCount = info.getPageCount();

        // A drawing entry is created only when both a local file path and a document id exist,
        // using the page count from the picked details.
        if (!StringUtils.isNullOrEmpty(filePath) && !StringUtils.isNullOrEmpty(document.getId())) {
            storageRepository.createDrawing(formId, info.getDescription(), document.getId(), filePath, null, pageCount);
        }

        AnalyticsTracker.logAddPictureToForm(formSource);
        onItemSaved(attachmentId);
    }

    void deleteSignature(String signatureId) {

        // Deletes the signature link in the background, then drops the signature from the model
        // and redraws the list; failures are only logged.
        Callable<Boolean> task = () -> updateFormIdentity(signatureId);

        AsyncRunner.execute(activity, task, new TaskCallback<Boolean>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                ApiLogger.errorThrowable(getLogTag(), exception);
            }

            @Override
            public void onSuccess(final Context context, final Boolean result) {
                removeSignature(signatureId);
                activity.formAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The loading flag also acts as the read-only lock that bindFormViewModel and finaliseForm
     * set.
     */
    void setLoading(boolean isLoading) {

        loading = isLoading;
    }

    public void deleteComment(String itemId, String commentId) {

        // Deletes the comment in the background and reloads its item on success; errors are only
        // logged.
        Callable<Void> task = () -> deleteNoteComment(commentId);

        AsyncRunner.execute(activity, task, new TaskCallback<Void>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                ApiLogger.errorReport(getLogTag(), "Exception in deleting note comment", exception, true);
            }

            @Override
            public void onSuccess(final Context context, final Void result) {
                formItemId = itemId;
                reloadFormItem(itemId);
            }
        });
    }

    public void deleteAttachmentItem(String attachmentId, String type, String itemId) {

        // type selects which list in editorStates holds the attachment, and itemId selects the
        // countsByKey entry to adjust.
        formItemId = itemId;

        Callable<Void> task = () -> deleteAttachment(attachmentId);

        AsyncRunner.execute(activity, task, new TaskCallback<Void>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                ApiLogger.errorReport(getLogTag(), "Exception in deleting note comment", exception, true);
            }

            @Override
            public void onSuccess(final Context context, final Void result) {

                List<EditorState> attachments = formViewModel.editorStates.get(type);

                // With no list for this type there is nothing local to update, so the view is left
                // as it is.
                if (attachments == null) {
                    return;
                }

                Iterator<EditorState> iterator = attachments.iterator();
                int countChange = 0;

                while (iterator.hasNext()) {

                    EditorState attachment = iterator.next();
                    String attachmentOwner = attachment.getOwner();

                    // Only the first attachment whose owner equals attachmentId is removed, and
                    // its getCount value decides which counter drops.
                    if (attachmentId.equals(attachmentOwner)) {
                        countChange = attachment.getCount();
                        iterator.remove();
                        break;
                    }
                }

                // When the list becomes empty, the item is reloaded from storage instead of the
                // counts being adjusted by hand.
                if (CollectionUtils.isNullOrEmpty(attachments)) {

                    reloadFormItem(itemId);
                    return;
                }

                List<Integer> attachmentCounts = formViewModel.countsByKey.get(itemId);

                if (attachmentCounts != null) {

                    // The last two entries are popped: the last becomes oldIndex and the one
                    // before it newIndex. A PHOTO decrements newIndex, anything else decrements
                    // oldIndex, and both are pushed back in their original order. Example: [7, 2,
                    // 5] becomes [7, 1, 5] for a photo and [7, 2, 4] otherwise. The list must hold
                    // at least two entries.
                    Integer prevValue = attachmentCounts.remove(attachmentCounts.size() - 1);
                    int oldIndex = prevValue;

                    Integer lastIndex = attachmentCounts.remove(attachmentCounts.size() - 1);
                    int newIndex = lastIndex;

                    if (countChange == FileType.PHOTO.getId()) {
                        newIndex--;
                    } else {
                        oldIndex--;
                    }

                    attachmentCounts.add(newIndex);
                    attachmentCounts.add(oldIndex);
                }

                // Both lists are put back; when there was no counts list, null is stored for
                // itemId.
                formViewModel.countsByKey.put(itemId, attachmentCounts);
                formViewModel.editorStates.put(type, attachments);

                activity.formAdapter.notifyDataSetChanged();
            }
        });
    }

    public void updateComment(String itemId, String noteCommentId, String text) {

        // Rx version of the comment flow: the update runs on the IO scheduler and the result is
        // handled on the main thread. ResultObserver's own onSuccess runs first, then the item is
        // reloaded and comment editing is reset.
        noteCommentRepository.updateComment(noteCommentId, text).subscribeOn(IoScheduler.io()).observeOn(MainThreadScheduler.mainThread()).subscribe(new ResultObserver<Boolean>(getLogTag()) {

            @Override
            public void onSuccess(Boolean value) {
                super.onSuccess(value);
                formItemId = itemId;
                reloadFormItem(itemId);
                activity.resetCommentState();
            }
        });
    }

    public void openDocumentPicker(
            FormFillActivity activity,
            String noteId,
            String projectId,
            String itemId
    ) {

        AnalyticsTracker.logAttachDocumentInForm(noteId);
        formItemId = itemId;

        Intent intent = new Intent(activity, DocumentPickerActivity.class);

        // The point is attached to noteId only when it is set and canAddPoint allows it. Otherwise
        // the project's private meeting is used; if that lookup fails, a toast is shown and no
        // picker opens.
        if (StringUtils.isNullOrEmpty(noteId) || !canAddPoint(noteId)) {

            try {
                ProjectRepository projectRepo = new ProjectRepository();
                noteId = projectRepo.getPrivateMeetingId(projectId);

            } catch (EntityException exception) {

                Toast.makeText(activity, R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", noteId);
        intent.putExtra("isWaitingForPickingDocumentId", true);
        intent.putExtra("launchType", launchType);

        // Request code 0xcb tags this launch so its result can be told apart from the other
        // pickers.
        activity.launchWithRequestCode(intent, 0xcb);
    }

    public void openAddNote(
            FormFillActivity activity,
            String noteId,
            String projectId,
            String itemId,
            int attachmentCount
    ) {

        AnalyticsTracker.logCreatePointInForm(noteId);
        formItemId = itemId;

        Intent intent = new Intent(activity, AddNoteActivity.class);

        // Uses the same meeting fallback as openDocumentPicker. The note screen also receives the
        // item, the form and the current attachment count.
        if (StringUtils.isNullOrEmpty(noteId) || !canAddPoint(noteId)) {

            try {
                ProjectRepository projectRepo = new ProjectRepository();
                noteId = projectRepo.getPrivateMeetingId(projectId);

            } catch (EntityException exception) {

                Toast.makeText(activity, R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", noteId);
        intent.putExtra("formItemID", itemId);
        intent.putExtra("attachment_count", attachmentCount);
        intent.putExtra("formID", formId);
        intent.putExtra("launchType", launchType);

        activity.launchWithRequestCodeAndNullData(intent, 0xc9, true);
        // The activity is flagged as waiting for note creation only after the launch call.
        activity.setNoteCreationPending(true);
    }

    public void deleteNoteItems(String noteId) {

        // Finds every item whose link cursor holds a row of type "note" with the given noteId,
        // then reloads those items. A key is added once per matching row, so an item linked twice
        // to that note is reloaded twice.
        List<String> keysToRefresh = new ArrayList<>();

        if (formViewModel == null) {
            return;
        }

        Map<String, Cursor> cursorMap = formViewModel.cursors;

        if (cursorMap != null && !cursorMap.isEmpty()) {

            for (Map.Entry<String, Cursor> entry : formViewModel.cursors.entrySet()) {

                Cursor linkCursor = entry.getValue();

                // Null or empty cursors are skipped, because moveToFirst and the do-while loop
                // read the first row unconditionally.
                if (linkCursor != null && linkCursor.getCount() > 0) {

                    linkCursor.moveToFirst();

                    do {
                        int index = linkCursor.getColumnIndexOrThrow("type");

                        if (linkCursor.getString(index).equals("note")) {

                            index = linkCursor.getColumnIndexOrThrow("noteId");

                            if (linkCursor.getString(index).equals(noteId)) {

                                String key = entry.getKey();
                                keysToRefresh.add(key);
                            }
                        }

                    } while (linkCursor.moveToNext());
                }
            }

            if (keysToRefresh.size() > 0) {

                for (String key : keysToRefresh) {
                    reloadFormItem(key);
                }
            }
        }
    }

    public void openSelectNote(
            FormFillActivity activity,
            String noteId,
            String projectId,
            String itemId
    ) {

        // Unlike the other pickers, noteId is passed on unchanged, with no canAddPoint check and
        // no private-meeting fallback.
        formItemId = itemId;

        Intent intent = new Intent(activity, SelectNoteActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", noteId);
        intent.putExtra("formItemID", itemId);
        intent.putExtra("formID", formId);
        intent.putExtra("launchType", launchType);
        activity.launchWithRequestCode(intent, 0xca);
    }

    public void openFilePicker(
            FormFillActivity activity,
            String noteId,
            String projectId,
            String itemId
    ) {

        AnalyticsTracker.logUploadDocumentInForm(noteId);
        formItemId = itemId;

        // Here the private-meeting lookup only gates the picker: a failure shows a toast and
        // returns, and the id it finds is not kept.
        if (StringUtils.isNullOrEmpty(noteId) || !canAddPoint(noteId)) {

            try {
                ProjectRepository projectRepo = new ProjectRepository();
                projectRepo.getPrivateMeetingId(projectId);

            } catch (EntityException exception) {

                Toast.makeText(activity, R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        int result = PermissionUtils.requestGalleryPermissionsFromActivity(activity, 0x3eb);

        // The picker opens only when requestGalleryPermissionsFromActivity returns 0x65; any other
        // result returns without launching anything.
        if (result == 0x65) {

            // Accepts any content type, allows several items and asks only for openable content.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            PackageManager manager = activity.getPackageManager();
            List<ResolveInfo> info = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // Launches only when at least one activity resolves the intent; otherwise the call
            // does nothing.
            if (info.size() > 0) {
                activity.launchWithRequestCode(intent, 0xcc);
            }
        }
    }

    public Map<String, KtFormItem> getFormItemMap() {

        return formViewModel.formItems;
    }

    public void markLaunched() {

        // Logs the start event once per model, guarded by its hasStarted flag.
        if (!formViewModel.hasStarted) {

            AnalyticsTracker.logStartForm(launchType);
            formViewModel.hasStarted = true;
        }
    }

    public List<FormField> getFormContent() {

        return formViewModel.rows;
    }

    public void updateItemCount() {

        int count = getViewModel().countEditableItems();
        activity.showStatusOnUi(String.valueOf(count));

        // The badge is shown first and then hidden again when the count is zero.
        if (count == 0) {
            activity.hideStatus();
        }
    }

    public FormViewModel getViewModel() {

        return formViewModel;
    }

    @Override
    public void onFormLoaded(FormViewModel viewModel) {

        // isFirstLoad is read before applyDefaults, so it reflects the completedItems that were
        // loaded. The pre-fill dialog opens only on such a first load when applyDefaults returned
        // true.
        boolean isFirstLoad = viewModel.completedItems == 0;
        activity.updated = viewModel.applyDefaults();

        bindFormViewModel(viewModel);

        if (isFirstLoad && activity.updated) {

            activity.showPreFillDialog();
        }
    }

    void addSignature(String signatureId) {

        // Fetches the signature in the background. Any entry with the same id is removed first, so
        // adding it again replaces it instead of duplicating it; it is then marked editable,
        // appended and scrolled into view.
        Callable<KtSignature> task = () -> fetchSignature(signatureId);

        AsyncRunner.execute(activity, task, new TaskCallback<KtSignature>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                ApiLogger.errorThrowable(getLogTag(), exception);
            }

            @Override
            public void onSuccess(final Context context, final KtSignature result) {

                removeSignature(result.getId());
                result.setEditable(true);

                formViewModel.signatures.add(result);
                activity.formAdapter.notifyDataSetChanged();
                activity.scrollToBottom();
            }
        });
    }

    public List getCountsByKey(String key) {

        return formViewModel.countsByKey.get(key);
    }

    public Cursor getCursor(String key) {

        return formViewModel.cursors.get(key);
    }

    public List<String> getCommentIds() {

        return unfilledItemIds;
    }

    /**
     * Looks up a comment by id; a missing comment yields an empty string instead of an exception.
     */
    public String getCommentText(String itemId) {

        try {
            NoteCommentRepository commentRepo = noteCommentRepository;
            KtNoteComment noteComment = commentRepo.findById(itemId);

            if (noteComment == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }

            return noteComment.getComment();

        } catch (EntityException exception) {

            return "";
        }
    }

    /**
     * Returns the visible count minus the invalid count and caches both. Example: 12 visible and
     * 12 invalid give 0, which updateFinishButtons treats as ready to finish.
     */
    public int getPendingCount() {

        invalidCount = getViewModel().countInvalidItems();
        visibleCount = getViewModel().countVisibleItems();

        return visibleCount - invalidCount;
    }

    /**
     * Returns the position of the first KtFormItem row whose isUnanswered() is false, or 0 when
     * there is no such row or no content.
     */
    public int getFirstUnfilledIndex() {

        if (getFormContent() != null) {

            for (FormField formField : getFormContent()) {

                if ((formField instanceof KtFormItem) && !((KtFormItem) formField).isUnanswered()) {

                    return getFormContent().indexOf(formField);
                }
            }
        }

        return 0;
    }

    public List<KtSignature> getSignatures() {

        return formViewModel.signatures;
    }

    public void updateFinishButtons() {

        // Skipped while loading, so a locked or finalising form keeps the FAB as it was. Otherwise
        // the FAB is shown and made visible only when getPendingCount returns 0.
        if (!loading) {

            activity.showFab();
            boolean isVisible = getPendingCount() == 0;
            activity.setFabVisible(isVisible);
        }
    }

    @Override
    public void onLoadFailed(Exception exception) {

        // A loader failure is logged with the form id and the FAB is hidden; the current model is
        // left unchanged.
        String loadingMessage = "Error while loading header for Form %s";
        ApiLogger.error(getLogTag(), String.format(loadingMessage, formId), exception);

        activity.hideFab();
    }

    /**
     * Appends the ids of KtFormItem rows whose isUnanswered() is false. getFormContent must be
     * non-null here, since there is no guard.
     */
    public void collectUnfilledItems() {

        for (FormField field : getFormContent()) {

            if ((field instanceof KtFormItem) && !((KtFormItem) field).isUnanswered()) {

                unfilledItemIds.add(field.getId());
            }
        }
    }

    public void refreshCounts() {

        invalidCount = getViewModel().countInvalidItems();
        visibleCount = getViewModel().countVisibleItems();

        // Shows the invalid count as progress over the visible items and stores that same value as
        // the model's completedItems.
        activity.updateProgressOnUi(invalidCount, visibleCount);
        formViewModel.completedItems = invalidCount;
    }

    boolean areSignaturesComplete() {

        // True only when every signature has a drawing. An empty list counts as complete; a
        // missing model or list counts as incomplete.
        if (formViewModel != null && formViewModel.signatures != null) {

            for (KtSignature signature : formViewModel.signatures) {

                if (StringUtils.isNullOrEmpty(signature.getSignatureDrawing())) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public boolean isSubmitPending() {

        return submitPending;
    }

    public boolean isLoading() {

        return loading;
    }

    boolean isFormWithSignature() {

        return formViewModel.isSignatureAllowed;
    }

    public boolean isCurrentUserAssigned() {

        // Compares the value from getProjectIdOrDefault with each selected choice's entity id. An
        // empty value, or a missing model or choice list, means not assigned.
        String userProfileId = SolreFenApplication.getInstance().getProjectIdOrDefault();

        if (TextUtils.isEmpty(userProfileId) || formViewModel == null || formViewModel.selectedChoices == null) {
            return false;
        }

        for (ChoiceModel choice : formViewModel.selectedChoices) {

            if (TextUtils.equals(choice.getEntityId(), userProfileId)) {
                return true;
            }
        }

        return false;
    }

    public boolean isWaitingForFinalisation() {

        return formViewModel.status == FormStatus.WaitingForFinalisation;
    }

    @Override
    public String getLogTag() {

        return "FormFillPresenter";
    }

    /**
     * Merges the reloaded cursors and counts per key into the current model, creating the maps if
     * needed. editorStates is replaced as a whole rather than merged.
     */
    @Override
    public void onFormItemsLoaded(FormViewModel viewModel) {

        // Runs once per reloaded key. Replacing editorStates, refreshing the adapter and clearing
        // formItemId all happen inside the loop, so none of them happens when no cursors came
        // back.
        for (Map.Entry<String, Cursor> entry : viewModel.cursors.entrySet()) {

            if (formViewModel.cursors == null) {
                formViewModel.cursors = new HashMap<>();
            }

            formViewModel.cursors.put(entry.getKey(), entry.getValue());

            if (formViewModel.countsByKey == null) {
                formViewModel.countsByKey = new HashMap<>();
            }

            formViewModel.countsByKey.put(
                    entry.getKey(),
                    viewModel.countsByKey.get(entry.getKey())
            );

            formViewModel.editorStates = viewModel.editorStates;
            activity.notifyAdapterChanged();

            formItemId = null;
        }

        // Ends the header loading indicator that reloadFormItem turned on.
        activity.setHeaderVisible(false);
    }

    @Override
    public void uploadPictures(ArrayList<String> attachmentIds) {

        // The batch target is set before delegating, so onItemSaved compares against this batch's
        // size.
        pendingUploadCount = attachmentIds.size();

        super.uploadPictures(attachmentIds);
        activity.showHintAnimation();
    }

    public void loadForm(String id, boolean forceReload) {

        // An existing model, such as one restored from saved state, is rebound unless forceReload
        // is set. Otherwise formId is updated, and the loader reports back through onFormLoaded or
        // onLoadFailed.
        boolean hasViewModel = formViewModel != null;

        if (hasViewModel && !forceReload) {

            bindFormViewModel(formViewModel);
            activity.rebuildList();

        } else {

            formId = id;
            formLoader.loadForm(id, this);
        }
    }

    public void reloadFormItem(String itemId) {

        // A null id, such as a formItemId cleared by onFormItemsLoaded, does nothing.
        if (itemId == null) {
            return;
        }

        // The header indicator stays visible until onError or onFormItemsLoaded hides it.
        activity.setHeaderVisible(true);

        Callable<KtFormItem> task = () -> fetchFormItem(itemId);

        AsyncRunner.execute(activity, task, new TaskCallback<KtFormItem>() {

            @Override
            public void onError(final Context context, final Exception exception) {
                ApiLogger.errorThrowable(getLogTag(), exception);
                activity.setHeaderVisible(false);
            }

            @Override
            public void onSuccess(final Context context, final KtFormItem result) {

                activity.showHintAnimation();
                // Visibility is recomputed against the current item map before the loader reloads
                // this item's cursors. The loader is given the model's project, meeting and editor
                // states, and its result arrives in onFormItemsLoaded.
                result.updateVisibility(getFormItemMap());

                LoaderFormRepository repo = getPickerHelper(FormFillPresenter.this);
                String id = formId;
                String resultId = result.getId();
                FormViewModel vm = formViewModel;

                repo.loadFormItems(id, FormFillPresenter.this, resultId, vm.projectId, vm.meetingId, vm.editorStates);
            }
        });
    }

    public void cancelLoading() {

        if (formLoader != null) {
            formLoader.cancelLoad();
        }
    }

    public void convertPickedFiles(String noteId) {

        noteBaseId = noteId;
        // Stores each URI picked in handleGalleryResult under a random UUID name, setting the
        // batch size first. An empty URI string fails and stops the loop; an unsupported extension
        // fails for that file only, and the loop goes on.
        pendingUploadCount = selectedUris.size();

        for (Uri fileUri : selectedUris) {

            String filePath = fileUri.toString();

            if (StringUtils.isNullOrEmpty(filePath)) {

                activity.onOperationFailed();
                break;

            } else {

                activity.setLoading(true);
                String storedName = UUID.randomUUID().toString();

                Context appContext = SolreFenApplication.getAppContext();
                String extension = UriUtils.getFileExtension(appContext, fileUri).toLowerCase();

                // Any extension containing "pdf" takes the PDF path; this is checked before the
                // list of supported extensions.
                if (extension.contains("pdf")) {

                    pictureUploader.storeFromUri(filePath, storedName, pdfCallback);

                } else if (FilePaths.supportedExtensions.contains(extension)) {

                    pictureUploader.storeFromUri(filePath, storedName, imageCallback);

                } else {

                    activity.onOperationFailed();
                }
            }
        }
    }

    public void handleGalleryResult(Intent data) {

        if (selectedUris == null) {
            selectedUris = new ArrayList<>();
        }

        // Cleared so that a previous selection never carries over into this batch.
        selectedUris.clear();
        ClipData clipData = data.getClipData();

        // A multi-select result arrives as ClipData; a single pick arrives as the intent's data
        // URI.
        if (clipData != null) {

            for (int index = 0; index < data.getClipData().getItemCount(); ++index) {
                selectedUris.add(data.getClipData().getItemAt(index).getUri());
            }

        } else if (data.getData() != null) {

            selectedUris.add(data.getData());

        } else {

            activity.onOperationFailed();
        }

        // One unsupported file rejects the whole selection; only a selection where every file is
        // supported moves on to the folder picker.
        for (Uri uri : selectedUris) {

            if (!isSupportedFile(uri.toString())) {

                activity.onOperationFailed();
                return;
            }
        }

        activity.openFolderPicker();
    }

    public void handleDocumentResult(Intent data) {

        ArrayList<PickedDocument> documents = data.getParcelableArrayListExtra("documents");
        // The batch size is the number of picked documents, and each one is registered and shown
        // as it is read.
        pendingUploadCount = documents.size();

        for (PickedDocument picked : documents) {

            String documentId = picked.getDocumentId();
            DocumentDetails details = addNoteDocumentInfo(documentId);

            if (activity != null) {
                activity.showDocument(details);
            }
        }
    }

    public void submitForm(KtForm form) {

        // Persists the form and its signatures in the background, then reloads the whole form so
        // onFormLoaded rebinds a fresh model; errors are only reported.
        Callable<Void> task = () -> persistForm(form);

        AsyncRunner.execute(activity, task, new TaskCallback<Void>() {

            @Override
            public void onError(final Context context, final Exception exception) {

                String what = getLogTag();
                ApiLogger.errorThrowableReport(what, exception, true);
            }

            @Override
            public void onSuccess(final Context context, final Void result) {

                LoaderFormRepository repo = getPickerHelper(FormFillPresenter.this);
                String id = formId;

                repo.loadForm(id, FormFillPresenter.this);
            }
        });
    }

    void finaliseForm() {

        // Marks the model as waiting for finalisation and locks editing; a later saveForm then
        // keeps that status.
        formViewModel.status = FormStatus.WaitingForFinalisation;
        setLoading(true);
        activity.markFinalisedAndRefresh();
    }
}
