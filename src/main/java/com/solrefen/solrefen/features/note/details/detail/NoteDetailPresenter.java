/*
 * Drives the note detail screen. It loads a note through NoteDetailLoader, keeps the resulting
 * NoteViewModel, pushes each field to NoteDetailView, and writes edits back through saveNote.
 * Picker results arrive in onModelChecked and onModelUnchecked, keyed by request code. Each apply
 * method changes the view model, redraws its field and reports whether the value changed, so the
 * note is saved only on a real change. Users in charge are held both in chosenUserInChargeList and
 * in the view model's selectedUsersInCharge, and add and remove keep the two in step. Attachments
 * live in the inherited createdNoteDocumentInfo list, which a background loader fills and picked
 * or stored files extend.
 */
package com.solrefen.solrefen.features.note.details.detail;

import customfields.CustomFieldModel;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import app.document.model.DocumentDetails;
import app.listeners.DocumentManager;
import app.listeners.DocumentStoreCallback;
import app.listeners.StoredDocumentInfo;
import app.document.loader.DocumentFileLoader;
import app.permissions.NoteDetailPermission;
import app.picture.PictureView;
import roles.CompanyRoleDialogs;
import tasks.AsyncRunner;
import tasks.TaskCallback;
import api.ApiUrls;
import app.document.intent.DocumentIntentBuilder;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.basemvp.BasePicturePresenter;
import com.solrefen.solrefen.features.document.pspdfview.PSPdfEditActivity;
import com.solrefen.solrefen.features.document.pspdfview.PSPdfViewActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.solrefen.solrefen.features.note.addnote.SubjectLoader;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NoteDetailPresenter extends BasePicturePresenter implements NoteDetailLoader.NoteDetailCallback, ChoicePickerFragment.ChoicePickerListener {

    /**
     * Name used in log reports; getLogTag falls back to the simple class name only if this has
     * been set to null.
     */
    protected String logTag = "NoteDetailPresenter";
    private NoteDetailView noteDetailView;
    NoteDetailFragment fragment;
    private String noteGuid;
    private Resources resources;
    private NoteDetailLoader noteModel;
    @State
    boolean isLoadedData = false;
    private NoteViewModel noteViewModel;
    @State
    NoteDetailPermission permissions;
    @State
    boolean isUserInChargeEdited = false;
    /**
     * Passed to analytics and forwarded to opened documents; stays -1 only until the constructor
     * assigns the caller's value.
     */
    @State
    int launchType = -1;
    private UserInChargeSaverDelegate userInChargeStore;
    /**
     * Contacts of the most recently picked or removed category, kept so the confirm and cancel
     * dialog callbacks can add them later.
     */
    private List<KtContactDetails> categoryContacts;
    @State
    ArrayList<ChoiceModel> chosenUserInChargeList;
    /**
     * The attachment list task in flight, kept so that a newer load or cancelDocumentLoad can
     * cancel it before its results arrive.
     */
    DocumentListLoader documentLoadTask;

    /**
     * Index into noteViewModel.customFieldModels of the field whose picker is open;
     * setSelectedField writes it and applyCustomField reads it when the choice comes back.
     */
    @State
    int selectedFieldIndex;

    public NoteDetailPresenter(NoteDetailView view, NoteDetailFragment fragment, String noteGuid, Resources resources,
                               NoteDetailLoader noteModel, NoteDetailPermission permissions,
                               UserInChargeSaverDelegate userInChargeStore, int launchType, PictureView pictureView, String projectId) {
        super(pictureView, projectId);
        this.noteDetailView = view;
        this.fragment = fragment;
        this.noteGuid = noteGuid;
        this.resources = resources;
        this.noteModel = noteModel;
        this.permissions = permissions;
        this.userInChargeStore = userInChargeStore;
        this.launchType = launchType;
        // Starts empty so that picker, add and remove calls can use it before any note has loaded.
        chosenUserInChargeList = new ArrayList<ChoiceModel>();
    }

    /**
     * Does nothing unless the document is in the attachment list and a note is loaded, because the
     * launch extras read both.
     */
    public void openDocument(Context context, String documentId, String meetingId, boolean isEditingPointMode){
        DocumentDetails details = findDocumentById(documentId);
        if (details == null || noteViewModel == null) return;

        // Documents resolved as view-only open in the read-only viewer activity; all others open
        // in the editor activity.
        Class<? extends AppCompatActivity> activityClass = details.resolveViewOnly(isEditingPointMode) ? PSPdfViewActivity.class : PSPdfEditActivity.class;
        DocumentManager.getInstance().selectPdfViewer(context,
            new DocumentIntentBuilder(context, documentId, activityClass) {
                @Override
                public void prepareDefaultIntent() {
                    super.prepareDefaultIntent();
                    Intent intent = getIntent();
                    if (intent != null) {
                        launchDocumentActivity(intent, context, documentId, isEditingPointMode, details);
                    }
                }
                @Override
                public void prepareIntent() {
                    DocumentFileLoader loader = new DocumentFileLoader(
                        context,
                        documentId,
                        NoteDetailPresenter.this.projectId,
                        meetingId,
                        -1
                    );
                    loader.loadDocument(() -> {
                        super.prepareIntent();
                        Intent intent = getIntent();
                        if (intent != null) {
                            launchDocumentActivity(intent, context, documentId, isEditingPointMode, details);
                        }
                        return null;
                    });
                }
            }
        );
    }

    /**
     * Fills the intent with the document, note and project ids and the editing flags, then starts
     * the activity. It also adds two parallel lists that cover every attachment of the note.
     */
    private void launchDocumentActivity(Intent intent, Context context, String documentId,
                                       boolean isEditingPointMode, DocumentDetails documentDetails) {
        intent.putExtra("DocumentId", documentId);
        intent.putExtra("NoteDocumentId", documentDetails.getFileName());
        intent.putExtra("CURRENT_PROJECT_ID", projectId);
        intent.putExtra("meetingId", "");
        intent.putExtra("NoteId", noteViewModel.entityId);
        intent.putExtra("isEditingNoteDocumentMode", documentDetails.resolveNoteVisibility(isEditingPointMode, true));
        intent.putExtra("forceReadOnly", documentDetails.resolveViewOnly(isEditingPointMode));

        // DocumentDetails fields are reused here: description holds the document id and fileName
        // holds the note document id. Building both lists in one loop keeps them index-aligned.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> noteDocumentIds = new ArrayList<>();
        for (DocumentDetails doc : createdNoteDocumentInfo) {
            ids.add(doc.getDescription());
            noteDocumentIds.add(doc.getFileName());
        }
        intent.putStringArrayListExtra("relativeDocumentIds", ids);
        intent.putStringArrayListExtra("relativeNoteDocumentIds", noteDocumentIds);
        intent.putExtra("DocumentLaunchOrigin", "point details");
        intent.putExtra("launchType", launchType);
        intent.putExtra("DocumentDrawingPageIndex", documentDetails.getPageCount());

        context.startActivity(intent);
    }

    /**
     * Adds each contact that has a user id and is not already chosen. Membership is checked by
     * entity id against a map built from the current list. The label is the company when one is
     * set, otherwise the display name. Each added contact goes through addUserInCharge, so each
     * one also triggers the notification check.
     */
    private void addContactChoices(List<KtContactDetails> contacts) {
        HashMap userNameList = new HashMap();

        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            userNameList.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getUserId() != null && !userNameList.containsKey(contacts.get(i).getUserId().getId())) {
                addUserInCharge(new ChoiceModel(1, StringUtils.isNullOrEmpty(contacts.get(i).getCompany()) ? contacts.get(i).getDisplayName() : contacts.get(i).getCompany(), true, StringUtils.isNullOrEmpty(contacts.get(i).getCompany()) ? contacts.get(i).getUserId().getId() : ""));
            }
        }
    }

    /**
     * Clears the loading indicator and records the stored document as an attachment of the note.
     */
    private void finishAttachment(String documentId, StoredDocumentInfo info) {
        view.setLoading(false);
        addNoteDocumentInfo(documentId);
    }

    /**
     * Persists the whole note in one pass: users in charge, custom field values, then the core
     * fields, and finally tells the view. It needs a loaded noteViewModel with a non-null status,
     * because the status entity id is read. Resetting isUserInChargeEdited stops onPickerDismissed
     * from saving a second time.
     */
    private void saveNote() {
        AnalyticsTracker.logUpdatePoint(launchType);
        new UserInChargeSaverDelegate(noteViewModel.entityId).syncUsersInCharge(noteViewModel.selectedUsersInCharge);
        isUserInChargeEdited = false;
        new CustomFieldItemRepository().saveFieldModels(noteViewModel.customFieldModels);
        new NoteDetailLoader(fragment.getContext()).updateNote(noteViewModel.entityId, noteViewModel.subject,
                noteViewModel.categoryId, noteViewModel.location, noteViewModel.roomId, noteViewModel.status.getEntityId(), noteViewModel.dueDate);
        noteDetailView.onNoteSaved();
    }

    /**
     * Clearing isLoadedData makes loadNote go back to the loader for the given note instead of
     * redrawing the cached model.
     */
    public void reloadNote(String noteId, NoteDetailPermission permissions) {
        isLoadedData = false;
        noteGuid = noteId;
        this.permissions = permissions;
        loadNote(true);
    }

    @Override
    public void onNoteLoaded(NoteViewModel model) {
        isLoadedData = true;
        noteViewModel = model;
        showNote();
        refreshChosenUsers();
        loadDocuments();
    }

    /**
     * Without the status workflow, the status choice's own label is shown. With it, the label
     * comes from the stored project status flags: done wins over blocked, otherwise the status
     * shows as ongoing. The colour always comes from the view model. A null status shows nothing.
     */
    private void showStatus() {
        if (noteViewModel.status != null) {
            if (!permissions.isStatusWorkflowEnabled) {
                noteDetailView.displayStatus(noteViewModel.status.getValue(), noteViewModel.status.getColor());
            } else {
                KtNoteProjectStatus status;
                try {
                    status = (KtNoteProjectStatus) new NoteProjectStatusRepository().findById(noteViewModel.status.getEntityId());
                    if (status == null) {
                        // A null lookup takes the same path as a repository failure: it is
                        // reported and the status is not displayed.
                        throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                    }
                } catch (EntityException e) {
                    ApiLogger.errorThrowableReport(getLogTag(), e, true);
                    return;
                }

                String status2;
                if (status.getIsDoneValue()) {
                    status2 = SolreFenApplication.getInstance().getString(R.string.project_status_resolved);
                    noteDetailView.displayStatus(status2, noteViewModel.status.getColor());
                } else {
                    if (status.getIsBlockedValue()) {
                        status2 = SolreFenApplication.getInstance().getString(R.string.project_status_reserved);
                        noteDetailView.displayStatus(status2, noteViewModel.status.getColor());
                    } else {
                        status2 = SolreFenApplication.getInstance().getString(R.string.project_status_ongoing);
                        noteDetailView.displayStatus(status2, noteViewModel.status.getColor());
                    }
                }
            }
        }
    }

    private void showDueDate() {
        String dateString;
        // With no due date an empty string is displayed, so a cleared date also wipes the text
        // shown before.
        if (noteViewModel.dueDate == null) {
            dateString = "";
        } else {
            dateString = DateTimeUtils.formatDate(noteViewModel.dueDate, "dd MMM yyyy");
        }
        noteDetailView.displayDueDate(dateString);
    }

    /**
     * Redraws every field from noteViewModel. Editability and a view reset come first so that
     * values from an earlier note do not linger. It also starts the subject query for the
     * category, which later toggles subject availability through onCursorLoaded.
     */
    private void showNote() {
        noteDetailView.setEditable(permissions.canEditNote);
        noteDetailView.resetViews();
        noteDetailView.displayCategory(noteViewModel.category);
        loadFormCursor(noteViewModel.categoryId);
        String locationText = NoteDetailOptions.getOptionAt(noteViewModel.location);
        noteDetailView.displayLocation(locationText);
        noteDetailView.displayRoom(noteViewModel.room);
        noteDetailView.displaySubject(noteViewModel.subject);
        showStatus();

        if (noteViewModel != null) {
            NoteRepositoryKt pointModel = new NoteRepositoryKt();
            // The origin line combines the meeting title, the note's status read fresh from the
            // repository, and the author; the permission decides whether the meeting can be
            // opened.
            noteDetailView.displayNoteOrigin(noteViewModel.meetingTitle, pointModel.getNoteStatus(noteGuid), noteViewModel.author, permissions.canOpenMeeting);
        }
        showDueDate();
        noteDetailView.displayForm(noteViewModel.formCursor, noteViewModel.source);

        noteDetailView.displayUrgent(noteViewModel.isUrgent);
        noteDetailView.displayCustomFields(noteViewModel.customFieldModels);
    }

    /**
     * Queries the subjects for the category through the content resolver, or all project subjects
     * when no category is set. The result only decides whether the subject field has entries.
     * Nothing runs while the fragment has no context.
     */
    private void loadFormCursor(String categoryId) {
        ApiUrls sourceUrls = new ApiUrls();
        String defaultProjectId = SolreFenApplication.getInstance().getProjectIdOrDefault();

        if (fragment != null && fragment.getContext() != null) {
            SubjectLoader formCurosr = new SubjectLoader(cursor -> onCursorLoaded(cursor), fragment.getContext().getContentResolver());
            formCurosr.load(Uri.parse(categoryId == null ? sourceUrls.getSubjectsUrl(defaultProjectId, projectId) : sourceUrls.getCategorySubjectsUrl(defaultProjectId, projectId, categoryId)));
            formCurosr.load(Uri.parse(categoryId == null ? sourceUrls.getSubjectsUrl(defaultProjectId, projectId) : sourceUrls.getCategorySubjectsUrl(defaultProjectId, projectId, categoryId)));
        }
    }

    /**
     * A null cursor leaves the previous has-subjects state unchanged; any row count above zero
     * enables the subject field.
     */
    private void onCursorLoaded(Cursor cursor) {
        if (cursor != null) {
            boolean hasForm = cursor.getCount() > 0;
            noteDetailView.setHasSubjects(hasForm);
        }
    }

    /**
     * Rebuilds the on-screen users in charge from noteViewModel.selectedUsersInCharge. The list
     * and the view are cleared first, then each selected user from the model is added in order and
     * the result is displayed.
     */
    private void refreshChosenUsers() {
        if (chosenUserInChargeList != null) {
            chosenUserInChargeList.clear();
        }
        noteDetailView.clearUsersInCharge();

        HashMap userNameList = new HashMap();
        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            userNameList.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }
        for (ChoiceModel user : this.noteViewModel.selectedUsersInCharge) {
            if (!userNameList.containsKey(user.getEntityId())) {
                chosenUserInChargeList.add(user);
            }
        }
        noteDetailView.displayUsersInCharge(chosenUserInChargeList);
    }

    @Override
    public void onNoteLoadFailed() {
        noteDetailView.showLoadError();
    }

    /**
     * Before the first successful load this asks the loader, which answers through onNoteLoaded or
     * onNoteLoadFailed. Once loaded, it only redraws from the cached model, and refetches
     * attachments only when reloadAttachments is true.
     */
    private void loadNote(boolean reloadAttachments) {
        if (!isLoadedData) {
            // Custom fields are requested only when the permission allows viewing them.
            noteModel.loadNoteDetailWithOptions(noteGuid, this, true, permissions.canViewCustomFields);
        } else {
            if (noteViewModel != null) {
                showNote();
                refreshChosenUsers();
                if(reloadAttachments) {
                    loadDocuments();
                }
            }
        }
    }

    /**
     * Runs on each start. After the first load it only redraws and keeps the attachments already
     * shown.
     */
    public void onStart() {
        loadNote(false);
    }

    /**
     * Fetches a note's documents off the main thread. Any exception from the repository yields an
     * empty list, so the screen shows no attachments instead of failing.
     */
    private static class DocumentListLoader extends AsyncTask<String, Void, List<DocumentDetails>> {

        /**
         * Holds the note entity id given to the constructor; doInBackground ignores its varargs
         * and uses this value.
         */
        private String documentLoadResult;
        DocumentListCallback documentListCallback;

        DocumentListLoader(String pointId, DocumentListCallback callback) {
            this.documentLoadResult = pointId;
            this.documentListCallback = callback;
        }

        @Override
        protected List<DocumentDetails> doInBackground(String... strings) {
            try {
                return new DocumentRepository().getNoteDocuments(documentLoadResult, true);
            } catch (Exception e) {
                return new ArrayList<DocumentDetails>();
            }
        }

        @Override
        protected void onPostExecute(List<DocumentDetails> list) {
            super.onPostExecute(list);
            // A cancelled task never delivers, so a superseded load cannot overwrite newer
            // results.
            if (documentListCallback != null && !this.isCancelled()) {
                documentListCallback.onDocumentListLoaded(list);
            }
        }
    }

    public interface DocumentListCallback {
        void onDocumentListLoaded(List<DocumentDetails> details);
    }

    /**
     * Marks a note document and its dependants deleted off the main thread; no result or callback
     * comes back.
     */
    private static class DocumentDeleteTask extends AsyncTask<String, Void, Void> {
        private String noteDocumentId;
        private String noteDocumentGuid;

        public DocumentDeleteTask(String documentId, String noteDocumentGuid) {
            this.noteDocumentGuid = noteDocumentGuid;
            this.noteDocumentId = documentId;
        }

        @Override
        protected Void doInBackground(String... strings) {
            new NoteDocumentRepository().markDeletedWithDependant(noteDocumentId, noteDocumentGuid);
            return null;
        }
    }

    /**
     * Takes the project id from the loaded note so that later URLs and document launches use it.
     * It cancels any running load before starting a new one, so only the newest task's results are
     * delivered.
     */
    private void loadDocuments() {
        projectId = noteViewModel.projectId;
        if (documentLoadTask != null) {
            documentLoadTask.cancel(true);
            documentLoadTask = null;
        }
        documentLoadTask = new DocumentListLoader(noteViewModel.entityId, details -> onDocumentsLoaded(details));
        documentLoadTask.execute("");
    }

    private void onDocumentsLoaded(List<DocumentDetails> results) {
        // Stored as a copy, so later adds and removes on the attachment list do not touch the list
        // handed to the fragment.
        createdNoteDocumentInfo = new ArrayList<DocumentDetails>(results);
        fragment.renderAttachments(results);
    }

    /**
     * Clears the date, redraws it and saves at once. Picker edits differ: they save only on a
     * change.
     */
    public void clearDueDate() {
        noteViewModel.dueDate = null;
        showDueDate();
        saveNote();
    }

    /**
     * Runs on a worker thread through AsyncRunner. Without a note guid it reports the problem and
     * writes nothing, and nothing is written either if the note is not in the repository. The
     * comment gets the note's occurrence creation value and code number. The null result only
     * signals completion.
     */
    private Object createComment(String message) throws Exception {
        if (StringUtils.isNullOrEmpty(noteGuid)) {
            ApiLogger.errorReport(getLogTag(), "Somehow Point GUID is null when creating a new comment from Point Details", null, true);
            return null;
        } else {
            NoteCommentRepository noteCommentModel = new NoteCommentRepository();
            NoteRepositoryKt pointModel = new NoteRepositoryKt();
            KtNote point = (KtNote) pointModel.findById(noteGuid);
            if (point != null) {
                noteCommentModel.addNoteComment(noteGuid, message, point.getOccurrenceCreationValue(), point.getCodeNum());
            }
        }
        return null;
    }

    /**
     * Logs the event, then creates the comment off the main thread. The view is told only on
     * success; onError does nothing.
     */
    public void addComment(String message) {
        AnalyticsTracker.logCreateComment(launchType, "point details");
        AsyncRunner.run(fragment.getContext(), () -> {
            return createComment(message);
        }, new TaskCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object result) {
                noteDetailView.onCommentCreated();
            }

            @Override
            public void onError(Context context, Exception e) {
            }
        });
    }

    /**
     * Marks the choice selected and appends it. It then replaces selectedUsersInCharge with a
     * fresh copy, so the model never shares the working list. The flag makes dismissing the picker
     * save; no save happens here. It also checks whether the new user should be notified for the
     * note's meeting, with the outcome reported through onNotificationSent.
     */
    public void addUserInCharge(ChoiceModel model) {
        if (model != null) {
            model.setSelected(true);
            chosenUserInChargeList.add(model);
            noteViewModel.selectedUsersInCharge = new ArrayList<ChoiceModel>();
            noteViewModel.selectedUsersInCharge.addAll(chosenUserInChargeList);
            noteDetailView.displayUsersInCharge(chosenUserInChargeList);
            isUserInChargeEdited = true;
            new CompanyRoleDialogs().checkUserNotification(model.getEntityId(), noteViewModel.meetingId, this::onNotificationSent);
        }
    }

    private void onNotificationSent(boolean showNotificationMessage) {
        noteDetailView.showNotificationMessage(showNotificationMessage);
    }

    /**
     * Nothing to confirm, because every check and uncheck is already handled as it arrives.
     */
    @Override
    public void onSelectionConfirmed(int requestCode) {
    }

    /**
     * Reloads the note with this presenter as the callback, so completion runs onNoteLoaded and
     * redraws the whole screen.
     */
    public void showUserPicker() {
        noteModel.loadNoteDetail(noteGuid, this, true);
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel model) {
        boolean modified = false;
        switch (requestCode) {
            case 9001:
                modified = applyStatus(requestCode, model);
                break;
            case 9002:
                modified = changeCategory(model.getEntityId(), model.getValue());
                break;
            case 9003:
                modified = applyLocation(model.getValue());
                break;
            case 9004:
                modified = applyRoom(model.getEntityId(), model.getValue());
                break;
            case 9005:
                addUserInCharge(model);
                break;
            case 9006:
                modified = applyCustomField(model);
                break;
            case 9007:
                modified = applySubjectText(model.getValue(), model.getAddedData());
                break;
        }

        if (modified) {
            saveNote();
        }
    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel model) {
        switch (requestCode) {
            case 9002:
                setCategoryContacts(model.getEntityId());
                break;
            case 9007:
                clearSubject();
                break;
            case 9004:
                clearRoom();
                break;
            case 9005:
                removeUserInCharge(model);
                break;
        }
        saveNote();
    }

    @Override
    public void onPickerDismissed(int requestCode) {
        if (requestCode == 9005 && isUserInChargeEdited) {
            saveNote();
        }
    }

    /**
     * Preselects the current subject by text only, with no id. The picker reads category subjects
     * when a category is set and all project subjects otherwise, the same rule loadFormCursor
     * uses.
     */
    public void showSubjectPicker() {
        List<ChoiceModel> selectedChoice = new ArrayList<ChoiceModel>(1);
        selectedChoice.add(new ChoiceModel(1, noteViewModel.subject,
                true, null));

        ApiUrls urls = new ApiUrls();
        String defaultProjectId = SolreFenApplication.getInstance().getProjectIdOrDefault();
        String subjectSource = noteViewModel.categoryId == null ? urls.getSubjectsUrl(defaultProjectId, projectId) : urls.getCategorySubjectsUrl(defaultProjectId, projectId, noteViewModel.categoryId);
        noteDetailView.openSubjectPicker(subjectSource, selectedChoice);
    }

    public void updateSubject(String subject) {
        // Saves only on a case-insensitive change, so changing "Wall" to "wall" saves nothing. A
        // non-null current subject is required.
        if (noteViewModel != null && !noteViewModel.subject.equalsIgnoreCase(subject)) {
            noteViewModel.subject = subject;
            noteDetailView.displaySubject(subject);
            saveNote();
        }
    }

    public void clearSubject() {
        // When the subject is already empty this does nothing, so no redundant save happens.
        if (noteViewModel != null && !StringUtils.isNullOrEmpty(noteViewModel.subject)) {
            noteViewModel.subject = "";
            noteDetailView.displaySubject(noteViewModel.subject);
            saveNote();
        }
    }

    public boolean applySubjectText(String newSubjectText, String subjectId) {
        // The subject is overwritten and redrawn even when unchanged; only the returned flag
        // decides whether the caller saves.
        boolean modified = !noteViewModel.subject.equalsIgnoreCase(newSubjectText);
        noteViewModel.subject = newSubjectText;
        noteDetailView.displaySubject(noteViewModel.subject);
        return modified;
    }

    public boolean applyStatus(int requestCode, ChoiceModel model) {
        // Compares entity ids case-insensitively; the current status must be non-null.
        boolean modified = !noteViewModel.status.getEntityId().equalsIgnoreCase(model.getEntityId());
        noteViewModel.status = model;
        noteDetailView.displayStatus(model.getValue(), model.getColor());
        return modified;
    }

    public void showStatusPicker() {
        if (noteViewModel == null) return;
        List<ChoiceModel> selectedStatusChoice = new ArrayList<ChoiceModel>();
        selectedStatusChoice.add(noteViewModel.status);
        noteDetailView.openStatusPicker(noteViewModel.statusList, selectedStatusChoice);
    }

    /**
     * Without a fragment context nothing changes and false is returned. Otherwise it updates and
     * redraws the category, reloads subject availability and fetches the category's contacts. If
     * there are contacts and users in charge already exist, a dialog asks whether to replace them;
     * otherwise the contacts are added directly. It returns true whenever attached, so the caller
     * saves even when the same category is picked again.
     */
    public boolean changeCategory(String entityId, String value) {
        if (this.fragment != null && this.fragment.getContext() != null) {
        } else {
            return false;
        }

        noteDetailView.displayCategory(value);
        noteViewModel.categoryId = entityId;
        noteViewModel.category = value;
        loadFormCursor(noteViewModel.categoryId);

        if (categoryContacts != null && !categoryContacts.isEmpty()) {
            categoryContacts.clear();
        }
        IssueTypeRepository issueTypeModel = new IssueTypeRepository();
        categoryContacts = issueTypeModel.getContactDetails(entityId);

        if (!categoryContacts.isEmpty()) {
            if (chosenUserInChargeList != null && !chosenUserInChargeList.isEmpty()) {
                // The dialog cannot be cancelled, so one of the two callbacks runs and saves.
                CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(fragment.getContext());
                dialogBuilder.withDefaults()
                        .setCancelable(false)
                        .setTitle(SolreFenApplication.getAppContext().getString(R.string.dialog_title_change_category))
                        .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.action_delete_yes))
                        .setPositiveListener((dialog, which) -> {
                            onCategoryChangeConfirmed(dialog, which);
                        })
                        .setNegativeText(fragment.getResources().getString(R.string.action_delete_no))
                        .setNegativeListener((dialog, which) -> {
                            onCategoryChangeCancelled(dialog, which);
                        })
                        .show();
            } else {
                // No users were chosen yet, so the category's contacts become the users in charge.
                if (chosenUserInChargeList != null) {
                    chosenUserInChargeList.clear();
                    fragment.clearUsersInCharge();
                }
                addContactChoices(categoryContacts);
            }
        }
        return true;
    }

    /**
     * Yes replaces the existing users in charge with the category's contacts, then saves.
     */
    private void onCategoryChangeConfirmed(CustomDialog dialog, DialogAction which) {
        chosenUserInChargeList.clear();
        noteDetailView.clearUsersInCharge();
        addContactChoices(categoryContacts);
        saveNote();
    }

    /**
     * No keeps the current users, still adds any category contacts not already present, then
     * saves.
     */
    private void onCategoryChangeCancelled(CustomDialog dialog, DialogAction which) {
        addContactChoices(categoryContacts);
        saveNote();
    }

    /**
     * Removes a category: it clears the category id and display, reloads subject availability for
     * the whole project, and removes each of that category's contacts that has a user id. Removal
     * goes through removeUserInCharge with a newly built ChoiceModel, so it matches a listed user
     * only through ChoiceModel equality.
     */
    public void setCategoryContacts(String categoryId) {
        noteViewModel.categoryId = null;
        noteDetailView.displayCategory(null);
        loadFormCursor(noteViewModel.categoryId);

        if (!CollectionUtils.isNullOrEmpty(categoryContacts)) {
            categoryContacts.clear();
        }
        IssueTypeRepository issueTypeModel = new IssueTypeRepository();
        categoryContacts = issueTypeModel.getContactDetails(categoryId);
        for (int i = 0; i < categoryContacts.size(); i++) {
            if (categoryContacts.get(i).getUserId() == null) continue;
            ChoiceModel singleChoice = new ChoiceModel(1, categoryContacts.get(i).getDisplayName(), true, categoryContacts.get(i).getUserId().getId());
            removeUserInCharge(singleChoice);
        }
    }

    /**
     * month is zero-based as in Calendar.set, so 0 means January. The time of day stays at the
     * current time, because only the date fields are set.
     */
    public void setDueDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        noteViewModel.dueDate = calendar.getTime();
        showDueDate();
        saveNote();
    }

    /**
     * Preselects the category by id only. A NullPointerException while building the
     * collapsed-headers key is logged, and the picker then opens with an empty key.
     */
    public void showCategoryPicker() {
        if (noteViewModel == null) return;
        List<ChoiceModel> selectedChoiseList = new ArrayList<ChoiceModel>();
        selectedChoiseList.add(new ChoiceModel(1, null, true, noteViewModel.categoryId));

        String collapsedCategoryHeadersPrefKey = "";
        try {
            collapsedCategoryHeadersPrefKey = StringUtils.buildCollapsedPreferenceKey(noteViewModel.projectId, "CATEGORY");
        } catch (NullPointerException exc) {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed category preference key for project %s",
                    noteViewModel.projectId), exc);
        }

        ApiUrls apiUrls = new ApiUrls();
        noteDetailView.openCategoryPicker(apiUrls.getCategoriesUrl(noteViewModel.projectId),
                apiUrls.getCategoryParentsUrl(noteViewModel.projectId),
                apiUrls.getCategoryDefaultsUrl(),
                selectedChoiseList,
                permissions.canManageCategories,
                collapsedCategoryHeadersPrefKey);
    }

    /**
     * Does not save; onModelUnchecked saves afterwards.
     */
    public void clearRoom() {
        noteViewModel.room = null;
        noteViewModel.roomId = null;
        noteDetailView.displayRoom(null);
    }

    public boolean applyRoom(String entityId, String value) {
        // A null previous room always counts as a change, even when the same room is picked.
        boolean modified = noteViewModel.roomId == null || !noteViewModel.roomId.equalsIgnoreCase(entityId);
        noteViewModel.roomId = entityId;
        noteViewModel.room = value;
        noteDetailView.displayRoom(value);
        return modified;
    }

    public void showRoomPicker() {
        if (noteViewModel == null) return;
        List<ChoiceModel> selectedRoomList = new ArrayList<ChoiceModel>();
        selectedRoomList.add(new ChoiceModel(1, null, true, noteViewModel.roomId));

        String collapsedRoomHeadersPrefKey = "";
        try {
            collapsedRoomHeadersPrefKey = StringUtils.buildCollapsedPreferenceKey(noteViewModel.projectId, "ROOM");
        } catch (NullPointerException exc) {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed room preference key for project %s",
                    noteViewModel.projectId), exc);
        }

        ApiUrls apiUrls = new ApiUrls();
        noteDetailView.openRoomPicker(apiUrls.getRoomsUrl(noteViewModel.projectId),
                apiUrls.getRoomParentsUrl(noteViewModel.projectId),
                apiUrls.getRoomDefaultsUrl(),
                selectedRoomList,
                permissions.canManageRooms,
                collapsedRoomHeadersPrefKey);
    }

    public boolean applyLocation(String value) {
        // location is stored as an option index. The picked label is mapped back to an index and
        // compared with the stored one to detect a change.
        boolean modified = noteViewModel.location != NoteDetailOptions.findOptionIndex(value);
        noteViewModel.location = NoteDetailOptions.findOptionIndex(value);
        noteDetailView.displayLocation(value);
        return modified;
    }

    /**
     * Builds choices from the resource array and marks one as checked. That is index 3 by default;
     * when location is in 0..3, it is the array entry whose text equals the current location's
     * label, and the last matching entry wins. The current label is also passed as the selected
     * choice.
     */
    public void showLocationPicker() {
        if (noteViewModel == null) return;

        String[] selectionOptions = SolreFenApplication.getInstance().getResources().getStringArray(R.array.point_location_array);

        int defaultSelectionIndex = 3;
        if (noteViewModel.location > -1 && noteViewModel.location < 4) {
            for (int i = 0; i < selectionOptions.length; i++) {
                final String opt = selectionOptions[i];
                if (opt.equals(NoteDetailOptions.getOptionAt(noteViewModel.location))) {
                    defaultSelectionIndex = i;
                }
            }
        }

        List<ChoiceModel> options = new ArrayList<ChoiceModel>(4);
        for (int i = 0; i < selectionOptions.length; i++) {
            options.add(new ChoiceModel(1, selectionOptions[i], i == defaultSelectionIndex, null));
        }

        List<ChoiceModel> selectedChoices = new ArrayList<ChoiceModel>();
        selectedChoices.add(new ChoiceModel(1, NoteDetailOptions.getOptionAt(noteViewModel.location), true, null));
        noteDetailView.openLocationPicker(options, selectedChoices);
    }

    /**
     * Matches on the document id held in description, clears the favorite flag and hides the
     * progress indicator, stopping at the first match.
     */
    public void markDocumentUnattached(String documentGuid) {
        for (DocumentDetails details : createdNoteDocumentInfo) {
            if (details.getDescription().equals(documentGuid)) {
                details.setFavorite(false);
                fragment.hideAttachmentProgress(documentGuid);
                break;
            }
        }
    }

    /**
     * Places the new note document right after the note's last form document order index; if the
     * last index is 4, the new one gets 5. On success the details' fileName becomes the new note
     * document id and that row is redrawn.
     */
    public void saveNoteDocument(DocumentDetails details) {
        int lastFormDocumentOrderIndex = new FormRepository().getLastDocumentOrderIndex(noteViewModel.entityId);
        NoteDocumentRepository noteDocumentModel = new NoteDocumentRepository();
        KtNoteDocument noteDocument = noteDocumentModel.createNoteDocument(noteViewModel.entityId, null, details.getDescription(),
                (lastFormDocumentOrderIndex + 1));

        if (noteDocument != null) {
            updateDocumentId(details, noteDocument);
        }
    }

    private void updateDocumentId(DocumentDetails documentDetails, KtNoteDocument pointDocument) {
        documentDetails.setFileName(pointDocument.getId());
        int docIndex = createdNoteDocumentInfo.indexOf(documentDetails);
        fragment.refreshAttachmentAt(docIndex);
    }

    /**
     * Cancels a pending list load so its results are never delivered; once cleared, further calls
     * do nothing.
     */
    public void cancelDocumentLoad() {
        if (documentLoadTask != null) {
            documentLoadTask.cancel(true);
            documentLoadTask = null;
        }
    }

    /**
     * Turns each picked document into a DocumentDetails by reusing fields: title holds the mime
     * type, description the document id, previewUrl the name, thumbnailUrl the relative path,
     * uploadId the version, lockState the page count and versionCount the file size. Each one is
     * appended and announced to the view. Nothing happens when the intent has no extras.
     */
    public void addPickedDocuments(Intent intent) {
        if (intent.getExtras() != null) {
            List<PickedDocument> docInfoList = intent.getParcelableArrayListExtra("documents");

            for (PickedDocument docInfo : docInfoList) {
                DocumentDetails details = new DocumentDetails();
                details.setTitle(docInfo.getMimeType());
                details.setDescription(docInfo.getDocumentId());
                details.setPreviewUrl(docInfo.getDocumentName());
                details.setThumbnailUrl(docInfo.getRelativePath());
                details.setUploadId(docInfo.getVersion());
                details.setLockState(docInfo.getPageCount());
                details.setReadOnly(true);
                details.setFavorite(false);
                details.setVersionCount(docInfo.getFileSize());
                createdNoteDocumentInfo.add(details);
                if (view != null) {
                    view.onNoteDocumentCreated(details, projectId);
                }
            }
        }
    }

    /**
     * Removes the first attachment whose document id matches case-insensitively, drops the same
     * index from the fragment, and marks it deleted in the background. The index is taken before
     * the removal, so the list and the fragment stay aligned.
     */
    public void removeDocument(String documentGuid) {
        for (int i = 0; i < createdNoteDocumentInfo.size(); i++) {
            DocumentDetails details = createdNoteDocumentInfo.get(i);
            if (details.getDescription().equalsIgnoreCase(documentGuid)) {
                createdNoteDocumentInfo.remove(details);
                fragment.removeAttachmentAt(i);
                DocumentDeleteTask deleteTask = new DocumentDeleteTask(details.getFileName(), documentGuid);
                deleteTask.execute("");
                break;
            }
        }
    }

    public void showDueDatePicker() {
        noteDetailView.openDueDatePicker(noteViewModel.dueDate);
    }

    /**
     * Mirror of addUserInCharge without the notification check. Removal relies on list equality,
     * so the given model must equal a listed one.
     */
    public void removeUserInCharge(ChoiceModel model) {
        if (model != null) {
            model.setSelected(false);
            chosenUserInChargeList.remove(model);
            noteViewModel.selectedUsersInCharge = new ArrayList<ChoiceModel>();
            noteViewModel.selectedUsersInCharge.addAll(chosenUserInChargeList);
            noteDetailView.displayUsersInCharge(chosenUserInChargeList);
            isUserInChargeEdited = true;
        }
    }

    /**
     * Passes new copies of the current users as preselected, keeping only the label and entity id,
     * plus three user-source URLs for the project.
     */
    public void showUsersInChargePicker() {
        List<ChoiceModel> selectedList = new ArrayList<ChoiceModel>(chosenUserInChargeList.size());

        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            selectedList.add(new ChoiceModel(1, chosenUserInChargeList.get(i).getValue(),
                    true, chosenUserInChargeList.get(i).getEntityId()));
        }

        ApiUrls urls = new ApiUrls();
        String otherUrl = urls.getOtherUsersUrl(projectId);
        String externalUrl = urls.getExternalUsersUrl(projectId);
        String ourUrl = urls.getOurUsersUrl(projectId);

        noteDetailView.openUsersInChargePicker(otherUrl,
                externalUrl,
                ourUrl,
                selectedList
        );
    }

    public NoteViewModel getNoteViewModel() {
        return noteViewModel;
    }

    /**
     * Refetches the note but copies only the custom fields and users in charge into the existing
     * model, in place, so other unsaved edits are kept. A failed load leaves the model unchanged.
     * noteViewModel must already be loaded.
     */
    public void reloadCustomFields() {
        noteModel.loadNoteDetailWithOptions(noteGuid, new NoteDetailLoader.NoteDetailCallback() {
            @Override
            public void onNoteLoaded(NoteViewModel model) {
                if (model != null) {
                    noteViewModel.customFieldModels.clear();
                    noteViewModel.customFieldModels.addAll(model.customFieldModels);

                    noteViewModel.selectedUsersInCharge.clear();
                    noteViewModel.selectedUsersInCharge.addAll(model.selectedUsersInCharge);
                    refreshChosenUsers();
                }
            }

            @Override
            public void onNoteLoadFailed() {

            }
        }, true, permissions.canViewCustomFields);

    }

    /**
     * Must run before the custom field picker returns, because applyCustomField reads the stored
     * index.
     */
    public void setSelectedField(CustomFieldModel model, int fieldIndex) {
        selectedFieldIndex = fieldIndex;
        noteDetailView.openCustomFieldPicker(model);
    }

    /**
     * The localized no-selection label clears the value. Example: with the value "Red", picking
     * no-selection stores null and returns true; picking "red" returns false, because the check
     * ignores case, but "red" is still stored.
     */
    public boolean applyCustomField(ChoiceModel value) {
        boolean modified = false;
        CustomFieldModel fieldModel = noteViewModel.customFieldModels.get(selectedFieldIndex);

        if (value.getValue().equalsIgnoreCase(SolreFenApplication.getInstance().getString(R.string.no_selection_choice))) {
            modified = fieldModel.getValue() != null;
            fieldModel.setValue(null);
        } else {
            modified = fieldModel.getValue() == null || !fieldModel.getValue().equalsIgnoreCase(value.getValue());
            fieldModel.setValue(value.getValue());
        }

        noteDetailView.displayCustomFields(noteViewModel.customFieldModels);
        return modified;
    }

    /**
     * Case-insensitive match on description, which holds the document id; returns null when no
     * attachment matches.
     */
    public DocumentDetails findDocumentById(String docId) {
        for (DocumentDetails documentDetails : createdNoteDocumentInfo) {
            if (documentDetails.getDescription().equalsIgnoreCase(docId)) {
                return documentDetails;
            }
        }
        return null;
    }

    @Override
    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    public void restoreNoteState(Bundle savedInstanceState) {
        // Restore the note view model
        if (savedInstanceState != null) {
            noteViewModel = (NoteViewModel) Parcels.unwrap(savedInstanceState.getParcelable("note"));
        }

        // Restore this presenter state
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    /**
     * Writes the same "note" key that restoreNoteState reads.
     */
    public void saveNoteState(Bundle outState) {
        // Save the note view model
        outState.putParcelable("note", Parcels.wrap(noteViewModel));

        // Save state of this presenter
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * PDFs update a note document once stored, through updateNoteDocument. Other supported types
     * create a new note document with the file, through attachmentDownloadCallback.
     */
    private DocumentStoreCallback pdfDownloadCallback = this::onPdfDownloaded;

    /**
     * An empty path means storing failed, so an error is shown and no attachment is recorded.
     */
    private void onPdfDownloaded(String relativeFilePath, Uri finalUri, StoredDocumentInfo errorMessage) {
        if (StringUtils.isNullOrEmpty(relativeFilePath)) {
            view.showNoPictureError();
        } else {
            updateNoteDocument(relativeFilePath, finalUri, null);
            finishAttachment(relativeFilePath, errorMessage);
        }
    }

    private final DocumentStoreCallback attachmentDownloadCallback = this::onAttachmentDownloaded;

    private void onAttachmentDownloaded(String relativeFilePath, Uri finalUri, StoredDocumentInfo errorMessage) {
        if (StringUtils.isNullOrEmpty(relativeFilePath)) {
            view.showNoPictureError();
        } else {
            createNoteDocumentWithFile(relativeFilePath, errorMessage, null, finalUri);
            finishAttachment(relativeFilePath, errorMessage);
        }
    }

    /**
     * Collects URIs from a multi-select ClipData, or the single data URI otherwise. Each file gets
     * a fresh UUID as its document id and turns the loading indicator on; the callbacks turn it
     * off. PDFs and other supported extensions go to their own callback, and anything else shows
     * an error. An empty URI string stops processing of the remaining files.
     */
    public void handlePickedFiles(Intent data) {
        ArrayList<Uri> pickedUriList = new ArrayList<Uri>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                pickedUriList.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            pickedUriList.add(data.getData());
        }

        for (Uri pickedUri : pickedUriList) {
            String uriString = pickedUri.toString();
            if (StringUtils.isNullOrEmpty(uriString)) {
                view.showNoPictureError();
                break;
            }

            view.setLoading(true);
            String documentId = UUID.randomUUID().toString();
            String extension = UriUtils.getFileExtension(SolreFenApplication.getAppContext(), pickedUri).toLowerCase();
            // Uses contains rather than equals, so any lower-cased extension containing "pdf"
            // takes the PDF path.
            if (extension.contains("pdf")) {
                DocumentManager.getInstance().storeFromUri(uriString, documentId, pdfDownloadCallback);
            } else {
                if (FilePaths.supportedExtensions.contains(extension)) {
                    DocumentManager.getInstance().storeFromUri(uriString, documentId, attachmentDownloadCallback);
                } else {
                    view.setLoading(false);
                    view.showNoPictureError();
                }
            }
        }
    }

}
