/*
 * Loads each note id passed to execute on a background thread, attaches a new linked form item for
 * this task's form and item to each note, and saves them all in one batch. Afterwards, on the main
 * thread, it asks the presenter to reload that item. The form id, item id and presenter are fixed
 * at construction, while the note ids arrive as execute arguments.
 */
package app.rentedor;

import android.os.AsyncTask;

import com.solrefen.solrefen.features.forms.fill.FormFillPresenter;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.LinkedFormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds existing notes to a form, supports cancelling
 */
public class AddExistingNoteTask extends AsyncTask<String, Void, List<KtNote>> {
    private String formId;
    private String itemId;
    private NoteRepositoryKt repository = new NoteRepositoryKt();
    private FormFillPresenter presenter;

    public AddExistingNoteTask(String itemId, String formId, FormFillPresenter presenter) {
        this.formId = formId;
        this.itemId = itemId;
        this.presenter = presenter;
    }

    public String getTag() {
        return "AddExistingNoteTask";
    }

    @Override
    protected final List<KtNote> doInBackground(String... ids) {
        List<KtNote> notes = new ArrayList<>();
        try {
            for (String id : ids) {
                if (isCancelled()) {
                    return notes;
                }
                KtNote theNote = repository.findById(id);
                if (theNote != null) {
                    // A note may come back with no form item list, so one is created first so that
                    // the add below does not hit null.
                    if (theNote.getFormItems() == null) {
                        theNote.setFormItems(new ArrayList<>());
                    }
                    theNote.getFormItems().add(new LinkedFormItemRepository().createLinkedFormItem(id, formId, itemId));
                    notes.add(theNote);
                } else {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            }
            repository.saveEntities(notes);
        } catch (EntityException exc) {
            ApiLogger.errorThrowable(getTag(), exc);
        }
        return notes;
    }

    @Override
    protected void onPostExecute(List<KtNote> notes) {
        super.onPostExecute(notes);
        // The reload runs even when the save failed, because entity errors are only logged.
        if (!isCancelled()) {
            presenter.reloadFormItem(itemId);
        }
    }

}
