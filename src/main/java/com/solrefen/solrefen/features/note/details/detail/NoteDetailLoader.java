/*
 * Loads one note's details and related choice lists in asynchronous tasks and hands the results to
 * callbacks. loadNoteDetail and loadNoteDetailWithOptions start a GetNoteDetailTask. Its
 * doInBackground reads the single note row from the note content provider, then asks repositories
 * for statuses, contacts, companies, roles, in-charge selections, optional attachments and custom
 * fields, and packs all of it into a NoteViewModel that onPostExecute passes to
 * NoteDetailCallback. loadCustomFields runs LoadCustomFieldsTask, which maps stored custom fields
 * to CustomFieldModel objects for CustomFieldsCallback. updateNote writes edits straight through
 * the note repository.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.NoteContentProvider;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.customfields.KtCustomField;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import app.fragments.BaseAsyncTask;
import customfields.CustomFieldModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoteDetailLoader {

    /**
     * For each started detail task with a non-null callback, exactly one of these two methods is
     * called, and onNoteLoadFailed is the one whenever the task produced no model.
     */
    public interface NoteDetailCallback {
        void onNoteLoaded(NoteViewModel noteViewModel);

        void onNoteLoadFailed();
    }

    /**
     * Called only when at least one custom field exists; an empty or null result produces no call
     * at all.
     */
    public interface CustomFieldsCallback {
        void onCustomFieldsLoaded(List<CustomFieldModel> customFieldModelList);
    }

    /**
     * Held strongly here, but each detail task keeps only a weak reference to it.
     */
    private Context context;

    public NoteDetailLoader(Context context) {
        this.context = context;
    }

    public String getLogTag() {
        return "LoaderNoteRepository";
    }

    /**
     * Same as loadNoteDetailWithOptions with isSubContractor false, so statuses come from the
     * note's meeting.
     */
    public void loadNoteDetail(String noteId, NoteDetailCallback noteDetailCallback, boolean fetchAttachments) {
        loadNoteDetailWithOptions(noteId, noteDetailCallback, fetchAttachments, false);
    }

    public void loadNoteDetailWithOptions(String noteId, NoteDetailCallback noteDetailCallback, boolean fetchAttachments,
                                          boolean isSubContractor) {
        // An IllegalStateException while creating or starting the task is only logged, and the
        // callback then receives neither success nor failure.
        try {
            GetNoteDetailTask task = new GetNoteDetailTask(context, noteDetailCallback, fetchAttachments, isSubContractor);
            task.execute(noteId);
        } catch (IllegalStateException exception) {

            ApiLogger.errorThrowable(getLogTag(), exception);
        }
    }

    public void updateNote(String id,
                           String subject,
                           String categoryId,
                           int location,
                           String roomId,
                           String resourceId,
                           Date deadline) {
        // Runs on the caller's thread, not in a task, and reports nothing back.
        new NoteRepositoryKt().updateNote(id, subject, categoryId, location, roomId, resourceId, deadline);
    }

    /**
     * The task holds the callback strongly and calls it from onPostExecute.
     */
    public void loadCustomFields(String noteId, CustomFieldsCallback customFieldsCallback) {
        LoadCustomFieldsTask task = new LoadCustomFieldsTask(customFieldsCallback);
        task.execute(noteId);
    }

    /**
     * Every way doInBackground can fail returns null: the context was collected, the cursor is
     * null, the row count is not one, or the cursor cannot move to its first row. onPostExecute
     * turns that null into onNoteLoadFailed.
     */
    static class GetNoteDetailTask extends BaseAsyncTask<String, Void, NoteViewModel> {

        private NoteDetailCallback callback;
        /**
         * Weak so a pending task does not keep the context alive; if the context has been
         * collected by the time the task runs, the load fails.
         */
        private WeakReference<Context> contextWeakReference;
        private boolean fetchAttachments;
        private boolean isSubContractor = false;

        public GetNoteDetailTask(Context context, NoteDetailCallback callback, boolean fetchAttachments,
                                 boolean isSubContractor) {
            this.callback = callback;
            this.contextWeakReference = new WeakReference<Context>(context);
            this.fetchAttachments = fetchAttachments;
            this.isSubContractor = isSubContractor;
        }

        @Override
        public String getLogTag() {
            return "GetNoteDetailTask";
        }

        @Override
        protected NoteViewModel doInBackground(String... params) {
            if (contextWeakReference.get() == null) {
                return null;
            }

            // Only the first parameter is read, so execute must be given the note id first.
            String noteId = params[0];

            Uri uri = NoteContentProvider.noteUri(noteId);

            // All columns of the note URI are requested, and each read below goes through
            // getColumnIndexOrThrow, so a column the provider lacks throws
            // IllegalArgumentException.
            Cursor cursor = contextWeakReference.get().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                final int count = cursor.getCount();
                NoteViewModel result = null;
                // Requires exactly one row: 0 means the note is missing and 2 or more means the id
                // matches several rows; both cases are logged below and yield null.
                if (count > 0 && count <= 1) {
                    if (CursorUtils.moveToFirstSafely(cursor)) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow("entityId"));
                        String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
                        String text = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
                        String category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
                        String categoryId = cursor.getString(cursor.getColumnIndexOrThrow("categoryId"));
                        // Reads the parentRoom and room columns of the current row, e.g.
                        // parentRoom Floor 2 and room Kitchen give Floor 2 / Kitchen, while an
                        // empty room gives null.
                        String location = buildRoomPath(cursor);
                        String roomId = cursor.getString(cursor.getColumnIndexOrThrow("roomId"));
                        String resourceId = cursor.getString(cursor.getColumnIndexOrThrow("projectId"));
                        String fromId = cursor.getString(cursor.getColumnIndexOrThrow("fromId"));
                        String statusId = cursor.getString(cursor.getColumnIndexOrThrow("statusId"));
                        String meetingId = cursor.getString(cursor.getColumnIndexOrThrow("meetingId"));
                        String meeting = cursor.getString(cursor.getColumnIndexOrThrow("meetingTitle"));
                        String dueDateString = cursor.getString(cursor.getColumnIndexOrThrow("dueDate"));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
                        Date dueDate = null;
                        // A null or empty dueDate column leaves dueDate null; otherwise the text
                        // is parsed as a long, and a non-numeric value throws
                        // NumberFormatException.
                        if (!StringUtils.isNullOrEmpty(dueDateString)) {
                            long seconds = Long.parseLong(dueDateString);
                            dueDate = new Date(seconds);
                        }

                        // The sender's display name is looked up by sender id within the note's
                        // project.
                        String from = new ContactDetailsRepository().getDisplayNameOf(fromId, resourceId);
                        // The flag is read as an integer, so any non-zero value counts as urgent.
                        boolean isUrgent = cursor.getInt(cursor.getColumnIndexOrThrow("isUrgent")) != 0;
                        int locationPosition = cursor.getInt(cursor.getColumnIndexOrThrow("location"));

                        // The note cursor is closed once all its columns are read, before the
                        // repository queries below.
                        cursor.close();

                        ArrayList<ChoiceModel> statuses = new ArrayList<>();
                        NoteProjectStatusRepository noteProjectStatusRepository = new NoteProjectStatusRepository();

                        // Subcontractors get all statuses of the project, while other users get
                        // only the statuses for the note's meeting. Each status becomes a
                        // ChoiceModel carrying the status id and color.
                        for (KtNoteProjectStatus model : isSubContractor ?
                                noteProjectStatusRepository.getAllStatuses(resourceId)
                                : noteProjectStatusRepository.getStatusesForMeeting(resourceId, meetingId)) {

                            // Subcontractor labels come from statusLabel's completed/open/received
                            // wording instead of the status's own text.
                            String statusLabel = isSubContractor ? statusLabel(model) : model.toString();
                            ChoiceModel choiceModel = new ChoiceModel(1, statusLabel, model.getId());
                            choiceModel.setColor(model.getColor());
                            statuses.add(choiceModel);
                        }

                        // These three lists feed both the view model and selectInCharges, which
                        // marks the choices already in charge of the note.
                        ArrayList<ChoiceModel> allContacts = loadUserChoices(resourceId);
                        ArrayList<ChoiceModel> allCompanies = loadCompanyChoices(resourceId);
                        ArrayList<ChoiceModel> allRoles = loadRoleChoices(resourceId);
                        ArrayList<ChoiceModel> selectedContacts = selectInCharges(noteId, allContacts, allCompanies, allRoles);

                        Cursor noteCursor = null;
                        // Without fetchAttachments the form cursor stays null in the view model.
                        if (fetchAttachments) {
                            noteCursor = new FormRepository().getCursorByNoteId(noteId);
                        }
                        List<CustomFieldModel> customFieldModelList = new CustomFieldRepository().buildFieldModels(noteId, resourceId);

                        result = new NoteViewModel(id, resourceId, meetingId, meeting, fromId, subject, text, locationPosition,
                                location, dueDate, roomId, category, categoryId, statusId, statuses, allContacts, allCompanies,
                                allRoles, selectedContacts, isUrgent, source, noteCursor,
                                customFieldModelList, from);
                    } else {
                        result = null;
                    }

                } else {
                    // Reached for 0 rows or more than 1; for example, 2 rows for one id logs
                    // Number of Notes illegal (2) for that noteId.
                    String exceptionText = String.format("Number of Notes illegal (%s) for noteId %s", cursor.getCount(), noteId);
                    ApiLogger.errorThrowable(getLogTag(), new IllegalStateException(exceptionText));
                    result = null;
                }
                return result;
            }

            return null;
        }

        /**
         * Returns the contact, company and role choices that match the note's in-charge records
         * and sets selected on each match. The choices are first merged into a HashSet, so choices
         * that are equal under ChoiceModel's equality are checked only once.
         */
        private ArrayList<ChoiceModel> selectInCharges(String noteId, ArrayList<ChoiceModel> allContacts, ArrayList<ChoiceModel> allCompanies, ArrayList<ChoiceModel> allRoles) {
            Set<ChoiceModel> intialChoices = new HashSet<>();
            intialChoices.addAll(allContacts);
            intialChoices.addAll(allCompanies);
            intialChoices.addAll(allRoles);

            ArrayList<ChoiceModel> selectedChoiceModels = new ArrayList<>();
            List<KtNoteInCharge> noteInCharges = new NoteRepositoryKt().getNoteInCharges(noteId);
            for (ChoiceModel choiceModel : intialChoices) {
                for (KtNoteInCharge inCharge : noteInCharges) {
                    // A choice with an entity id is matched against the in-charge user id; a
                    // choice without one is matched by its value against the in-charge tag.
                    if (choiceModel.getEntityId() != null) {//contact
                        if (choiceModel.getEntityId().equals(inCharge.getUserId())) {
                            choiceModel.setSelected(true);
                            selectedChoiceModels.add(choiceModel);
                        }
                    } else {//other
                        if (choiceModel.getValue() != null && choiceModel.getValue().equals(inCharge.getTag())) {
                            choiceModel.setSelected(true);
                            selectedChoiceModels.add(choiceModel);
                        }
                    }
                }
            }
            return selectedChoiceModels;
        }

        /**
         * Done is checked before to-do, so a status flagged as both is labelled completed, and one
         * flagged as neither is labelled received.
         */
        private String statusLabel(KtNoteProjectStatus status) {
            if (status.getIsDoneValue()) {
                return SolreFenApplication.getInstance().getString(R.string.status_completed);
            } else if (status.getIsTodoValue()) {
                return SolreFenApplication.getInstance().getString(R.string.status_open);
            } else {
                return SolreFenApplication.getInstance().getString(R.string.status_received);
            }
        }

        /**
         * Builds one choice per row of the participant contacts cursor, labelled by its company
         * column; a null cursor gives an empty list.
         */
        private ArrayList<ChoiceModel> loadCompanyChoices(String projectId) {
            Cursor cursor = new ContactDetailsRepository().getContactsCursorByParticipant(projectId);
            ArrayList<ChoiceModel> companyChoiceModels = new ArrayList<>();
            if (cursor != null) {
                while (CursorUtils.moveToNextSafely(cursor)) {
                    String text = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                    ChoiceModel choiceModel = new ChoiceModel(1, text, null);
                    companyChoiceModels.add(choiceModel);
                }
                cursor.close();
            }
            return companyChoiceModels;
        }

        /**
         * Builds one choice per row of the user contacts cursor, labelled by its role column; a
         * null cursor gives an empty list.
         */
        private ArrayList<ChoiceModel> loadRoleChoices(String projectId) {
            Cursor cursor = new ContactDetailsRepository().getContactCursorByUser(projectId);
            ArrayList<ChoiceModel> roleChoiceModels = new ArrayList<>();
            if (cursor != null) {
                while (CursorUtils.moveToNextSafely(cursor)) {
                    String text = cursor.getString(cursor.getColumnIndexOrThrow("role"));
                    ChoiceModel choiceModel = new ChoiceModel(1, text, null);
                    roleChoiceModels.add(choiceModel);
                }
                cursor.close();
            }
            return roleChoiceModels;
        }

        /**
         * Each contact choice gets displayName as its text, alias as its subtitle and the userId
         * column as the final constructor argument.
         */
        private static ArrayList<ChoiceModel> loadUserChoices(String projectId) {
            Cursor cursor = new ContactDetailsRepository().getActiveContactsCursor(projectId);
            ArrayList<ChoiceModel> userChoiceModels = new ArrayList<>();
            if (cursor != null) {
                while (CursorUtils.moveToNextSafely(cursor)) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
                    String text = cursor.getString(cursor.getColumnIndexOrThrow("displayName"));
                    String subtitle = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
                    ChoiceModel choiceModel = new ChoiceModel(1, text,
                            subtitle, false,
                            false, name);
                    userChoiceModels.add(choiceModel);
                }
                cursor.close();
            }
            return userChoiceModels;
        }

        @Override
        protected void onPostExecute(NoteViewModel noteViewModel) {
            // With a null callback the result is dropped, including the failure case.
            if (callback == null) {
                return;
            }

            if (noteViewModel == null) {
                callback.onNoteLoadFailed();
            } else {
                callback.onNoteLoaded(noteViewModel);
            }
        }
    }

    /**
     * Public and static so any cursor with parentRoom and room columns can be formatted; the
     * cursor must already be on a row.
     */
    public static String buildRoomPath(Cursor cursorNote) {
        String parentRoom = cursorNote.getString(cursorNote.getColumnIndexOrThrow("parentRoom"));
        String location = cursorNote.getString(cursorNote.getColumnIndexOrThrow("room"));
        return StringUtils.isNullOrEmpty(location)
                ? null
                : parentRoom + " / " + location;
    }

    /**
     * Converts a note's stored custom fields into CustomFieldModel objects that carry only id,
     * title, type and template.
     */
    static class LoadCustomFieldsTask extends BaseAsyncTask<String, Void, List<KtCustomField>> {
        private CustomFieldsCallback callback;

        public LoadCustomFieldsTask(CustomFieldsCallback callback) {
            this.callback = callback;
        }

        @Override
        protected List<KtCustomField> doInBackground(String... strings) {
            String noteId = strings[0];
            return new CustomFieldRepository().getCustomFields(noteId);
        }

        @Override
        protected void onPostExecute(List<KtCustomField> ktCustomFieldList) {
            // The callback fires only for a non-empty list on a task that has not been cancelled.
            if (!CollectionUtils.isNullOrEmpty(ktCustomFieldList)) {
                if (isCancelled()) {
                    return;
                }
                List<CustomFieldModel> customFieldModelList = new ArrayList<>();
                for (KtCustomField customField : ktCustomFieldList) {
                    CustomFieldModel customFieldModel = new CustomFieldModel(null,
                            customField.getId(),
                            customField.getTitle(),
                            customField.getType(),
                            null,
                            customField.getTemplate(),
                            null);
                    customFieldModelList.add(customFieldModel);
                }
                callback.onCustomFieldsLoaded(customFieldModelList);
            }
        }
    }

}
