/*
 * Drives the add-note screen. It collects subject, category, room, status, meeting, due date,
 * urgency, location, users in charge, custom fields and attached documents with their drawings,
 * and pushes each choice to NoteEditView. The constructor checks that a project and a meeting are
 * present and starts loading subjects. onCreate either restores saved state or sets up from the
 * launch arguments: an existing note, a document or a form. It then loads statuses and shows the
 * meeting title. The finished note is built from the shared fields and synced on a worker thread,
 * and onSaveInstanceState keeps the document map through Parceler and the @State fields through
 * StateSaver.
 */
package com.solrefen.solrefen.features.note.addnote;

import dialogs.DialogAction;
import dialogs.CustomDialog;
import schedulers.IoScheduler;
import mainthread.SchedulerProvider;

import roles.CompanyRoleDialogs;

import api.ApiUrls;

import app.listeners.DocumentManager;
import app.listeners.StoredDocumentInfo;

import app.permission.ItemPolicy;

import app.ui.attrs.PermissionManager;

import app.model.CodeItem;

import observers.ResultObserver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailOptions;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailLoader;
import com.solrefen.solrefen.features.note.details.detail.NoteViewModel;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ChapterRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.DrawingCallback;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.models.projects.KtChapter;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import features.FeatureKeys;

import customfields.CustomFieldModel;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Receives UI events through AddNoteView, note and drawing results through the loader and drawing
 * callbacks, and subject query results through SubjectLoader.
 */
