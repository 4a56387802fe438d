package app.notes3;

import android.os.Handler;
import android.os.Message;

import app.point.permission.NoteMatcher;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.room.models.notes.KtNote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Note actions that check permissions, run in the background
 * and notify a listener when done.
 */
public abstract class AbstractNoteActions {
    Handler handler;
    protected ActionListener listener;

    public AbstractNoteActions(ActionListener listener) {
        // A Handler built without a Looper binds to the constructor thread's looper, so onDone
        // runs on that thread. Every message triggers onDone, whatever its content.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                AbstractNoteActions.this.listener.onDone();
                return false;
            }
        });
        this.listener = listener;
    }

    /**
     * Wraps one id so it goes through the same bulk path.
     */
    public void archiveNote(String id, int publicationLevel) {
        var list = new ArrayList<String>(1);
        list.add(id);
        archiveNotes(list, publicationLevel);
    }

    public abstract void archiveNotes(List<String> ids, int publicationLevel);


    protected boolean canArchive(KtNote note) {
        try {
            // The note's read-only flag is passed to the permission check, as the details screen
            // does, so an archived note can still be unarchived. Missing meeting, point or status
            // denies the action.
            return PermissionManager.getActionProvider().getPointEditAction(NoteMatcher.PointPermission.POINT_ARCHIVE).allows(note.getMeeting().getId(), note.getFrom().getId(), note.getStatusId().getId(), note.getIsReadOnlyValue());
        } catch (NullPointerException npe) {
            return false;
        }
    }

    public abstract void unarchiveNotes(List<String> set);

    public void unarchiveNoteSet(HashSet<String> set) {
        unarchiveNotes(new ArrayList<>(set));
    }

    public interface ActionListener {
        void onDone();

    }
}
