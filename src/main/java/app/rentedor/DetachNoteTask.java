/*
 * Removes, in the background, the link between one note and its form item, reading both ids from
 * one row of a caller-supplied cursor. It then asks the presenter, on the main thread, to reload
 * that item. The cursor is shared with the caller, and this task moves its position.
 */
package app.rentedor;

import android.database.Cursor;
import android.os.AsyncTask;

import com.solrefen.solrefen.features.forms.fill.FormFillPresenter;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository;
import com.solrefen.solrefen.repository.ktrepositories.LinkedFormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CursorUtils;

/**
 * Detaches a note from a form item, supports cancelling
 */
public class DetachNoteTask extends AsyncTask<Void, Void, String> {
    private int position;
    private Cursor cursor;
    private FormFillPresenter presenter;

    public DetachNoteTask(int position, Cursor cursor, FormFillPresenter presenter) {
        this.position = position;
        this.cursor = cursor;
        this.presenter = presenter;
    }

    public String getTag() {
        return "DetachNoteTask";
    }

    @Override
    protected String doInBackground(Void... ids) {
        KtNote note;
        String itemId = null;
        BaseRepository<KtNote> repository = new NoteRepositoryKt();
        if (!isCancelled()) {
            try {
                // Moves the shared cursor to the target row, since both column reads below depend
                // on this position.
                cursor.moveToPosition(position);
                String id = CursorUtils.getStringByColumn(cursor, "noteId");
                note = repository.findById(id);
                if (note != null) {
                    itemId = CursorUtils.getStringByColumn(cursor, "formItemId");
                    // The link is removed only when both ids are present, but the note change is
                    // still recorded when either id is null.
                    if (id != null && itemId != null) {
                        new LinkedFormItemRepository().removeLink(id, itemId);
                    }
                    repository.recordEntityChange(note);
                } else {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException exc) {
                // A missing note is only logged, so onPostExecute still runs with whatever itemId
                // was read.
                ApiLogger.errorThrowable(getTag(), exc);
            }
        }
        return itemId;
    }

    @Override
    protected void onPostExecute(String itemId) {
        super.onPostExecute(itemId);
        // The item id may be null (reloadFormItem ignores it). FormFillPresenter has no
        // onNoteDetached; reloading the item refreshes its notes.
        if (!isCancelled()) {
            presenter.reloadFormItem(itemId);
        }
    }

}