public class AddNotePresenter
        implements AddNoteView, NoteDetailLoader.NoteDetailCallback, DrawingCallback, SubjectLoader.OnCursorLoadedListener {

    /**
     * Id of an existing note to copy or reuse; null means a blank note. Together with isCopy it
     * sets isInCopyMode and isInRememberMode in onCreate.
     */
    @State
    String noteId;
    private ContentResolver contentResolver;
    private boolean isCopy;
    private String documentId;
    @State
    String languageId;
    @State
    boolean isInCopyMode;
    private Context context;
    private AddNoteActivity activity;
    private final NoteDetailLoader noteDetailRepository;
    private DocumentRepository documentRepository;
    private IssueTypeRepository issueTypeRepository;
    private ProjectRepository projectRepository;
    /**
     * Only checked against 0 in applyRememberedMeeting, where it decides whether the meeting
     * picker opens.
     */
    private final int launchMode;
    private String drawingXml;
    private String drawingJson;
    private int pageIndex;
    private boolean autoOpenCamera;
    private NoteEditView noteEditView;
    private SubCellRepository subCellRepository;
    private MeetingRepository meetingRepository;
    /**
     * Users chosen as in charge. selectPriority adds to it and addChoice removes from it, while
     * applyCopyModel replaces the whole list with the copied note's list.
     */
    @State
    ArrayList<ChoiceModel> chosenUserInChargeList;

    @State
    String chosenCategoryId;

    @State
    String chosenSubject;

    /**
     * Becomes true in onSaveComplete once the category picker has been opened automatically; being
     * saved state, it stops the picker from reopening after the screen is recreated.
     */
    @State
    boolean isShowCategorySelectionAsLaunching = false;

    private DocumentVM currentDocument;
    /**
     * Attached documents in tile order, each mapped to its drawing, or to null when it has none.
     * Lookups in selectDocument, onFileSelected and updateDocument depend on DocumentVM equality.
     */
    private Map<DocumentVM, DrawingData> drawingsByDocument;

    @State
    String currentSelectedMeetingId;

    @State
    ChoiceModel currentSelectedStatus = null;

    @State
    Date currentDueDate;

    /**
     * Index from 0 to 3 into NoteDetailOptions. Copied values outside that range are ignored.
     */
    @State
    int chosenLocation = 0;

    @State
    String chosenRoomId;

    @State
    boolean isInRememberMode;

    @State
    boolean currentIsImportantMode;

    @State
    String description = "";

    @State
    ArrayList<CustomFieldModel> customFieldModels;

    /**
     * Position in customFieldModels of the field being edited. editCustomField sets it and
     * selectStatus reads it.
     */
    @State
    int selectedFieldIndex = 0;
    private final String userId;
    private ApiUrls apiUrls;
    private final String projectId;
    private DocumentManager documentManager;
    private String meetingId;
    private NoteProjectStatusRepository noteStatusRepository;
    @State
    String formItemId;
    @State
    String formId;

    @State
    ArrayList<ChoiceModel> statusList;

    /**
     * Contacts of the last selected category, replaced on each category change and added to the
     * users in charge by addContactsToChosen.
     */
    private List<KtContactDetails> contacts;
    private CompanyRoleDialogs companyRoleDialogs = new CompanyRoleDialogs();
    private SubjectLoader subjectLoader;

    public AddNotePresenter(ContentResolver contentResolver,
                            Context context,
                            AddNoteActivity activity,
                            String noteId,
                            boolean isCopy,
                            String documentId,
                            String drawingXml,
                            int pageIndex,
                            boolean autoOpenCamera,
                            String projectId,
                            String meetingId,
                            int launchMode,
                            String userId,
                            NoteEditView noteEditView,
                            DocumentManager documentManager,
                            DocumentRepository documentRepository,
                            SubCellRepository subCellRepository,
                            ApiUrls apiUrls,
                            NoteProjectStatusRepository noteStatusRepository,
                            IssueTypeRepository issueTypeRepository,
                            NoteDetailLoader noteDetailRepository,
                            ProjectRepository projectRepository,
                            MeetingRepository meetingRepository,
                            String formItemId,
                            String formId, String drawingJson
    ) {
        this.contentResolver = contentResolver;
        this.context = context;
        this.activity = activity;
        this.noteId = noteId;
        this.isCopy = isCopy;
        this.documentId = documentId;
        this.drawingXml = drawingXml;
        this.pageIndex = pageIndex;
        this.autoOpenCamera = autoOpenCamera;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.launchMode = launchMode;
        this.userId = userId;
        this.subCellRepository = subCellRepository;
        this.apiUrls = apiUrls;
        this.noteEditView = noteEditView;
        this.documentManager = documentManager;

        this.noteStatusRepository = noteStatusRepository;
        this.documentRepository = documentRepository;
        this.projectRepository = projectRepository;
        this.issueTypeRepository = issueTypeRepository;
        this.noteDetailRepository = noteDetailRepository;
        this.meetingRepository = meetingRepository;

        this.drawingsByDocument = new LinkedHashMap<>();
        this.chosenUserInChargeList = new ArrayList<>();
        this.formItemId = formItemId;
        this.formId = formId;
        this.drawingJson = drawingJson;

        // Both ids are required before any loading starts, because later queries use projectId and
        // fall back to meetingId.
        if (this.meetingId == null || this.projectId == null) {
            throw new IllegalArgumentException("Must have project and meeting for adding a note");
        }

        this.subjectLoader = new SubjectLoader(this, this.contentResolver);
        // chosenCategoryId has not been set yet at this point, so this first load always uses the
        // project-wide subjects URL. setSelectedRoom later reloads with the category filter.
        String uri = this.chosenCategoryId == null ? this.apiUrls.getSubjectsUrl(this.userId, this.projectId)
                : this.apiUrls.getCategorySubjectsUrl(this.userId, this.projectId, this.chosenCategoryId);
        this.subjectLoader.load(Uri.parse(uri));
    }

    private void addLocalDocument(String documentId, String code) {
        addDocumentEntry(documentId, code, true);
    }

    /**
     * New tiles start with rotation 0 and no drawing. The flag is stored as the tile's
     * uploadProgress.
     */
    private void addDocumentEntry(String documentId, String code, boolean uploadProgress) {
        int rotateAngle = 0;
        DocumentVM documentVM = new DocumentVM(documentId, code, uploadProgress, rotateAngle);
        drawingsByDocument.put(documentVM, null);
        noteEditView.addDocument(documentVM);
    }

    /**
     * Runs on a worker thread started by showLoading or showEmptyState. It builds the note from
     * every current field, with a null status id when no status is picked, syncs it, and adds the
     * description as the first comment only when both the description and the new note id are
     * non-empty.
     */
    private void persistNote() {
        NoteRepositoryKt noteRepository2 = new NoteRepositoryKt();
        KtNote ktNote = noteRepository2.createNote(projectId,
                getActiveMeetingId(),
                userId,
                chosenSubject,
                description,
                currentSelectedStatus == null ? null : currentSelectedStatus.getEntityId(),
                chosenRoomId,
                chosenLocation,
                chosenCategoryId,
                languageId,
                formItemId,
                formId,
                currentDueDate,
                currentIsImportantMode,
                drawingsByDocument,
                chosenUserInChargeList,
                customFieldModels);

        new NoteRepositoryKt().syncNoteBase(ktNote);

        if (!StringUtils.isNullOrEmpty(description) && !StringUtils.isNullOrEmpty(ktNote.getId())) {
            NoteCommentRepository noteCommentRepository = new NoteCommentRepository();
            noteCommentRepository.addNoteComment(
                    ktNote.getId(),
                    description,
                    ktNote.getOccurrenceCreationValue(),
                    ktNote.getCodeNum()
            );
        }
        // Records the remembered note before the view is told about it, so the next launch can
        // reuse this note's data.
        saveRememberState(ktNote);
        noteEditView.showNote(ktNote);
    }

    /**
     * A null due date clears the text. Otherwise the date is shown as a two-digit day, abbreviated
     * month and four-digit year.
     */
    private void updateDueDateText() {
        if (currentDueDate == null) {
            noteEditView.setMeetingName(null);
            return;
        }
        String dateText = DateTimeUtils.formatDate(currentDueDate, "dd MMM yyyy");
        noteEditView.setMeetingName(dateText);
    }

    private void sendNoteDetails() {
        // Builds fresh selected ChoiceModel copies carrying the same value and entity id, so the
        // picker gets its own objects rather than the chosen list's entries.
        List<ChoiceModel> choices = new ArrayList<>(chosenUserInChargeList.size());
        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            choices.add(new ChoiceModel(1, chosenUserInChargeList.get(i).getValue(), true, chosenUserInChargeList.get(i).getEntityId()));
        }

        String contactPickerEndPoint = apiUrls.getContactPickerUrl(projectId);
        String projectPickerEndPoint = apiUrls.getProjectPickerUrl(projectId);
        String subCellPickerEndPoint = apiUrls.getSubCellPickerUrl(projectId);
        noteEditView.showNoteDetails(contactPickerEndPoint, projectPickerEndPoint, subCellPickerEndPoint, choices);
    }

    private void applyCameraPhotoDir() {
        String photoDir = CameraUtils.getPhotoDirectory(context);
        // No photo directory ends editing. Otherwise the directory path is handed to the view.
        if (StringUtils.isNullOrEmpty(photoDir)) {
            noteEditView.finishEditing();
            return;
        }

        noteEditView.setDueDateText(photoDir);
    }

    private void addContactsToChosen(List<KtContactDetails> contactDetails) {
        // Indexes the already chosen users by entity id so that contacts already in the list are
        // skipped.
        HashMap<String, ChoiceModel> hasMapToCheckPresence = new HashMap<>();
        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            hasMapToCheckPresence.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }

        for (int j = 0; j < contactDetails.size(); j++) {
            KtContactDetails kt = contactDetails.get(j);
            if (kt.getUserId() == null) {
                continue;
            }

            // New contacts go through selectPriority, which also starts the role check. The label
            // is the company when one is set, else the display name, and the entity id is the user
            // id only when there is no company; a company contact gets an empty id.
            if (!hasMapToCheckPresence.containsKey(contactDetails.get(j).getUserId().getId())) {
                selectPriority(new ChoiceModel(1,
                        StringUtils.isNullOrEmpty(kt.getCompany()) ? kt.getDisplayName() : kt.getCompany(),
                        true,
                        StringUtils.isNullOrEmpty(kt.getCompany()) ? kt.getUserId().getId() : ""));
            }
        }
    }

    /**
     * Applies only in copy mode. When the user may not add points to the launch meeting, both
     * meeting ids switch to the user's private meeting; if that lookup fails, the launch meeting
     * is kept and the error is logged.
     */
    private void loadMeetingIdIfCopying() {
        if (!isInCopyMode) {
            return;
        }

        boolean canAddPointToMeeting = PermissionManager.getInstance()
                .getItemPolicy(ItemPolicy.ItemAction.ADD_POINT)
                .canModify(meetingId);

        if (canAddPointToMeeting) {
            return;
        }

        try {
            this.meetingId = new ProjectRepository().findPrivateMeetingId(projectId, userId);
            this.currentSelectedMeetingId = meetingId;

        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    /**
     * Applies only in remember mode. If the remembered list has not changed, the copied note's
     * meeting and title are reused; otherwise, with launchMode 0, saveNote opens the meeting
     * picker.
     */
    private void applyRememberedMeeting(NoteCopyViewModel noteCopyViewModel) {
        boolean isListChanged = AppSharedPreferences.getInstance().isRememberListChanged();
        if (!isInRememberMode) {
            return;
        }

        if (!isListChanged) {
            this.currentSelectedMeetingId = noteCopyViewModel.meetingId;
            this.noteEditView.showRoomName(noteCopyViewModel.meetingTitle);

        } else if (launchMode == 0) {
            saveNote();
        }
    }

    /**
     * Stores the new note id under REMEMBER_POINT_ENTITY when remembering point data is enabled,
     * and null otherwise. The list-changed flag is reset so the next remember launch reuses the
     * meeting.
     */
    private void saveRememberState(KtNote ktNote) {
        boolean choicePointData = AppSharedPreferences.getInstance().isRememberPointData();
        AppSharedPreferences.getInstance().putString("REMEMBER_POINT_ENTITY",
                choicePointData ? ktNote.getId() : null);
        AppSharedPreferences.getInstance().putBoolean("REMEMBER_LIST_CHANGED", false);
    }

    /**
     * Returns the repository's result, or false after reporting when the entity cannot be created.
     */
    private boolean createDocumentEntity(String id, StoredDocumentInfo storedDocumentInfo) {
        try {
            return new DocumentRepository().createDocument(id,
                    storedDocumentInfo,
                    this.projectId,
                    null,
                    null);
        } catch (EntityException entityException) {
            ApiLogger.errorReport(getLogTag(), "Exception while create new Document entity in create Point flow",
                    entityException, true);
            return false;
        }
    }

    /**
     * Pushes restored or default status, urgency and due date to the view at the end of onCreate.
     */
    private void applyStatusAndDate() {
        if (currentSelectedStatus != null) {
            noteEditView.setRoomPath(currentSelectedStatus.getValue(), currentSelectedStatus.getColor());
        }

        noteEditView.setUrgent(currentIsImportantMode);

        if (currentDueDate != null) {
            updateDueDateText();
        }
    }

    /**
     * Fills the form from an existing note. Category, room, location and custom fields are taken
     * in both modes; subject, urgency and the project default status only when copying; the due
     * date only in remember mode.
     */
    private void applyCopyModel(NoteCopyViewModel copyViewModel) {
        if (copyViewModel == null) {
            return;
        }

        if (copyViewModel.category != null && copyViewModel.categoryId != null) {
            chosenCategoryId = copyViewModel.categoryId;
            noteEditView.setCategory(copyViewModel.category);

        } else {
            // With no category on the source note, this may open the category picker
            // automatically.
            onSaveComplete();
        }

        if (copyViewModel.room != null && copyViewModel.roomId != null) {
            chosenRoomId = copyViewModel.roomId;
            noteEditView.setDescription(copyViewModel.room);
        }

        if (isInRememberMode) {
            if (copyViewModel.dueDate != null) {
                currentDueDate = copyViewModel.dueDate;
                updateDueDateText();
            }
        }

        try {
            // A copy starts with the project's default status; a remembered note keeps its own
            // status.
            if (isCopy) {
                KtNoteProjectStatus ktNoteProjectStatus = projectRepository.getProjectStatus(projectId);
                currentSelectedStatus = new ChoiceModel(1, ktNoteProjectStatus.getName(), null, false, true, ktNoteProjectStatus.getId(), "");
                currentSelectedStatus.setColor(ktNoteProjectStatus.getColor());

            } else {
                currentSelectedStatus = copyViewModel.selectedStatus;
            }

            noteEditView.setRoomPath(currentSelectedStatus.getValue(), currentSelectedStatus.getColor());

        } catch (EntityException e) {
            ApiLogger.errorThrowableReport(getLogTag(), e, true);
        }

        if (!CollectionUtils.isNullOrEmpty(copyViewModel.userInCharge)) {
            if (!CollectionUtils.isNullOrEmpty(chosenUserInChargeList)) {
                chosenUserInChargeList.clear();
            }
            // Replaces the list object itself, so the cast requires the copied list to be an
            // ArrayList.
            chosenUserInChargeList = (ArrayList<ChoiceModel>) copyViewModel.userInCharge;
            noteEditView.showUsersInCharge(chosenUserInChargeList);
        }

        applyRememberedMeeting(copyViewModel);

        if (isCopy && copyViewModel.subject != null) {
            chosenSubject = copyViewModel.subject;
            noteEditView.setSubject(chosenSubject);
        }

        // Only indexes 0 to 3 map to a NoteDetailOptions entry; other values leave the current
        // location.
        if (copyViewModel.location >= 0 && copyViewModel.location < 4) {
            chosenLocation = copyViewModel.location;
            noteEditView.setPreviewImage(NoteDetailOptions.getOptionAt(chosenLocation));
        }

        if (isCopy) {
            currentIsImportantMode = copyViewModel.isUrgent;
            noteEditView.setUrgent(currentIsImportantMode);
        }

        if (!CollectionUtils.isNullOrEmpty(copyViewModel.customFieldModels)) {
            customFieldModels = new ArrayList<>(copyViewModel.customFieldModels);
            noteEditView.setCustomFieldModels(customFieldModels);
        }
    }

    /**
     * Loads the drawings stored for formId off the main thread and hands them to the listener on
     * the main thread.
     */
    private static class DrawingLoadTask extends AsyncTask<String, String, String> {
        DrawingsLoadedListener callback;
        Map<DocumentVM, DrawingData> drawings;
        String formId;

        DrawingLoadTask(String formId, DrawingsLoadedListener callback) {
            this.formId = formId;
            this.callback = callback;
            this.drawings = new HashMap<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                NoteRepositoryKt noteRepository2 = new NoteRepositoryKt();
                // For each drawing, the note document is resolved first and then its document. A
                // missing entity throws, which ends the loop and keeps only the drawings collected
                // before it.
                List<KtDrawing> drawingList = noteRepository2.getNoteDrawings(formId);
                if (drawingList.size() > 0) {
                    for (KtDrawing drawing : drawingList) {
                        // Find document info by id
                        NoteDocumentRepository noteDocumentRepository = new NoteDocumentRepository();
                        String noteDocId = drawing.getNoteDocumentId();
                        KtNoteDocument noteDocument = noteDocumentRepository.findById(noteDocId);
                        if (noteDocument == null) {
                            throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                        }
                        DocumentRepository documentRepository = new DocumentRepository();
                        String docId = noteDocument.getDocument().getId();
                        KtDocument doc = documentRepository.findById(docId);
                        if (doc == null) {
                            throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                        }
                        // Keys use the document's tiles path and rotation, with the upload flag
                        // false.
                        drawings.put(new DocumentVM(doc.getId(), doc.getTilesPath(), false, doc.getRotateAngleValue()),
                                new DrawingData(drawing.getDrawingShapesXml(),
                                        drawing.getDrawingAnnotationsJson(),
                                        drawing.getPageIndexOrZero()));
                    }
                }
            } catch (EntityException ex) {
                ApiLogger.errorThrowable("AddNotePresenter", ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The listener is called only when at least one drawing was found; an empty result
            // leaves the presenter's map untouched.
            if (callback != null && drawings.size() > 0) {
                callback.onDrawingsLoaded(drawings);
            }
        }
    }

    /**
     * Dialog answer to replace the users: the current list is cleared before the category contacts
     * are added.
     */
    private void onClearUsersConfirmed(CustomDialog dialog, DialogAction which) {
        chosenUserInChargeList.clear();
        noteEditView.showSaving();
        addContactsToChosen(contacts);
    }

    /**
     * Dialog answer to keep the users: the category contacts are added, and contacts already in
     * the list are skipped by addContactsToChosen.
     */
    private void onKeepUsersSelected(CustomDialog dialog, DialogAction which) {
        addContactsToChosen(contacts);
    }

    private void onCustomFieldsLoaded(List<CustomFieldModel> fieldModels) {
        // Stores its own ArrayList copy, so edits in selectStatus change this list rather than the
        // loader's.
        this.customFieldModels = new ArrayList<>(fieldModels);
        if (noteEditView != null) {
            noteEditView.setCustomFieldModels(fieldModels);
        }
    }

    private void mergeDrawings(Map<DocumentVM, DrawingData> drawings) {
        // Adds the loaded drawings, overwriting entries for equal documents, and shows the
        // combined map.
        drawingsByDocument.putAll(drawings);
        this.noteEditView.showDrawings(drawingsByDocument);
    }

    /**
     * Runs on the worker thread started by onUriStored. The tile is posted to the main looper
     * whatever createDocumentEntity returns.
     */
    private void importAndAddDocument(String filePath, StoredDocumentInfo information) {
        createDocumentEntity(filePath, information);
        new Handler(Looper.getMainLooper()).post(() -> addLocalDocument(filePath, null));
    }

    /**
     * Called from the storage callback. The entity creation runs on a new thread; the tile is
     * added on the main thread.
     */
    private void onUriStored(String path, Uri target, StoredDocumentInfo information) {
        // An empty path means the URI was not stored, so the empty state is shown.
        if (StringUtils.isNullOrEmpty(path)) {
            noteEditView.showEmpty();
        } else {
            noteEditView.setLoading(false);
            new Thread(() -> importAndAddDocument(path, information)).start();
        }
    }

    private void addStoredDocument(String id, StoredDocumentInfo storedDocumentInfo) {
        // The tile is added only when the document entity was created.
        if (createDocumentEntity(id, storedDocumentInfo)) {
            new Handler(Looper.getMainLooper()).post(() -> addLocalDocument(id, null));
        }
    }

    private void onFileStored(String id, Uri target, StoredDocumentInfo storedDocumentInfo) {
        // An empty id means the file was not stored, so editing ends.
        if (StringUtils.isNullOrEmpty(id)) {
            noteEditView.finishEditing();
        } else {
            noteEditView.setLoading(false);
            new Thread(
                    () -> addStoredDocument(id, storedDocumentInfo)
            ).start();
        }
    }

    private void onSharingChanged(boolean shouldShare) {
        noteEditView.setEditable(shouldShare);
    }

    /**
     * Rebuilds statusList for the active meeting. With nothing selected, the project's default
     * status is picked, or the first status when the default cannot be found. The entry whose id
     * matches the selection is then marked and becomes the selection object. Example: statuses A,
     * B and C with default B and no selection pick B; if the default lookup fails, A is picked; a
     * restored selection with C's id marks C.
     */
    private void loadStatuses() {
        statusList = new ArrayList<>();
        List<KtNoteProjectStatus> statuses = noteStatusRepository.getStatusesForMeeting(projectId, getActiveMeetingId());

        String projectDefaultStatusId = null;
        try {
            KtNoteProjectStatus projectStatus = projectRepository.getProjectStatus(projectId);
            projectDefaultStatusId = projectStatus.getId();
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }

        for (KtNoteProjectStatus ktNoteProjectStatus : statuses) {
            ChoiceModel choice = new ChoiceModel(1, ktNoteProjectStatus.toString(), ktNoteProjectStatus.getId());
            choice.setColor(ktNoteProjectStatus.getColor());
            if (this.currentSelectedStatus == null) {
                if (projectDefaultStatusId == null || ktNoteProjectStatus.getId().equals(projectDefaultStatusId)) {
                    this.currentSelectedStatus = choice;
                }
            }

            // Replacing the selection with the new choice keeps currentSelectedStatus the same
            // instance as the entry in statusList, which showSaveDialog passes as the chosen item.
            if (this.currentSelectedStatus != null && ktNoteProjectStatus.getId().equals(currentSelectedStatus.getEntityId())) {
                choice.setSelected(true);
                this.currentSelectedStatus = choice;
            }

            statusList.add(choice);
        }
    }

    /**
     * Saving is started here: persistNote runs on a new thread.
     */
    @Override
    public void showLoading() {
        new Thread(
                () -> {
                    persistNote();
                }
        ).start();
    }

    @Override
    public void hideLoading() {
        noteEditView.setDueDate(currentDueDate);
    }

    /**
     * A status was picked. The index is not used.
     */
    @Override
    public void replaceChoice(int index, ChoiceModel selectedChoice) {
        noteEditView.setRoomPath(selectedChoice.getValue(), selectedChoice.getColor());
        currentSelectedStatus = selectedChoice;
    }

    /**
     * Starts the same save on a new thread as showLoading.
     */
    @Override
    public void showEmptyState() {
        new Thread(
                () -> {
                    persistNote();
                }
        ).start();
    }

    /**
     * A meeting was picked. Its id is stored in preferences under a key built from this project id
     * and the application's project id, and statuses are reloaded because they depend on the
     * meeting.
     */
    @Override
    public void removeChoice(ChoiceModel choiceModel) {
        currentSelectedMeetingId = choiceModel.getEntityId();
        AppSharedPreferences.getInstance().putString("PREVIOUS_MEETING_ID_USED_IN_ADDNOTEACTIVITY_"
                + projectId + "_OF_USERID_"
                + SolreFenApplication.getInstance().getProjectIdOrDefault(), currentSelectedMeetingId);

        loadStatuses();

        try {
            noteEditView.showRoomName(meetingRepository.getMeetingOrThrow(getActiveMeetingId())
                    .getTitle());

        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    @Override
    public void openCamera() {
        String[] points = SolreFenApplication.getInstance().getResources().getStringArray(R.array.locations);
        // Defaults to entry 3 when chosenLocation is out of range or its label is not found; when
        // several labels match, the last one wins. The locations array needs at least four entries
        // for this default.
        int indexStored = 3;
        if (chosenLocation > -1 && chosenLocation < 4) {
            for (int i = 0; i < points.length; i++) {
                if (points[i].equals(NoteDetailOptions.getOptionAt(chosenLocation))) {
                    indexStored = i;
                }
            }
        }
        List<ChoiceModel> choices = new ArrayList<>(4);
        for (int j = 0; j < points.length; j++) {
            boolean chosen = j == indexStored;
            choices.add(new ChoiceModel(1, points[j], chosen, null));
        }
        List<ChoiceModel> chosenChoices = new ArrayList<>(1);
        chosenChoices.add(choices.get(indexStored));

        noteEditView.setAssignees(choices, chosenChoices);
    }

    @Override
    public void openGallery() {
        noteEditView.setStatus(projectId);
    }

    @Override
    public void handleActivityResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Several picked items arrive in ClipData and a single one in getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = uri.toString();
            // An empty path stops the loop, so later URIs in the same result are not stored.
            if (StringUtils.isNullOrEmpty(path)) {
                noteEditView.showEmpty();
                return;
            } else {
                noteEditView.setLoading(true);
                // Each item is stored under a fresh random id, and onUriStored handles the result.
                String id = UUID.randomUUID().toString();
                documentManager.storeFromUri(path,
                        id,
                        (documentId, target, storedDocumentInfo) -> onUriStored(documentId, target, storedDocumentInfo));
            }
        }
    }

    @Override
    public void showMessage(String subCatId) {
        // Clears the category before swapping in the contacts of the given sub category.
        chosenCategoryId = null;
        noteEditView.setCategory(null);

        if (!CollectionUtils.isNullOrEmpty(contacts)) {
            contacts.clear();
        }

        contacts = issueTypeRepository.getContactDetails(subCatId);
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getUserId() == null) {
                continue;
            }
            // addChoice deselects and removes any chosen user equal to this new choice, so the
            // effect depends on ChoiceModel equality.
            addChoice(new ChoiceModel(1, contacts.get(i).getDisplayName(), true, contacts.get(i).getUserId().getId()));
        }
    }

    @Override
    public void onFileSelected(String drawingXml, int pageIndex, String json) {
        // Stores the drawing for the document last passed to selectDocument, then refreshes the
        // tile of the equal key.
        drawingsByDocument.put(currentDocument, new DrawingData(drawingXml, json, pageIndex));
        Iterator iterator = drawingsByDocument.keySet().iterator();
        while (iterator.hasNext()) {
            DocumentVM documentVM = (DocumentVM) iterator.next();
            if (documentVM.equals(currentDocument)) {
                noteEditView.updateDocumentTile(documentVM, drawingXml);
            }
        }
    }

    @Override
    public void onNoteLoaded(NoteViewModel noteViewModel) {
        applyCopyModel(new NoteCopyViewModel(noteViewModel));
    }

    @Override
    public void onNoteLoadFailed() {
    }

    /**
     * Opens the status picker with the current statuses and the selected one; the selection may be
     * null if no status was loaded.
     */
    @Override
    public void showSaveDialog() {
        List<ChoiceModel> choices = new ArrayList<>(1);
        choices.add(currentSelectedStatus);
        noteEditView.setUsersInCharge(statusList, choices);
    }

    @Override
    public void showUploading() {
        sendNoteDetails();
    }

    @Override
    public void addChoice(ChoiceModel oldChoice) {
        // Deselects the user and removes it from the chosen list.
        if (oldChoice != null) {
            oldChoice.setSelected(false);
            chosenUserInChargeList.remove(oldChoice);
            noteEditView.showUsersInCharge(chosenUserInChargeList);
        }
    }

    /**
     * Gives the view the meetings URI of the project and the selected meeting id, used by the
     * meeting picker.
     */
    @Override
    public void saveNote() {
        List<ChoiceModel> choices = new ArrayList<>(1);
        choices.add(new ChoiceModel(1, null, currentSelectedMeetingId));

        noteEditView.setUsers(MeetingContentProvider.buildMeetingsUri(this.projectId).toString(), choices);
    }

    /**
     * Clears the upload flag and deletes every tile with this document id. The map entries stay in
     * place here.
     */
    @Override
    public void showWarning(String id) {
        Iterator iterator = drawingsByDocument.keySet().iterator();
        while (iterator.hasNext()) {
            DocumentVM documentVM = (DocumentVM) iterator.next();
            if (documentVM.documentId.equals(id)) {
                documentVM.uploadProgress = false;
                noteEditView.deleteDocument(documentVM);
            }
        }
    }

    /**
     * Adds a tile for an already stored file, showing preload progress with the file path as its
     * preload status.
     */
    @Override
    public void fillForm(String uri, String code, String filePath, int orientation) {
        DocumentVM documentVM = new DocumentVM(uri, code, false, orientation);
        documentVM.shouldShowPreloadProgress = true;
        documentVM.preloadStatus = filePath;
        drawingsByDocument.put(documentVM, null);
        noteEditView.addDocument(documentVM);
    }

    @Override
    public void setSubject(String subject) {
        // Stores the index matching the chosen location label.
        chosenLocation = NoteDetailOptions.findOptionIndex(subject);
        noteEditView.setPreviewImage(subject);
    }

    @Override
    public void finishScreen() {
        applyCameraPhotoDir();
    }

    /**
     * Remembers the document so a later onFileSelected knows where to store the drawing. A
     * document without a drawing gets an empty XML string, empty JSON and page 0.
     */
    @Override
    public void selectDocument(DocumentVM documentVM) {
        this.currentDocument = documentVM;
        DrawingData drawingData = (DrawingData) drawingsByDocument.get(documentVM);
        String drawingXml = drawingData == null ? "" : drawingData.xml;
        String json = drawingData != null ? drawingData.json : "";
        int pageIndex = drawingData == null ? 0 : drawingData.pageIndex;
        this.noteEditView.setAttachmentInfo(documentVM.documentId, drawingXml, json, pageIndex);
    }

    @Override
    public void editCustomField(CustomFieldModel customFieldModel, int position) {
        this.selectedFieldIndex = position;
        noteEditView.showCustomField(customFieldModel);
    }

    /**
     * Keeps the text typed as the description, which persistNote saves and setSelectedCategory
     * checks.
     */
    @Override
    public void showToast(String s) {
        description = s;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // Save is enabled only when the subject query returned rows; a null cursor leaves it
        // unchanged.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                noteEditView.setSaveEnabled(true);
            } else {
                noteEditView.setSaveEnabled(false);
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBackPressed() {
        // Toggles the urgent flag on each call.
        currentIsImportantMode = !currentIsImportantMode;
        noteEditView.setUrgent(currentIsImportantMode);
    }

    @Override
    public void checkPermissions() {
        noteEditView.checkPermissions();
    }

    @Override
    public void requestPermissions() {
        noteEditView.clearDocuments();
    }

    @Override
    public void hideKeyboard() {
        sendNoteDetails();
    }

    @Override
    public void showImages(ArrayList<String> imagePaths) {
        for (String filePath : imagePaths) {
            noteEditView.setLoading(true);
            String fileId = UUID.randomUUID().toString();
            documentManager.storeFromFile(filePath,
                    fileId,
                    (documentId, target, storedDocumentInfo) -> onFileStored(documentId, target, storedDocumentInfo));
        }
    }

    @Override
    public void setDate(int year, int month, int day) {
        // Only year, month and day are set, so the time of day stays at the current time. Month
        // follows Calendar's zero-based numbering, where 0 is January.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);

        currentDueDate = c.getTime();
        updateDueDateText();
    }

    @Override
    public void dismissDialog() {
        List<ChoiceModel> choices = new ArrayList<>(1);
        // Preselects the current room in the room picker when one is set.
        if (chosenRoomId != null) {
            choices.add(new ChoiceModel(1, null, true, chosenRoomId));
        }

        String preferenceKey = null;
        try {
            // A failure here is logged, and the picker gets a null preference key.
            preferenceKey = StringUtils.buildCollapsedPreferenceKey(this.projectId, "ROOM");

        } catch (Exception e) {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed category preference key for project %s", projectId), e);
        }
        noteEditView.updateNoteDetails(apiUrls.getRoomsUrl(this.projectId),
                choices,
                apiUrls.getSubRoomsUrl(this.projectId),
                apiUrls.getRoomPickerTitle(),
                preferenceKey);
    }

    @Override
    public void showDraftSaved() {
        noteEditView.clearForm();
    }

    @Override
    public void selectStatus(ChoiceModel choice) {
        // Needs customFieldModels loaded and selectedFieldIndex valid. A choice labelled with the
        // localized "none" text clears the field's value.
        CustomFieldModel customFieldModel = customFieldModels.get(selectedFieldIndex);

        if (choice.getValue().equalsIgnoreCase(SolreFenApplication.getInstance().getString(R.string.text_none))) {
            customFieldModel.setValue(null);
        } else {
            customFieldModel.setValue(choice.getValue());
        }

        this.noteEditView.setCustomFieldModels(customFieldModels);
    }

    @Override
    public void showCustomFields() {
        // Clears the due date and its text.
        currentDueDate = null;
        updateDueDateText();
    }

    @Override
    public void hideCustomFields() {
        List<ChoiceModel> choices = new ArrayList<>(1);
        // Preselects the current category in the category picker when one is set.
        if (chosenCategoryId != null) {
            choices.add(new ChoiceModel(1, null, true, chosenCategoryId));
        }

        String preferenceKey = null;
        try {
            preferenceKey = StringUtils.buildCollapsedPreferenceKey(this.projectId, "CATEGORY");

        } catch (NullPointerException e) {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed category preference key for project %s", projectId), e);
        }
        noteEditView.setNoteDetails(apiUrls.getCategoriesUrl(this.projectId),
                choices,
                apiUrls.getSubCategoriesUrl(this.projectId),
                apiUrls.getCategoryPickerTitle(),
                preferenceKey);
    }

    /**
     * A category was picked: subjects are reloaded filtered by it, and its contacts replace the
     * old ones before being offered as users in charge.
     */
    @Override
    public void setSelectedRoom(String roomCatId, String roomCatCode) {
        noteEditView.setCategory(roomCatCode);

        this.chosenCategoryId = roomCatId;
        String uri = this.chosenCategoryId == null ? this.apiUrls.getSubjectsUrl(this.userId, this.projectId)
                : this.apiUrls.getCategorySubjectsUrl(this.userId, this.projectId, this.chosenCategoryId);
        subjectLoader.load(Uri.parse(uri));

        if (contacts != null && !contacts.isEmpty()) {
            this.contacts.clear();
        }
        this.contacts = this.issueTypeRepository.getContactDetails(this.chosenCategoryId);

        if (!this.contacts.isEmpty()) {
            // When users are already chosen, a non-cancelable dialog asks whether to replace them
            // or keep them and add the category contacts.
            if (this.chosenUserInChargeList != null && !this.chosenUserInChargeList.isEmpty()) {
                CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(this.activity)
                        .withDefaults()
                        .setCancelable(false)
                        .setTitle(SolreFenApplication.getAppContext().getString(R.string.title_change_access))
                        .setMessage(SolreFenApplication.getAppContext().getResources().getString(R.string.message_change_access))
                        .setPositiveListener(this::onClearUsersConfirmed)
                        .setNegativeText(context.getResources().getString(R.string.button_keep))
                        .setNegativeListener(this::onKeepUsersSelected);
                dialogBuilder.show();
            } else {
                // With no users chosen yet, the empty list is cleared and the view notified before
                // the contacts are added.
                if (this.chosenUserInChargeList != null) {
                    this.chosenUserInChargeList.clear();
                    noteEditView.showSaving();
                }
                addContactsToChosen(this.contacts);
            }
        }
    }

    @Override
    public void setSelectedCategory(String subCatName, String pointDes) {
        this.chosenSubject = subCatName;
        // pointDes must not be null. The status text takes the point description when one is
        // given, else the subject, and only while no description has been typed.
        if (pointDes.isEmpty()) {
            if (StringUtils.isNullOrEmpty(description)) {
                noteEditView.setStatusText(chosenSubject);
            }
            noteEditView.setSubject(chosenSubject);
        } else {
            if (StringUtils.isNullOrEmpty(description)) {
                noteEditView.setStatusText(pointDes);
            }
            noteEditView.setSubject(chosenSubject);
        }
    }

    public String getLogTag() {
        return "AddNotePresenter";
    }

    @Override
    public void selectPriority(ChoiceModel selectedChoice) {
        if (selectedChoice != null) {
            selectedChoice.setSelected(true);
            chosenUserInChargeList.add(selectedChoice);
            noteEditView.showUsersInCharge(chosenUserInChargeList);

            // After adding, checks the user's role for the selected meeting; the callback passes
            // its result to onSharingChanged, which sets whether the form is editable.
            companyRoleDialogs.checkUserRole(
                    selectedChoice.getEntityId(),
                    currentSelectedMeetingId,
                    this::onSharingChanged
            );
        }
    }

    @Override
    public void showRoomPicker() {
        // Clears the chosen subject.
        chosenSubject = null;
        noteEditView.setSubject(null);
    }

    @Override
    public void showCategoryPicker() {
    }

    @Override
    public void setUserInfo(String categoryRoomId, String selectedSubCategory) {
        // A room was picked. The view shows "parent description/sub category"; when the parent
        // cell lookup fails, just the sub category.
        chosenRoomId = categoryRoomId;
        try {
            CodeItem parentCell = subCellRepository.getParentCell(categoryRoomId);
            noteEditView.setDescription(parentCell.getDescription() + "/" + selectedSubCategory);

        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            noteEditView.setDescription(selectedSubCategory);
        }
    }

    @Override
    public void updateDocument(DocumentVM documentVM) {
        // Drops the document and its drawing from the map.
        drawingsByDocument.remove(documentVM);
        noteEditView.showDocument(documentVM);
    }

    /**
     * Receives drawings loaded by DrawingLoadTask.
     */
    public interface DrawingsLoadedListener {
        void onDrawingsLoaded(Map<DocumentVM, DrawingData> drawings);
    }

    public String getActiveMeetingId() {
        // A meeting picked on screen or set in copy mode takes precedence over the launch meeting.
        return this.currentSelectedMeetingId == null ? this.meetingId : this.currentSelectedMeetingId;
    }

    @Override
    public void onCreate(Bundle savedState) {
        // After recreation, the documents and the current document come from the bundle and no
        // loading from the launch arguments is repeated.
        if (savedState != null) {
            // Restore value of members from saved state
            drawingsByDocument = Parcels.unwrap(savedState.getParcelable("hash_map"));
            currentDocument = Parcels.unwrap(savedState.getParcelable("currentDocumentId"));

        } else {
            currentSelectedMeetingId = meetingId;
            // An existing note with isCopy false is reused in remember mode; with isCopy true it
            // is copied.
            isInRememberMode = noteId != null && !isCopy;
            isInCopyMode = noteId != null && isCopy;

            loadMeetingIdIfCopying();

            if (this.noteId != null) {
                // Note details arrive later through onNoteLoaded. In copy mode the note's drawings
                // are loaded too, and onDrawingsLoaded replaces the whole document map when they
                // arrive.
                this.noteDetailRepository.loadNoteDetail(noteId, this, false);
                if (isInCopyMode) {
                    new DrawingRepository().loadDrawingsAsync(this.noteId, this);
                }

            } else {
                // For a new note, the meeting picker opens when the entire project is selected;
                // otherwise the category picker may open. Custom fields are loaded only here,
                // since copied notes bring their own.
                if (activity.isEntireProjectSelected()) {
                    saveNote();

                } else {
                    onSaveComplete();
                }
                noteDetailRepository.loadCustomFields(this.projectId, this::onCustomFieldsLoaded);
            }

            // A launch document is added with the drawing XML, JSON and page passed in. A form id
            // is used only when there is no launch document.
            if (this.documentId != null) {
                try {
                    KtDocument document = documentRepository.findById(documentId);
                    if (document == null) {
                        throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                    }

                    drawingsByDocument.put(
                            new DocumentVM(document.getId(), document.getTilesPath(), false, document.getRotateAngleValue()),
                            new DrawingData(drawingXml, drawingJson, pageIndex));

                } catch (EntityException ex) {
                    ApiLogger.errorThrowable(getLogTag(), ex);
                }

            } else if (this.formId != null) {
                new DrawingLoadTask(formId, this::mergeDrawings).execute("");
            }

            if (autoOpenCamera) {
                applyCameraPhotoDir();
            }
        }

        // Restores the @State fields before statuses load, so loadStatuses can match a restored
        // status selection.
        StateSaver.restoreInstanceState(this, savedState);
        loadStatuses();

        noteEditView.setLocation(R.string.text_location);

        try {
            // The meeting title is shown only when the meetings view feature is allowed for the
            // project.
            if (PermissionManager.getInstance()
                    .forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW)
                    .isAllowed(this.projectId)) {
                noteEditView.showRoomName(meetingRepository.getMeetingOrThrow(getActiveMeetingId())
                        .getTitle());
            }
        } catch (EntityException e) {
            ApiLogger.errorThrowableReport(getLogTag(), e, true);
        }

        if (drawingsByDocument.size() > 0) {
            this.noteEditView.showDrawings(this.drawingsByDocument);
        }

        applyStatusAndDate();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save value of members to bundle
        outState.putParcelable("hash_map", Parcels.wrap(drawingsByDocument));
        // Uses the same keys that onCreate unwraps. The @State fields go through StateSaver.
        outState.putParcelable("currentDocumentId", Parcels.wrap(currentDocument));
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        // Re-pushes users, location and custom fields to the view on every start.
        if (noteEditView != null) {
            noteEditView.showUsersInCharge(chosenUserInChargeList);
            noteEditView.setPreviewImage(NoteDetailOptions.getOptionAt(chosenLocation));
            noteEditView.setCustomFieldModels(customFieldModels);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public ArrayList<String> getImagePaths() {
        // Returns the document ids in the map's order, or an empty list.
        ArrayList<String> imagePaths = new ArrayList<>();
        if (drawingsByDocument != null && drawingsByDocument.size() > 0) {
            for (Map.Entry<DocumentVM, DrawingData> e : drawingsByDocument.entrySet()) {
                imagePaths.add(e.getKey().documentId);
            }
        }
        return imagePaths;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshDocuments() {
        List<ChoiceModel> choices = new ArrayList<>(1);
        // Opens the subject picker with the current subject preselected, filtered by category when
        // one is chosen.
        choices.add(new ChoiceModel(1, chosenSubject, true, null));

        String uri = chosenCategoryId == null ? apiUrls.getSubjectsUrl(userId, projectId)
                : apiUrls.getCategorySubjectsUrl(userId, projectId, chosenCategoryId);
        noteEditView.setMeetingUsers(uri, choices);
    }

    @Override
    public void clearAttachments() {
        // Clears the chosen room and its text.
        chosenRoomId = null;
        noteEditView.setDescription(null);
    }

    @Override
    public void setMeetingTitle(String meetingTitle) {
        this.chosenSubject = meetingTitle;
    }

    @Override
    public void onDrawingsLoaded(Map<DocumentVM, DrawingData> drawings) {
        // Replaces the whole map, unlike mergeDrawings, so tiles added before this call are
        // dropped.
        this.drawingsByDocument = drawings;
        noteEditView.showDrawings(drawingsByDocument);
    }

    @Override
    public void onSaveComplete() {
        // Opens the category picker automatically only when no category is set and it has not been
        // opened this way before. Chapters load on the IO scheduler and the result is handled on
        // the main thread.
        if (chosenCategoryId == null && !isShowCategorySelectionAsLaunching) {
            ChapterRepository repos = new ChapterRepository();
            repos.getChaptersObservable(projectId)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(new ResultObserver<List<KtChapter>>() {
                        @Override
                        public void onSuccess(List<KtChapter> chapters) {
                            super.onSuccess(chapters);

                            // Without chapters, nothing opens and the flag stays false, so a later
                            // call checks again.
                            if (CollectionUtils.isNullOrEmpty(chapters)) {
                                return;
                            }

                            hideCustomFields();
                            isShowCategorySelectionAsLaunching = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            ApiLogger.errorThrowable(getLogTag(), e);
                        }
                    });
        }
    }
}
