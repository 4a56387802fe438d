/*
 * Loads a form and its related notes, comments, documents and contact choices from the local
 * database on background tasks, then hands the result to a FormLoadListener. loadForm runs
 * FormLoadTask, which reads the form row through FormContentProvider and builds the choice lists.
 * When asked, it also turns each form item's notes, comments and documents into a MatrixCursor
 * plus per-item counts. loadFormItems runs FormItemsLoadTask to rebuild the cursor and counts for
 * a single item. Both tasks share BaseFormTask: buildMatrixCursor calls buildItems, which merges
 * notes and comments with the picture groups from groupIntoSections, records each group's states
 * in changeGroups and sorts the entries before they are flattened into rows.
 */
package com.solrefen.solrefen.features.forms;

import app.document.model.EditorState;

import app.fragments.BaseAsyncTask;

import app.formreport.CommentEntry;
import app.formreport.FormStatus;
import app.formreport.NoteEntry;
import app.formreport.ReportEntry;
import app.formreport.RiskCategory;

import app.model.Document;

import app.api.params.FileType;

import app.ui.forms.FormPictureItem;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSectionRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtFormSection;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks at most one full form load at a time through currentTask, and copies the flags chosen at
 * construction into every task it starts.
 */
public class LoaderFormRepository {

    /**
     * Handed to each task, which keeps it only through a WeakReference.
     */
    private Context context;
    /**
     * Set only by loadForm, so cancelLoad reaches full form loads but not item loads started by
     * loadFormItems.
     */
    private FormLoadTask currentTask;
    /**
     * False by default: form items, sections and per-item cursors are skipped unless the
     * three-argument constructor turns them on.
     */
    private boolean withFormItems = false;
    /**
     * True by default, so the form-level note cursor is loaded unless the three-argument
     * constructor turns it off.
     */
    private boolean withComments = true;

    public LoaderFormRepository(Context context) {
        this.context = context;
    }

    public LoaderFormRepository(Context context, boolean withFormItems, boolean withComments) {
        this(context);
        this.withFormItems = withFormItems;
        this.withComments = withComments;
    }

    /**
     * Asks the running task to stop. doInBackground checks isCancelled at several points and
     * returns early, and FormLoadTask's onPostExecute then calls no listener method. Clearing the
     * field makes a second call do nothing.
     */
    public void cancelLoad() {
        if (currentTask != null) {
            currentTask.cancel(false);
            currentTask = null;
        }
    }

    public String logTag() {
        return LoaderFormRepository.class.getSimpleName();
    }


    /**
     * Cancels the previous load before starting a new task, so only the latest formId reaches the
     * listener. An IllegalStateException while starting is logged and swallowed, and the listener
     * hears nothing in that case.
     */
    public void loadForm(String formId, LoaderFormRepository.FormLoadListener listener) {
        try {
            cancelLoad();
            currentTask = new LoaderFormRepository.FormLoadTask(context, listener, withFormItems, withComments);
            // The form id becomes id[0] in doInBackground.
            currentTask.execute(formId);

        } catch (IllegalStateException e) {
            ApiLogger.errorThrowable(logTag(), e);
        }
    }

    /**
     * Refreshes one form item. The task is held only in a local variable, so several item loads
     * can run side by side and cancelLoad does not stop them. The changeGroups map is passed
     * through, and new picture groups are added to it.
     */
    public void loadFormItems(String itemKey, LoaderFormRepository.FormLoadListener listener, String formId, String projectId, String meetingId, Map<String, List<EditorState>> changeGroups) {
        try {
            FormItemsLoadTask currentTask = new FormItemsLoadTask(context, listener, withFormItems, withComments, formId, itemKey, projectId, meetingId, changeGroups);
            currentTask.execute(itemKey);

        } catch (IllegalStateException e) {
            ApiLogger.errorThrowable(logTag(), e);
        }
    }

    /**
     * Called from the tasks' onPostExecute: a full load reports through onFormLoaded, a
     * single-item load through onFormItemsLoaded, and a null result through onLoadFailed with the
     * stored error.
     */
    public interface FormLoadListener {
        void onFormLoaded(FormViewModel result);

        void onLoadFailed(Exception error);

        void onFormItemsLoaded(FormViewModel result);
    }

    /**
     * Loads a whole form for the one id given to execute. It starts with an empty changeGroups
     * map, so the picture groups from every form item of this load collect in one place.
     */
    static class FormLoadTask extends BaseFormTask {

        public FormLoadTask(Context context, LoaderFormRepository.FormLoadListener listener, boolean withFormItems, boolean withComments) {
            super(context, listener, withFormItems, withComments);
            changeGroups = new HashMap<>();
        }

        /**
         * Builds "parent / room (code)": parentRoom "Floor 2", room "Kitchen" and roomCode "K1"
         * give "Floor 2 / Kitchen (K1)". An empty or null room yields null whatever the other two
         * columns hold. getColumnIndexOrThrow throws if any of the three columns is missing.
         */
        public static String getRoomLabel(Cursor cursor) {
            String roomParent = cursor.getString(cursor.getColumnIndexOrThrow("parentRoom"));
            String room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
            String roomCode = cursor.getString(cursor.getColumnIndexOrThrow("roomCode"));

            return StringUtils.isNullOrEmpty(room) ? null : roomParent + " / " + room + " (" + roomCode + ")";
        }

