package readupload;

import app.api.params.NoteParams;
import app.network.WebServiceManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.NoteToMarkAsReadRepository;
import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Response;

/**
 * Sends the notes marked read while offline (GET updatenoteisread) and takes each one off the
 * queue once the server has answered 200. One pass runs at a time; a failed note stays queued for
 * the next pass.
 */
public class ReadUploader {

    private final AtomicBoolean running = new AtomicBoolean(false);
    private final NoteToMarkAsReadRepository repository = new NoteToMarkAsReadRepository();

    public void start() {
        if (!running.compareAndSet(false, true)) {
            ApiLogger.debug(getLogTag(), "Read upload already running");
            return;
        }
        SolreFenApplication.getInstance().getNetworkExecutor().execute(() -> {
            try {
                uploadAll();
            } finally {
                running.set(false);
            }
        });
    }

    private void uploadAll() {
        List<KtNoteToMarkAsRead> notes = repository.getNotesToMarkAsRead();
        ApiLogger.debug(getLogTag(), String.format("%s notes to mark as read", notes.size()));
        for (KtNoteToMarkAsRead note : notes) {
            try {
                Response<String> response = WebServiceManager.getInstance().getActiveApiService()
                        .updateNoteIsRead(new NoteParams(note.getNoteId(), note.getProjectId())).execute();
                if (response.code() == 200) {
                    // removes the note from the queue
                    repository.saveNoteToMarkAsRead(note);
                } else {
                    ApiLogger.logResponseNot200(getLogTag(), "uploadAll", response, null, null);
                }
            } catch (Exception e) {
                ApiLogger.error(getLogTag(), "Could not send note read " + note.getNoteId(), e);
                return;
            }
        }
    }

    public String getLogTag() {
        return "ReadUploader";
    }
}
