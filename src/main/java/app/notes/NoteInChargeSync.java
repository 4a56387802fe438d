/*
 * Reconciles a note's stored in-charge entries with a wanted list of assignees and saves the
 * difference. refresh() must run first, because it fills the toInsert, toDelete and unchanged
 * lists that getChanges(), persistPending() and sync() read. It dedupes the assignees, keeps
 * stored entries that match one of them, marks the rest deleted and builds new entries for
 * assignees with no stored match. An assignee matches by user id when it has an entity id,
 * otherwise by its value against the tag. sync() then saves all entries, only deleted ones or only
 * new ones, depending on its target string. The exception is a note still at version 0 that is not
 * the note held by the shared sync state.
 */
package app.notes;

import app.model.ForeignKey;
import app.model.Note;

import app.intercom.SyncCoordinator;
import app.intercom.SyncTextState;

import android.text.TextUtils;

import com.solrefen.solrefen.repository.ktrepositories.BaseRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoteInChargeSync {

    /**
     * One wanted assignee: a user entity id, or, when that is empty, a text value compared with
     * tags; new entries take the value as tag either way.
     */
    public static class InChargeTarget {
        public String entityId;
        public String value;

        public InChargeTarget(String entityId, String value) {
            this.entityId = entityId;
            this.value = value;
        }
    }

    private List<KtNoteInCharge> unchanged;
    private List<KtNoteInCharge> toInsert;
    private List<KtNoteInCharge> toDelete;
    /**
     * Chooses which repository sync() loads the note from; it stays false unless set through the
     * three-argument constructor.
     */
    private boolean useSharedSource = false;
    private String noteId;
    private List<InChargeTarget> assignees;

    public NoteInChargeSync(String noteId, List<InChargeTarget> assignees) {
        this.noteId = noteId;
        this.assignees = assignees;
    }

    /**
     * Maps picker choices one to one, keeping their order and any duplicates; refresh() dedupes
     * later.
     */
    public static List<InChargeTarget> fromChoices(List<ChoiceModel> choiceModels)  {
        List<InChargeTarget> targets = new ArrayList<>();
        for (ChoiceModel choice : choiceModels) {
            targets.add(new InChargeTarget(choice.getEntityId(), choice.getValue()));
        }
        return targets;
    }

    /**
     * Consumes the first pending assignee that matches, so each assignee pairs with at most one
     * stored entry; removing from the set during iteration works only because the method returns
     * right after.
     */
    private static boolean removeMatch(KtNoteInCharge existing, Set<InChargeTarget> pendingAssignees) {
        for (InChargeTarget assignee : pendingAssignees) {
            if (!TextUtils.isEmpty(assignee.entityId)) {
                if (assignee.entityId.equals(existing.getUserId())) {
                    pendingAssignees.remove(assignee);
                    return true;
                }
            } else if (assignee.value.equals(existing.getTag())) {
                pendingAssignees.remove(assignee);
                return true;
            }
        }
        return false;
    }

    /**
     * A HashSet alone would not dedupe, since InChargeTarget keeps Object identity equality, so
     * each candidate is checked against the kept ones. The kept entry sets the rule: with an
     * entity id it compares ids, otherwise values. E.g. (u1,A), (u1,B), (empty,C), (empty,C) keeps
     * (u1,A) and one (empty,C). The set does not keep input order.
     */
    private static Set<InChargeTarget> dedupe(List<InChargeTarget> rawAssignees) {
        Set<InChargeTarget> unique = new HashSet<>();
        for (InChargeTarget candidate : rawAssignees) {
            boolean exists = false;
            for (InChargeTarget registered : unique) {
                if (!TextUtils.isEmpty(registered.entityId)) {
                    if (registered.entityId.equals(candidate.entityId)) {
                        exists = true;
                        break;
                    }
                } else if (registered.value.equals(candidate.value)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                unique.add(candidate);
            }
        }
        return unique;
    }

    /**
     * Stores both pending lists with saveEntityList; sync() uses this when a version-0 note is not
     * the one held by the sync state.
     */
    private void persistPending() {
        BaseRepository<KtNoteInCharge> repo = new NoteInChargeRepository();
        repo.saveEntityList(toInsert);
        repo.saveEntityList(toDelete);
    }

    public void refresh() {
        // All three lists are recreated on each call, so a second refresh() discards the earlier
        // results.
        List<KtNoteInCharge> currentInCharges = new NoteRepositoryKt().getNoteInCharges(noteId);
        toInsert = new ArrayList<>();
        toDelete = new ArrayList<>();
        unchanged = new ArrayList<>();
        Set<InChargeTarget> pendingAssignees = dedupe(assignees);

        for (KtNoteInCharge existing : currentInCharges) {
            if (removeMatch(existing, pendingAssignees)) {
                unchanged.add(existing);
            } else {
                // Stored entries without a matching assignee are marked deleted and kept in
                // toDelete so that the deletion can be saved.
                new NoteInChargeRepository().markDeleted(existing);
                toDelete.add(existing);
            }
        }
        // Assignees still pending had no stored entry, so each one becomes a new entry linked to
        // the note.
        for (InChargeTarget assignee : pendingAssignees) {
            KtNoteInCharge newInCharge = new KtNoteInCharge();
            new NoteInChargeRepository().initNewEntity(newInCharge);
            newInCharge.setTag(assignee.value);
            newInCharge.setUserId(assignee.entityId);
            newInCharge.setNote(new ForeignKey(noteId));
            toInsert.add(newInCharge);
        }
    }

    public List<KtNoteInCharge> getChanges() {
        // Appends onto toInsert itself. After this call, a later sync() with SYNC_ALL or SYNC_ADD
        // also saves the unchanged entries, and each further call appends them again.
        toInsert.addAll(unchanged);
        return new ArrayList<>(toInsert);
    }

    public void sync(String target) {
        Note note;
        if (useSharedSource) {
            note = new FormRepository().findById(noteId);
        } else {
            note = new NoteRepositoryKt().findById(noteId);
        }
        if (note == null) {
            return;
        }
        // A note at entity version 0 goes through the sync-state check below; any other version
        // goes straight to saving.
        boolean insertedEntities = note.getEntityVersionValue() == 0;
        boolean validInsertion = true;

        // A note at version 0 goes on only when it is the note held by the sync state;
        // otherwise its pending in-charges are stored with persistPending().
        if (insertedEntities) {
            SyncTextState syncState = SyncCoordinator.getInstance().getSyncState();
            // The label is read while holding the sync state's monitor, so code that locks the
            // same object cannot run in between.
            synchronized (syncState) {
                if (!noteId.equals(syncState.label)) {
                    validInsertion = false;
                    persistPending();
                }
            }
        }
        if (!insertedEntities || validInsertion) {
            BaseRepository<KtNoteInCharge> repo = new NoteInChargeRepository();
            // Targets are compared exactly; any other value, including null, saves nothing.
            if ("SYNC_ALL".equals(target)) {
                repo.saveEntities(toInsert);
                repo.saveEntities(toDelete);
            } else if ("SYNC_DELETE".equals(target)) {
                repo.saveEntities(toDelete);
            } else if ("SYNC_ADD".equals(target)) {
                repo.saveEntities(toInsert);
            }
        }
    }

    /**
     * useSharedSource makes sync load the note through FormRepository instead of NoteRepositoryKt.
     */
    public NoteInChargeSync(String noteId, List<InChargeTarget> assignees, boolean useSharedSource) {
        this.noteId = noteId;
        this.useSharedSource = useSharedSource;
        this.assignees = assignees;
    }
}