        /**
         * This method returns a list with all ChoiceModels that contain the "selected" value set to True,
         * loaded from the DB.
         */
        private ArrayList<ChoiceModel> markSelectedChoices(String formId, List<ChoiceModel> userChoices, List<ChoiceModel> companyChoices, List<ChoiceModel> roleChoices) {
            // On cancel it returns an empty list before any choice is touched, so nothing is
            // marked as selected.
            if (isCancelled())
                return new ArrayList<>();

            // Users, companies and roles are matched together against one set of in-charge tags
            // for the form.
            List<ChoiceModel> allUsers = new ArrayList<>();
            allUsers.addAll(userChoices);
            allUsers.addAll(companyChoices);
            allUsers.addAll(roleChoices);

            ArrayList<ChoiceModel> selectedNotes = new ArrayList<>();
            FormRepository formRepository = new FormRepository();
            List<KtNoteInCharge> noteInCharges = formRepository.getNoteInCharges(formId);

            // Nested scan over choices and in-charge rows. A choice whose value matches several
            // in-charge tags is added once per match, so the result can hold duplicates. A choice
            // without a value matches nothing.
            for (ChoiceModel choiceModel : allUsers) {
                for (KtNoteInCharge inCharge : noteInCharges) {
                    if (choiceModel.getValue() != null && choiceModel.getValue().equals(inCharge.getTag())) {
                        // The flag is set on the same objects the caller's lists hold, so those
                        // lists show the selection too.
                        choiceModel.setSelected(true);
                        selectedNotes.add(choiceModel);
                    }
                }
            }

            return selectedNotes;
        }

        @Override
        public String getLogTag() {
            return "GetFormTask";
        }


