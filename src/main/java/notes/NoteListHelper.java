package notes;

import app.notes3.NoteActionHelper;

import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;

import listing.LoadingController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The actions of the note list: status pickers and status changes (through NoteActionHelper),
 * note removal, and the ids of the notes checked in the list. When a background action is done
 * the list is asked to reload.
 */
public class NoteListHelper extends NoteActionHelper implements LoadingController {

    private final Set<String> selectedIds = new HashSet<>();

    public NoteListHelper(LoadingController.OnReloadListener reloadListener) {
        super(reloadListener::onReload);
    }

    /**
     * Request codes 1001 and 1002: the picked status is applied to the notes.
     */
    public void applyChoice(Set<String> noteIds, String statusId) {
        moveNotesToStatus(noteIds, statusId);
    }

    /**
     * Request codes 1003 and 1004: the picked status is applied as a subcontractor.
     */
    public void revertChoice(Set<String> noteIds, String statusId) {
        moveNotesToStatusAsSubcontractor(noteIds, statusId);
    }

    public void dismissPicker() {
        clearPicker();
    }

    /**
     * Marks the note deleted; the deletion is queued for upload.
     */
    public void removeNote(String noteId) {
        new NoteRepositoryKt().markDeletedById(noteId);
        selectedIds.remove(noteId);
    }

    public void selectNote(String noteId, int launchType) {
        selectedIds.add(noteId);
    }

    public void deselectNotes(Set<String> noteIds) {
        selectedIds.removeAll(noteIds);
    }

    public void updateSelection(List<String> noteIds, int launchType) {
        applySelectedIds(noteIds);
    }

    /**
     * A null list clears the selection.
     */
    public void applySelectedIds(List<String> noteIds) {
        selectedIds.clear();
        if (noteIds != null) {
            selectedIds.addAll(noteIds);
        }
    }
}
