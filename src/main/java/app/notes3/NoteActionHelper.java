/*
 * Shows status pickers for notes and runs batch archive, unarchive and status-change actions on
 * new threads. Each background batch loads every note by id and checks its permission. Notes
 * already in the target state are skipped. After the batch it sends an empty message to the
 * inherited handler, which calls listener.onDone on the looper thread of the thread that built
 * this helper. Picker request codes tell apart the scope and the subcontractor variant: 1001 to
 * 1004.
 */
package app.notes3;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import app.access.ActionProvider;
import app.permission.ItemPolicy;
import app.point.permission.NoteMatcher;
import app.ui.attrs.PermissionManager;
import tasks.AsyncRunner;
import tasks.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoteActionHelper extends AbstractNoteActions {

    /**
     * Holds the most recently shown picker. showPicker replaces it and clearPicker drops it.
     */
    private ChoicePickerFragment picker;

    public NoteActionHelper(ActionListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Shows the status picker for the given scope.
     * 0 : project
     * 1 : meeting
     * 2 : document
     */
    public void showStatusChoices(FragmentManager manager, final int type, String projectId, String meetingId, String documentId) {
        List<KtNoteProjectStatus> statuses = null;
        List<ChoiceModel> choices;
        List<ChoiceModel> selectedChoices = new ArrayList<>();
        final int requestCode;
        ItemPolicy itemPolicy;
        boolean asSubcontractor = false;
        // Only types 0, 1 and 2 load statuses. Any other type leaves statuses null, and
        // buildChoices then gives an empty picker. In case 2 the projectId argument is ignored,
        // and the project is looked up from the document instead.
        switch (type) {
            case 0:
                statuses = new NoteProjectStatusRepository().getStatusesByProject(projectId);
                break;
            case 1:
                itemPolicy = PermissionManager.getActionProvider().getFormAction(ItemPolicy.ItemAction.VIEW_STATUSES_AS_SUBCONTRACTOR);
                asSubcontractor = itemPolicy.canModify(meetingId);
                statuses = new NoteProjectStatusRepository().getStatusesForMeeting(projectId, meetingId);
                break;
            case 2:
                String projectIdFromDocument = new DocumentRepository().getProjectIdByDocumentId(documentId);
                statuses = new NoteProjectStatusRepository().getStatusesByProject(projectIdFromDocument);
        }

        // This is true only in case 1, when the subcontractor view policy allows the meeting. The
        // meeting statuses are then replaced by all project statuses and shown with short labels
        // under code 1004. selectedChoices stays empty on every path of this method.
        if (asSubcontractor) {
            statuses = new NoteProjectStatusRepository().getAllStatuses(projectId);
            requestCode = 1004;
        } else {
            requestCode = 1001;
        }
        choices = buildChoices(statuses, asSubcontractor);
        showPicker(manager, requestCode, choices, selectedChoices);
    }

    /**
     * Loads the status choices of a note in the background and shows the picker.
     *
     * @param manager          FragmentManager
     * @param noteId           KtNote Id
     * @param forSubcontractor Subcontractor statuses use shorter strings.
     */
    public void showStatusPicker(FragmentManager manager, String noteId, boolean forSubcontractor) {
        KtNote note;
        // The note is loaded on the calling thread. If it is missing, the error is logged and the
        // method returns without a picker and without notifying the listener.
        try {
            note = new NoteRepositoryKt().findById(noteId);
            if (note == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            return;
        }
        // Pass-by-reference
        var choices = new ArrayList[]{new ArrayList<>()};
        var selectedChoices = new ArrayList[]{new ArrayList<>()};
        AsyncRunner.run(SolreFenApplication.getAppContext(), () -> loadStatusChoices(forSubcontractor, note, choices, selectedChoices), new TaskCallback<Void>() {
            @Override
            public void onError(Context context, Exception e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }

            @Override
            public void onSuccess(Context context, Void unused) {
                // 1003 and 1002 mark pickers opened for a single note, so they are kept apart from
                // the 1001 and 1004 of showStatusChoices.
                final int requestCode;
                if (forSubcontractor) {
                    requestCode = 1003;
                } else {
                    requestCode = 1002;
                }
                showPickerFor(NoteActionHelper.this, manager, requestCode, choices[0], selectedChoices[0]);
            }
        });
    }

    private void showPicker(FragmentManager manager, int requestCode, List<ChoiceModel> choices, List<ChoiceModel> selectedChoices) {
        // Builds a clearable picker with one selectable list under an empty title.
        this.picker = new ChoicePickerBuilder(requestCode).enableClearable().addSelectableList("", choices, selectedChoices).build();
        this.picker.show(manager, null);
    }

    static void showPickerFor(
            NoteActionHelper are,
            FragmentManager manager,
            int requestCode,
            List<ChoiceModel> choices,
            List<ChoiceModel> selectedChoices
    ) {
        are.showPicker(manager, requestCode, choices, selectedChoices);
    }

    /**
     * Build picker choices from db entities
     *
     * @param statuses        Status entities to inflate picker
     * @param isSubcontractor Subcontractor statuses use shorter strings.
     */
    private List<ChoiceModel> buildChoices(List<KtNoteProjectStatus> statuses, boolean isSubcontractor) {
        List<ChoiceModel> choices = new ArrayList<>();
        // A null list yields no choices. Each status becomes a choice of type 1 carrying the
        // status id, labelled with either a short label or its toString.
        if (statuses == null) {
            return choices;
        }
        for (var status : statuses) {
            choices.add(new ChoiceModel(
                    1,
                    isSubcontractor ? statusLabel(status) : status.toString(),
                    status.getId()
            ));
        }
        return choices;
    }

    private String statusLabel(KtNoteProjectStatus status) {
        if (status.getIsDoneValue()) {
            return SolreFenApplication.getInstance().getString(R.string.status_done);
        } else if (status.getIsTodoValue()) {
            return SolreFenApplication.getInstance().getString(R.string.status_todo);
        } else {
            return SolreFenApplication.getInstance().getString(R.string.status_blocked);
        }
    }

    private boolean canEditStatus(KtNote note) {
        try {
            // Unlike canArchive, the last argument here is the note's archived flag. A missing
            // meeting, author or status raises NullPointerException, which denies the edit.
            return PermissionManager.getActionProvider().getPointEditAction(NoteMatcher.PointPermission.POINT_EDIT_STATUS).allows(note.getMeeting().getId(), note.getFrom().getId(), note.getStatusId().getId(), note.getIsArchivedValue());
        } catch (NullPointerException npe) {
            return false;
        }

    }

    private boolean canEditStatusAsSubcontractor(KtNote note) {
        try {
            return PermissionManager.getActionProvider().getPointEditAction(NoteMatcher.PointPermission.POINT_EDIT_STATUS_AS_SUBCONTRACTOR).allows(note.getMeeting().getId(), note.getFrom().getId(), note.getStatusId().getId(), note.getIsArchivedValue());
        } catch (NullPointerException npe) {
            return false;
        }

    }

    @Override
    public void archiveNotes(List<String> ids, int publicationLevel) {
        // The ids are copied before the thread starts, so later changes to the caller's list do
        // not reach the worker.
        var idsClone = new ArrayList<>(ids);
        new Thread(
                () -> archiveNotes2(idsClone, publicationLevel)
        ).start();
    }

    private void archiveNotes2(List idsClone, int publicationLevel) {
        try {
            for (Object nid : idsClone) {
                var id = (String) nid;
                // A missing note throws and ends the whole loop, so the ids after it are not
                // processed. The handler is still messaged below.
                KtNote note = new NoteRepositoryKt().findById(id);
                if (note == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                // Notes the user may not archive, and notes already archived, are skipped.
                // Archiving itself is done through publishNote at the given publication level.
                if (!canArchive(note) || note.getIsArchivedValue()) {
                    continue;
                }
                new NoteRepositoryKt().publishNote(note, publicationLevel);
            }
        } catch (EntityException entityException) {
            ApiLogger.errorThrowable(getLogTag(), entityException);
        }
        // The message is sent once per batch, after success or a logged error, so the listener
        // gets one onDone per call.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void unarchiveNotes(List<String> ids) {
        var idsClone = new ArrayList<>(ids);
        new Thread(
                () -> unarchiveNotes2(idsClone)
        ).start();
    }

    private void unarchiveNotes2(List idsClone) {
        try {
            for (Object nid : idsClone) {
                var id = (String) nid;
                KtNote note = new NoteRepositoryKt().findById(id);
                if (note == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                // This mirrors archiveNotes2. It uses the same archive permission, but only acts
                // on notes that are currently archived.
                if (!canArchive(note) || !note.getIsArchivedValue()) {
                    continue;
                }
                new NoteRepositoryKt().resetNoteAndRefreshDocuments(note);
            }
        } catch (EntityException entityException) {
            ApiLogger.errorThrowable(getLogTag(), entityException);
        }
        handler.sendEmptyMessage(0);
    }

    public void moveNotesToStatus(Set<String> ids, String statusId) {
        HashSet idsClone = new HashSet<>(ids);
        new Thread(
                () -> doMoveNotesToStatus(statusId, idsClone)
        ).start();
    }

    public void moveNotesToStatusAsSubcontractor(Set<String> ids, String statusId) {
        HashSet idsClone = new HashSet<>(ids);
        new Thread(
                () -> doMoveNotesToStatusAsSubcontractor(idsClone, statusId)
        ).start();
    }

    /**
     * Runs synchronously on the caller's thread and does not notify the listener.
     */
    public void processNote(String noteId) {
        new NoteRepositoryKt().saveNoteBaseById(noteId);
    }

    private void doMoveNotesToStatus(String statusId, HashSet idsClone) {
        try {
            // The target status is looked up once for the whole batch. It may be null, in which
            // case the manager-only check below is skipped.
            KtNoteProjectStatus newStatus = new NoteProjectStatusRepository().findById(statusId);
            ActionProvider actionProvider = PermissionManager.getActionProvider();

            for (Object o : idsClone) {
                var id = (String) o;
                KtNote note = new NoteRepositoryKt().findById(id);

                if (note == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                // Notes already in the target status, and notes whose status the user may not
                // edit, are skipped.
                if ((note.getStatusId().getId() != null && note.getStatusId().getId().equals(statusId)) || !canEditStatus(note)) {
                    continue;
                }

                // A status flagged for the meeting manager only is applied just to notes whose
                // meeting has the feature enabled in the action provider.
                if (newStatus != null && newStatus.getIsOnlyUsedByMeetingManagerValue() && !actionProvider.isFeatureEnabled(note.getMeeting().getId())) {
                    continue;
                }


                new NoteRepositoryKt().changeNoteStatus(note, statusId);
            }
        } catch (Exception e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }

        handler.sendEmptyMessage(0);
    }

    private void doMoveNotesToStatusAsSubcontractor(HashSet idsClone, String statusId) {
        try {
            for (Object o : idsClone) {
                var id = (String) o;
                KtNote note = new NoteRepositoryKt().findById(id);

                if (note == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                // Uses the subcontractor edit permission. There is no manager-only status check in
                // this variant.
                if ((note.getStatusId().getId() != null && note.getStatusId().getId().equals(statusId)) || !canEditStatusAsSubcontractor(note)) {
                    continue;
                }

                new NoteRepositoryKt().changeNoteStatus(note, statusId);
            }

        } catch (EntityException entityException) {
            ApiLogger.errorThrowable(getLogTag(), entityException);
        }

        handler.sendEmptyMessage(0);
    }

    public String getLogTag() {
        return "NoteActionHelper";
    }

    public void clearPicker() {
        this.picker = null;
    }

    /**
     * Mutate pass-by-reference arguments. To be used in AsyncRunner.
     *
     * @param forSubcontractor Subcontractor statuses use shorter strings.
     * @param note             KtNote whose statuses are loaded
     * @param choices          List of choice models, mutated
     * @param selectedList     List of selected choice models, mutated
     * @return Void return value for use with AsyncRunner
     */
    private Void loadStatusChoices(boolean forSubcontractor, KtNote note, List[] choices, List[] selectedList) throws Exception {
        List<ChoiceModel> choiceModels;
        List<ChoiceModel> selected;
        final List<KtNoteProjectStatus> statuses;
        // The subcontractor view lists all project statuses. The regular view lists the statuses
        // for the note's meeting.
        if (forSubcontractor) {
            statuses = new NoteProjectStatusRepository().getAllStatuses(note.getProject().getId());
        } else {
            statuses = new NoteProjectStatusRepository().getStatusesForMeeting(note.getProject().getId(), note.getMeeting().getId());
        }
        choiceModels = buildChoices(statuses, forSubcontractor);
        KtNoteProjectStatus currentStatus = new NoteProjectStatusRepository().findById(note.getStatusId().getId());
        // The note's current status is wrapped in a one-element list, so it goes through the same
        // labelling as the full choice list.
        selected = buildChoices(new ArrayList<>(Collections.singletonList(currentStatus)), forSubcontractor);
        // Pass-by-reference
        choices[0] = choiceModels;
        selectedList[0] = selected;
        return null;
    }
}