        @Override
        protected FormViewModel doInBackground(String... id) {
            // Only the first argument is read.
            String formId = id[0];
            String message = String.format("Getting FormViewModel from DB. FromID = %s - withFormItems = %s", formId, withFormItemsFlag);
            ApiLogger.debug(getLogTag(), message);

            // The context is weakly held and may already be gone. The error stored here is
            // reported by onPostExecute through onLoadFailed.
            if (contextRef.get() == null) {
                String errorMessage = "Could not get cursor. contextReference.get() returned null";
                error = new NullPointerException(errorMessage);
                return null;
            }

            Uri formUri = FormContentProvider.buildFormUri(formId);
            Cursor cursor = contextRef.get().getContentResolver().query(formUri, null, null, null, null);

            if (cursor == null) {
                error = new NullPointerException("Cursor is null");
                return null;
            }
            // Exactly one row is accepted. Zero or several rows go to the else branch and fail
            // with the row count.
            if (cursor.getCount() > 0 && cursor.getCount() <= 1) {
                cursor.moveToFirst();

                String entityId = CursorUtils.getStringByColumn(cursor, "entityId");
                int formVersion = CursorUtils.getIntByColumn(cursor, "formVersion");
                String title = CursorUtils.getStringByColumn(cursor, "subject");
                // Title and subtitle both read the subject column, so they always hold the same
                // text.
                String subtitle = CursorUtils.getStringByColumn(cursor, "subject");
                String category = CursorUtils.getStringByColumn(cursor, "category");
                String categoryId = CursorUtils.getStringByColumn(cursor, "categoryId");
                String projectId = CursorUtils.getStringByColumn(cursor, "projectId");
                String fromId = CursorUtils.getStringByColumn(cursor, "fromId");
                String meetingId = CursorUtils.getStringByColumn(cursor, "meetingId");
                String meetingTitle = CursorUtils.getStringByColumn(cursor, "meetingTitle");
                String dueDateStr = CursorUtils.getStringByColumn(cursor, "dueDate");
                String formStatusStr = CursorUtils.getStringByColumn(cursor, "formStatus");
                int totalItems = CursorUtils.getIntByColumn(cursor, "totalItems");
                int completedItems = CursorUtils.getIntByColumn(cursor, "completedItems");
                int nonConformItems = CursorUtils.getIntByColumn(cursor, "nonConformItems");
                // These flags are stored as integers, and only the value 1 counts as true.
                boolean isArchived = CursorUtils.getIntByColumn(cursor, "isArchived") == 1;
                boolean isDeleted = CursorUtils.getIntByColumn(cursor, "isDeleted") == 1;
                String reportId = CursorUtils.getStringByColumn(cursor, "reportId");
                boolean isSignatureAllowed = CursorUtils.getIntByColumn(cursor, "isSignatureAllowed") == 1;
                boolean isReadOnly = CursorUtils.getIntByColumn(cursor, "isReadOnly") == 1;
                String roomId = CursorUtils.getStringByColumn(cursor, "roomId");
                // getRoomLabel reads the current row, so it has to run before the cursor is closed
                // below.
                String roomLabel = getRoomLabel(cursor);

                FormStatus formStatus;
                if (StringUtils.isNullOrEmpty(formStatusStr)) {
                    formStatus = FormStatus.ToDo;
                } else {
                    formStatus = FormStatus.fromCode(Integer.parseInt(formStatusStr));
                }
                int templateTypeInt = CursorUtils.getIntByColumn(cursor, "templateType");
                RiskCategory templateType = RiskCategory.fromCode(templateTypeInt);

                // dueDate holds epoch milliseconds as text, so "86400000" becomes one day after
                // the epoch. An empty value leaves the date null.
                Date dueDate = null;
                if (!StringUtils.isNullOrEmpty(dueDateStr)) {
                    long dueDateEpoch = Long.parseLong(dueDateStr);
                    dueDate = new Date(dueDateEpoch);
                }
                // Every column value has already been copied out, and each later step opens its
                // own cursors.
                cursor.close();

                if (isCancelled())
                    return null;

                ArrayList<ChoiceModel> allUsers = loadUserChoices(projectId);
                ArrayList<ChoiceModel> allCompanies = loadCompanyChoices(projectId);
                ArrayList<ChoiceModel> allRoles = loadRoleChoices(projectId);
                // Besides returning the matches, this flags the matching entries inside allUsers,
                // allCompanies and allRoles themselves.
                ArrayList<ChoiceModel> selectedUsers = markSelectedChoices(formId, allUsers, allCompanies, allRoles);

                if (isCancelled())
                    return null;

                // Fetch the Form Items and Sections from the DB
                List<KtFormItem> formItems = null;
                // Items and sections are fetched only when they were requested and the form row
                // has an entityId. Otherwise they stay null.
                if (withFormItemsFlag && entityId != null)
                    formItems = new FormRepository().getFormItems(entityId);
                List<KtFormSection> formSections = null;
                if (withFormItemsFlag && entityId != null)
                    formSections = new FormSectionRepository().getSortedSectionsByForm(entityId);

                // Also reached whenever items were not requested, because both lists are then
                // null. The problem is only logged, and loading goes on with whatever was found.
                if (CollectionUtils.isNullOrEmpty(formItems)
                        || CollectionUtils.isNullOrEmpty(formSections)) {
                    String tag = getLogTag();
                    String warning = "Could not retrieve either the FormItems or FormSections. Fetched %s Items and %s Sections";
                    warning = String.format(warning, CollectionUtils.sizeOrDefault(formItems, 0), CollectionUtils.sizeOrDefault(formSections, 0));
                    ApiLogger.warnReport(tag, "", new NullPointerException(warning), false);
                }

                // Stays empty unless the form row allows signatures.
                List signatures = new ArrayList<>();
                if (isSignatureAllowed)
                    signatures = new FormRepository().getSignatures(entityId);

                Map<String, Cursor> cursorMap = new HashMap<>();
                Map<String, List<Integer>> countMap = new HashMap<>();

                if (withFormItemsFlag) {
                    NoteRepositoryKt noteRepository = new NoteRepositoryKt();
                    NoteCommentRepository commentRepository = new NoteCommentRepository();
                    DocumentRepository documentRepository = new DocumentRepository();

                    // Looper.prepare throws if the thread already has a Looper, hence the check.
                    // Once prepared, the Looper stays with the thread.
                    if (Looper.myLooper() == null)
                        Looper.prepare();

                    if (formItems != null) {

                        for (KtFormItem formItem : formItems) {
                            if (isCancelled())
                                return null;

                            // Each item gets its own note and comment cursors. Both are read
                            // twice, once by buildMatrixCursor and once by countItems, each of
                            // which rewinds to the first row. They are closed only after both
                            // reads.
                            Cursor noteCursor = noteRepository.getLinkedFormItemCursor(contextRef.get(), formItem.getId(), projectId, meetingId);
                            Cursor commentCursor = commentRepository.getNoteCommentsByFormItem(formItem.getId(), projectId);

                            List<EditorState> documentList;


                            // An item without a form id gets no document lookup, so its photo and
                            // document counts are zero.
                            if (formItem.getFormId() != null) {
                                documentList = documentRepository.getDocumentsForItem(formItem.getFormId(), formItem.getId());
                            } else {
                                documentList = new ArrayList<>();
                            }

                            // The MatrixCursor holds copied values, so it stays usable after the
                            // source cursors are closed below. Its groupIntoSections step adds
                            // this item's picture groups to the shared changeGroups.
                            Cursor cursor1 = buildMatrixCursor(formItem.getId(), noteCursor, commentCursor, documentList);
                            List<Integer> countList = countItems(noteCursor, commentCursor, documentList);
                            countMap.put(formItem.getId(), countList);
                            if (noteCursor != null)
                                noteCursor.close();
                            if (commentCursor != null)
                                commentCursor.close();

                            // buildMatrixCursor returns null only on cancel, so such an item gets
                            // a count entry but no cursor entry.
                            if (cursor1 != null) {
                                cursorMap.put(formItem.getId(), cursor1);

                            }


                        }
                    }
                }

                // Form-level notes, loaded only when comments were enabled in the constructor.
                Cursor cursor1 = null;
                if (withCommentsFlag) {
                    NoteRepositoryKt noteRepository = new NoteRepositoryKt();
                    cursor1 = noteRepository.getFormNoteCursor(formId);
                }

                if (isCancelled())
                    return null;

                DocumentRepository repo = new DocumentRepository();
                // General documents are looked up by the report id read from the form row.
                List<Document> generalDocs = repo.getDocumentsByReport(reportId, projectId);
                NoteCommentRepository commentRepository = new NoteCommentRepository();

                // Comments on the form itself are keyed by entityId, not by the form id passed to
                // execute.
                Cursor commentCursor = commentRepository.getNoteCommentsByForm(entityId, projectId);
                // By now this map holds every picture group made for the form items above. Each
                // group is keyed by the generated name written into its row's
                // uidTowardsDocumentMap column.
                Map<String, List<EditorState>> groups1 = changeGroups;

                return new FormViewModel(
                        formStatus,
                        allUsers,
                        allCompanies,
                        allRoles,
                        selectedUsers,
                        meetingTitle,
                        projectId,
                        meetingId,
                        fromId,
                        title,
                        subtitle,
                        dueDate,
                        category,
                        roomId,
                        roomLabel,
                        entityId,
                        categoryId,
                        templateType,
                        totalItems,
                        completedItems,
                        nonConformItems,
                        formItems,
                        formSections,
                        cursorMap,
                        countMap,
                        formVersion,
                        isArchived,
                        isDeleted,
                        signatures,
                        groups1,
                        reportId,
                        generalDocs,
                        isReadOnly,
                        commentCursor,
                        isSignatureAllowed,
                        cursor1
                );

            } else {
                // Reached for zero rows or more than one row. The count goes into the message that
                // onLoadFailed receives.
                String errMsg = "Number of Notes illegal: " + cursor.getCount();
                error = new IllegalStateException(errMsg);
                return null;
            }
        }

        /**
         * Builds one choice per contact row, holding its company. Repeated companies are kept, not
         * merged, and a null cursor gives an empty list.
         */
        private ArrayList<ChoiceModel> loadCompanyChoices(String projectId) {
            if (isCancelled())
                return new ArrayList<>();

            ContactDetailsRepository repository = new ContactDetailsRepository();
            Cursor cursor = repository.getContactsCursorByParticipant(projectId);

            ArrayList<ChoiceModel> parsedList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String company = CursorUtils.getStringByColumn(cursor, "company");
                    parsedList.add(new ChoiceModel(1, company, null));
                }
                cursor.close();
            }
            return parsedList;
        }

        /**
         * Builds one choice per row of getContactCursorByUser, holding its role. Repeats are kept,
         * and a null cursor gives an empty list.
         */
        private ArrayList<ChoiceModel> loadRoleChoices(String projectId) {
            if (isCancelled())
                return new ArrayList<>();

            ContactDetailsRepository repository = new ContactDetailsRepository();
            Cursor cursor = repository.getContactCursorByUser(projectId);

            ArrayList<ChoiceModel> parsedList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String role = CursorUtils.getStringByColumn(cursor, "role");
                    parsedList.add(new ChoiceModel(1, role, null));
                }
                cursor.close();
            }
            return parsedList;
        }

        /**
         * Builds one choice per active contact, carrying the display name, the alias and the user
         * id. A null cursor gives an empty list.
         */
        private ArrayList<ChoiceModel> loadUserChoices(String projectId) {
            if (isCancelled())
                return new ArrayList<>();

            ArrayList<ChoiceModel> parsedList = new ArrayList<>();
            ContactDetailsRepository repository = new ContactDetailsRepository();
            Cursor userCursor = repository.getActiveContactsCursor(projectId);

            if (userCursor != null) {
                while (userCursor.moveToNext()) {
                    String userId = CursorUtils.getStringByColumn(userCursor, "userId");
                    String userName = CursorUtils.getStringByColumn(userCursor, "displayName");
                    String alias = CursorUtils.getStringByColumn(userCursor, "alias");
                    parsedList.add(new ChoiceModel(1, userName, alias, false, false, userId));
                }
                userCursor.close();
            }
            return parsedList;
        }

        /**
         * Runs with doInBackground's result. A cancelled task calls neither callback, and a null
         * result means doInBackground stored the reason in error.
         */
        @Override
        protected void onPostExecute(FormViewModel result) {
            if (listener == null)//If there is no listener do not do anything
                return;

            if (isCancelled())
                return;

            if (result == null)
                listener.onLoadFailed(error);
            else {
                listener.onFormLoaded(result);
            }
        }
    }

    /**
     * Rebuilds the cursor and counts for a single form item. It returns a FormViewModel built only
     * from those two maps and the change groups.
     */
    static class FormItemsLoadTask extends BaseFormTask {

        /**
         * Used in the places where FormLoadTask passes a form item's id: the linked note query,
         * the comment query, the second argument of getDocumentsForItem and the map key.
         */
        private String formId;
        private String meetingId;
        private String projectId;
        /**
         * Passed as the first argument of getDocumentsForItem, where FormLoadTask passes the
         * item's form id.
         */
        private String itemKey;
        private NoteRepositoryKt noteRepository;
        private NoteCommentRepository commentRepository;

        public FormItemsLoadTask(Context context, LoaderFormRepository.FormLoadListener listener, boolean withFormItems, boolean withComments, String formId, String itemKey, String projectId, String meetingId, Map<String, List<EditorState>> changeGroups) {
            super(context, listener, withFormItems, withComments);
            this.formId = formId;
            this.itemKey = itemKey;
            this.projectId = projectId;
            this.meetingId = meetingId;

            noteRepository = new NoteRepositoryKt();
            commentRepository = new NoteCommentRepository();

            // Keeps the caller's map itself, so groups built by this task are added to it. If it
            // is null, groupIntoSections creates a new map.
            this.changeGroups = changeGroups;
        }

        /**
         * Ignores the execute argument; every key comes from the constructor.
         */
        @Override
        protected FormViewModel doInBackground(String... params) {

            if (Looper.myLooper() == null)
                Looper.prepare();

            Map<String, Cursor> cursorMap = new HashMap<>();
            Map<String, List<Integer>> countMap = new HashMap<>();
            Cursor noteCursor = noteRepository.getLinkedFormItemCursor(contextRef.get(), formId, projectId, meetingId);
            Cursor commentCursor = commentRepository.getNoteCommentsByFormItem(formId, projectId);
            DocumentRepository documentRepository = new DocumentRepository();
            List<EditorState> documentList = documentRepository.getDocumentsForItem(itemKey, formId);

            // Counts are taken before the cursor is built, the reverse of FormLoadTask. Both calls
            // rewind the cursors, so the order does not change the result.
            List<Integer> countList = countItems(noteCursor, commentCursor, documentList);

            Cursor cursor = buildMatrixCursor(formId, noteCursor, commentCursor, documentList);
            // The source cursors are closed only after both readers have finished with them.
            if (noteCursor != null)
                noteCursor.close();
            if (commentCursor != null)
                commentCursor.close();

            // A null cursor means buildMatrixCursor saw a cancel. The count list is still stored,
            // and it is empty in that case.
            if (cursor != null) {
                cursorMap.put(formId, cursor);
            }
            countMap.put(formId, countList);

            // Always returns a model, never null.
            return new FormViewModel(cursorMap, countMap, changeGroups);
        }

        @Override
        protected void onPostExecute(FormViewModel result) {
            // Unlike FormLoadTask, this method does not check isCancelled.
            if (listener == null)//If there is no listener do not do anything
                return;

            if (result == null)
                listener.onLoadFailed(error);
            else {
                listener.onFormItemsLoaded(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Holds the shared state and row building for both tasks. Subclasses fill changeGroups through
     * buildMatrixCursor and report failure by setting error and returning null from
     * doInBackground.
     */
    abstract static class BaseFormTask extends BaseAsyncTask<String, Void, FormViewModel> {

        /**
         * Weakly held so a pending task does not keep the context alive; get() may return null
         * once the context is gone.
         */
        protected WeakReference<Context> contextRef;
        /**
         * Written on failure in doInBackground and read in onPostExecute.
         */
        Exception error = null;

        protected boolean withFormItemsFlag = false;
        protected boolean withCommentsFlag;
        protected FormLoadListener listener;

        /**
         * Set by buildItems to the note entry count and the comment row count of the last item
         * built. Each call replaces it.
         */
        protected List<Integer> counts;

        /**
         * Maps each picture group's generated name to the editor states in that group. It may be
         * null until groupIntoSections first needs it.
         */
        protected Map<String, List<EditorState>> changeGroups;

        public BaseFormTask(Context context, FormLoadListener listener, boolean withFormItems, boolean withComments) {
            this.listener = listener;
            contextRef = new WeakReference<>(context);
            withFormItemsFlag = withFormItems;
            withCommentsFlag = withComments;

        }

        /**
         * Walks documentList in order and merges each run of consecutive states that share both
         * the minute of their modified date and their path into one FormPictureItem. States at
         * 10:05:12 and 10:05:40 with path p1, followed by one at 10:06:01 with path p1, give two
         * items, the first holding two states. A different path in between splits a run even if a
         * later state matches again. An empty list adds nothing.
         */
        private void groupIntoSections(List<ReportEntry> result, List<EditorState> documentList) {
            if (isCancelled())
                return;


            // group documentlist into sections
            FormPictureItem toAdd = new FormPictureItem();
            // This random name is the key for the group's states in changeGroups and the value
            // written to uidTowardsDocumentMap.
            toAdd.setName(UUID.randomUUID().toString());
            List<EditorState> stateList = new ArrayList<>();
            int count2 = 0;
            for (EditorState state :
                    documentList) {
                count2++;
                // The first branch runs while the current item has no content yet, that is for the
                // first state of each group; setContent below gives it the state's path.
                if (StringUtils.isNullOrEmpty(toAdd.getContent())) {
                    toAdd.setCreatedDate(roundToMinute(state));
                    // The sort key is the rounded time in milliseconds as text, and it places
                    // picture items among notes and comments when the list is sorted.
                    toAdd.setSortKey(String.valueOf(toAdd.getCreatedDate().getTime()));
                    // If the path is empty, the content stays empty, so the next state also takes
                    // this branch, overwrites the fields and joins the same list.
                    toAdd.setContent(state.getPath());
                    toAdd.setExtra(state.getSummary());
                    toAdd.setTag(state.getQuery());
                    // The state's count becomes the position, which buildMatrixCursor writes to
                    // documentFileType.
                    toAdd.setPosition(state.getCount());


                    stateList.add(state);
                } else {
                    if (roundToMinute(state).equals(toAdd.getCreatedDate()) && toAdd.getContent().equals(state.getPath())) {
                        stateList.add(state);
                    } else {
                        // The finished group goes into the result, and its states are stored under
                        // its name before a new group starts with this state.
                        result.add(toAdd);
                        if (changeGroups == null)
                            changeGroups = new HashMap<>();

                        changeGroups.put(toAdd.getName(), stateList);

                        toAdd = new FormPictureItem();
                        toAdd.setName(UUID.randomUUID().toString());
                        toAdd.setCreatedDate(roundToMinute(state));
                        toAdd.setSortKey(String.valueOf(toAdd.getCreatedDate().getTime()));
                        toAdd.setContent(state.getPath());
                        toAdd.setExtra(state.getSummary());
                        toAdd.setTag(state.getQuery());
                        toAdd.setPosition(state.getCount());
                        stateList = new ArrayList<>();
                        stateList.add(state);
                    }
                }
                // The last state closes the final group, whichever branch it took. Without this
                // step the final group would never be added.
                if (count2 == documentList.size()) {
                    result.add(toAdd);
                    if (changeGroups == null)
                        changeGroups = new HashMap<>();

                    changeGroups.put(toAdd.getName(), stateList);
                }
            }

        }

        /**
         * Truncates to the minute, so 10:05:42.318 becomes 10:05:00.000 and states saved within
         * the same minute compare equal. A missing modified date falls back to the current time,
         * rounded the same way.
         */
        private Date roundToMinute(EditorState state) {
            Calendar instance = Calendar.getInstance();
            if (state.getModifiedDate() != null) {
                instance.setTime(state.getModifiedDate());
            }
            instance.set(Calendar.SECOND, 0); // Clear second
            instance.set(Calendar.MILLISECOND, 0); // Clear millisecond
            return instance.getTime();
        }

        /**
         * Merges note rows, comment rows and picture groups into one list sorted with
         * ReportEntry.sortKeyComparator. The setters store each cursor column in a field of
         * NoteEntry or CommentEntry, and buildMatrixCursor reads them back through the matching
         * getters, so a change here needs the same change there.
         */
        protected List<ReportEntry> buildItems(Cursor noteCursor, Cursor commentCursor, List<EditorState> documentList) {
            if (isCancelled()) {
                return new ArrayList<>();
            }


            List<ReportEntry> result = new ArrayList<>();

            // The do-while runs only when moveToFirstSafely reports a first row. Rows whose type
            // is not "note" are skipped.
            if (CursorUtils.moveToFirstSafely(noteCursor)) {
                do {

                    String label = CursorUtils.getStringByColumn(noteCursor, "type");

                    if ("note".equals(label)) {

                        NoteEntry toAdd = new NoteEntry();
                        toAdd.setDescription(CursorUtils.getStringByColumn(noteCursor, "noteId"));
                        toAdd.setLocation(CursorUtils.getStringByColumn(noteCursor, "subject"));
                        toAdd.setContent(CursorUtils.getStringByColumn(noteCursor, "author"));
                        toAdd.setCreatedBy(CursorUtils.getStringByColumn(noteCursor, "inCharge"));
                        toAdd.setTitle(CursorUtils.getStringByColumn(noteCursor, "meetingId"));
                        toAdd.setWidth(CursorUtils.getIntByColumn(noteCursor, "statusIsDone"));
                        toAdd.setHeight(CursorUtils.getIntByColumn(noteCursor, "statusIsTodo"));
                        toAdd.setVersion(CursorUtils.getIntByColumn(noteCursor, "statusIsBlocked"));
                        toAdd.setThumbnail(CursorUtils.getStringByColumn(noteCursor, "status"));
                        toAdd.setDocumentId(CursorUtils.getStringByColumn(noteCursor, "color"));
                        toAdd.setOwner(CursorUtils.getStringByColumn(noteCursor, "noteNumber"));
                        toAdd.setSortOrder(CursorUtils.getIntByColumn(noteCursor, "isUrgent"));
                        toAdd.setAttachmentCount(CursorUtils.getIntByColumn(noteCursor, "isReadOnly"));
                        toAdd.setReference(CursorUtils.getStringByColumn(noteCursor, "dueDate"));
                        toAdd.setStatus(CursorUtils.getIntByColumn(noteCursor, "attachmentsCount"));
                        toAdd.setPageNumber(CursorUtils.getIntByColumn(noteCursor, "noteVersion"));
                        toAdd.setIndex(CursorUtils.getIntByColumn(noteCursor, "isArchived"));
                        toAdd.setLabel(CursorUtils.getStringByColumn(noteCursor, "modificationDate"));
                        toAdd.setSortKey(CursorUtils.getStringByColumn(noteCursor, "date"));
                        toAdd.setDate(CursorUtils.getStringByColumn(noteCursor, "fromId"));
                        toAdd.setImageUrl(CursorUtils.getStringByColumn(noteCursor, "statusId"));
                        toAdd.setHeading(CursorUtils.getStringByColumn(noteCursor, "role"));
                        toAdd.setFooter(CursorUtils.getStringByColumn(noteCursor, "company"));
                        toAdd.setAuthor(CursorUtils.getStringByColumn(noteCursor, "category"));
                        toAdd.setSubject(CursorUtils.getStringByColumn(noteCursor, "chapter"));
                        toAdd.setTimestamp(CursorUtils.getIntByColumn(noteCursor, "unreadCommentsCount"));
                        toAdd.setPriority(CursorUtils.getIntByColumn(noteCursor, "commentsCount"));
                        toAdd.setStatus(CursorUtils.getIntByColumn(noteCursor, "attachmentsCount"));
                        toAdd.setExtra(CursorUtils.getStringByColumn(noteCursor, "authorAvatar"));
                        toAdd.setTag(CursorUtils.getStringByColumn(noteCursor, "authorId"));

                        result.add(toAdd);
                    }
                } while (CursorUtils.moveToNextSafely(noteCursor));
            }

            // The first value is the number of note entries just built; the second is the raw
            // comment row count.
            counts = new ArrayList<>();
            counts.add(result.size());
            counts.add(commentCursor.getCount());

            if (CursorUtils.moveToFirstSafely(commentCursor)) {
                do {
                    CommentEntry toAdd = new CommentEntry();
                    toAdd.setText(CursorUtils.getStringByColumn(commentCursor, "noteCommentId"));
                    toAdd.setAuthor(CursorUtils.getStringByColumn(commentCursor, "code"));
                    toAdd.setCreatedDate(CursorUtils.getStringByColumn(commentCursor, "comment"));
                    toAdd.setSortKey(CursorUtils.getStringByColumn(commentCursor, "date"));
                    toAdd.setSortOrder(CursorUtils.getIntByColumn(commentCursor, "isRead"));
                    toAdd.setContent(CursorUtils.getStringByColumn(commentCursor, "displayName"));
                    toAdd.setSummary(CursorUtils.getStringByColumn(commentCursor, "formItemId"));
                    toAdd.setExtra(CursorUtils.getStringByColumn(commentCursor, "authorAvatar"));
                    toAdd.setTag(CursorUtils.getStringByColumn(commentCursor, "authorId"));

                    result.add(toAdd);
                } while (CursorUtils.moveToNextSafely(commentCursor));
            }

            // Picture groups are appended after notes and comments, and the sort that follows
            // decides the final order.
            groupIntoSections(result, documentList);

            Collections.sort(result, ReportEntry.sortKeyComparator);

            return result;
        }

        /**
         * Flattens the merged entries into a 38-column MatrixCursor with one row per entry. Each
         * entry type fills only its own columns and leaves the rest as empty strings. Returns null
         * on cancel.
         */
        protected Cursor buildMatrixCursor(String itemKey, Cursor noteCursor, Cursor commentCursor, List<EditorState> documentList) {
            if (isCancelled())
                return null;

            List<ReportEntry> allItems = buildItems(noteCursor, commentCursor, documentList);

            // The column order must match the value order in addRow below; MatrixCursor rejects a
            // row whose length differs from the column count.
            MatrixCursor build = new MatrixCursor(new String[]{
                    "isArchived"
                    , "modificationDate"
                    , "date"
                    , "fromId"
                    , "type"
                    , "noteId"
                    , "noteVersion"
                    , "subject"
                    , "dueDate"
                    , "isUrgent"
                    , "isReadOnly"
                    , "meetingId"
                    , "status"
                    , "author"
                    , "statusId"
                    , "role"
                    , "company"
                    , "statusIsDone"
                    , "statusIsTodo"
                    , "statusIsBlocked"
                    , "color"
                    , "category"
                    , "chapter"
                    , "inCharge"
                    , "noteNumber"
                    , "unreadCommentsCount"
                    , "commentsCount"
                    , "attachmentsCount"
                    , "noteCommentId"
                    , "code"
                    , "comment"
                    , "isRead"
                    , "formItemId"
                    , "uidTowardsDocumentMap"
                    , "documentFileType"
                    , "documentsIds"
                    , "authorAvatar"
                    , "authorId"
            });

            // Carries over from one row to the next; only comment rows replace it
            String formItemId = itemKey;

            // Rows follow the sorted order of allItems, and that order also decides how formItemId
            // carries over. With key K and sorted entries note, comment on item X, note, the three
            // rows get K, X and X.
            for (ReportEntry overviewEntry : allItems) {

                String uid = "";
                String id = "";
                // Every row gets this default in documentFileType, so note and comment rows report
                // the photo type too. Picture items overwrite it with their position.
                int archived = FileType.PHOTO.getId();
                String noteVersion = "";
                String subject = "";
                String dueDate = "";
                String isUrgent = "";
                String isReadOnly = "";
                String meetingId = "";
                String status = "";
                String author = "";
                String statusId = "";
                String role = "";
                String company = "";
                String statusIsDone = "";
                String statusIsTodo = "";
                String statusIsBlocked = "";
                String color = "";
                String category = "";
                String chapter = "";
                String inCharge = "";
                String noteNumber = "";
                String unreadComments = "";
                String commentsCount = "";
                String attachmentsCount = "";
                String commentId = "";
                String commentCode = "";
                String comment = "";
                String isRead = "";
                String authorAvatar = "";
                String authorId = "";

                if (overviewEntry instanceof NoteEntry) {
                    NoteEntry entry = ((NoteEntry) overviewEntry);
                    id = entry.getDescription();
                    // Each getter pairs with a setter in buildItems; for example, noteId was
                    // stored with setDescription and comes back from getDescription.
                    noteVersion = String.valueOf(entry.getPageNumber());
                    subject = entry.getLocation();
                    dueDate = entry.getReference();
                    isUrgent = String.valueOf(entry.getSortOrder());
                    isReadOnly = String.valueOf(entry.getAttachmentCount());
                    meetingId = entry.getTitle();
                    status = entry.getThumbnail();
                    author = overviewEntry.getContent();
                    statusId = entry.getImageUrl();
                    role = entry.getHeading();
                    company = entry.getFooter();
                    statusIsDone = String.valueOf(entry.getWidth());
                    statusIsTodo = String.valueOf(entry.getHeight());
                    statusIsBlocked = String.valueOf(entry.getVersion());
                    color = entry.getDocumentId();
                    category = entry.getAuthor();
                    chapter = entry.getSubject2();
                    inCharge = entry.getCreatedBy();
                    noteNumber = entry.getOwner();
                    unreadComments = String.valueOf(entry.getTimestamp());
                    commentsCount = String.valueOf(entry.getPriority());
                    attachmentsCount = String.valueOf(entry.getStatus());

                    authorAvatar = overviewEntry.getExtra();
                    authorId = overviewEntry.getTag();

                } else if (overviewEntry instanceof CommentEntry) {
                    CommentEntry entry = ((CommentEntry) overviewEntry);
                    commentId = entry.getText();
                    commentCode = entry.getAuthor();
                    comment = entry.getCreatedDate();
                    isRead = String.valueOf(entry.getSortOrder());
                    author = overviewEntry.getContent();

                    formItemId = overviewEntry.getSummary();//TODO check if we need this here

                    authorAvatar = overviewEntry.getExtra();
                    authorId = overviewEntry.getTag();
                } else if (overviewEntry instanceof FormPictureItem) {
                    FormPictureItem entry = ((FormPictureItem) overviewEntry);
                    // The uid ties this row to the group's states in changeGroups.
                    uid = entry.getName();//TODO check if Name or id

                    archived = entry.getPosition();
                    author = overviewEntry.getContent();

                    authorAvatar = overviewEntry.getExtra();
                    authorId = overviewEntry.getTag();
                }


                // The first five values come from fields every entry has, and documentsIds is
                // always an empty string.
                build.addRow(new String[]{
                        String.valueOf(overviewEntry.getIndex()),
                        overviewEntry.getLabel(),
                        overviewEntry.getSortKey(),
                        overviewEntry.getDate(),
                        overviewEntry.getType(),
                        id,
                        noteVersion,
                        subject,
                        dueDate,
                        isUrgent,
                        isReadOnly,
                        meetingId,
                        status,
                        author,
                        statusId,
                        role,
                        company,
                        statusIsDone,
                        statusIsTodo,
                        statusIsBlocked,
                        color,
                        category,
                        chapter,
                        inCharge,
                        noteNumber,
                        unreadComments,
                        commentsCount,
                        attachmentsCount,
                        commentId,
                        commentCode,
                        comment,
                        isRead,
                        formItemId,
                        uid,
                        String.valueOf(archived),
                        "",
                        authorAvatar,
                        authorId
                });
            }
            return build;
        }

        /**
         * Returns a list containing.
         * 0: NOTES
         * 1: COMMENTS
         * 2: PHOTOS
         * 3: DOCS
         */
        protected List<Integer> countItems(Cursor noteCursor, Cursor commentsCursor, List<EditorState> documentList) {
            // On cancel it returns an empty list, so callers that store the result get no counts.
            if (isCancelled())
                return new ArrayList<>();

            List<Integer> countList = new ArrayList<>();

            //Note count
            int count = 0;
            // empty is true when moveToFirstSafely reports a first row.
            boolean empty = CursorUtils.moveToFirstSafely(noteCursor);

            if (empty) {
                do {
                    String label = CursorUtils.getStringByColumn(noteCursor, "type");

                    if ("note".equals(label)) {
                        count++;
                    }
                } while (CursorUtils.moveToNextSafely(noteCursor));
            }
            countList.add(count);

            //Comment count
            countList.add(commentsCursor.getCount());

            int picCount = 0;
            int docCount = 0;

            for (EditorState entry :
                    documentList) {

                // A document whose count equals the photo type id counts as a photo; any other
                // value counts as a document. Counts PHOTO, PHOTO and one other id give 2 photos
                // and 1 document.
                if (entry.getCount() == FileType.PHOTO.getId()) {
                    picCount++;
                } else
                    docCount++;

            }

            countList.add(picCount);
            countList.add(docCount);

            return countList;
        }

    }
}
