/*
 * A Robolectric test of reporting a note as read. Another user posts a comment on a note, then
 * Anna opens the synced project and waits until that comment is stored locally. Marking the note
 * read only queues it in NoteToMarkAsReadRepository. The next sync must send it, so that the
 * server records the note as read under Anna's id and the queue empties. The sync session is ended
 * after each test.
 */
package readupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.NoteToMarkAsReadRepository;
import com.solrefen.solrefen.testing.OtherClient;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A note whose new comments the user has read is reported read to the server (updatenoteisread). */
@RunWith(RobolectricTestRunner.class)
public class NoteReadTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        // JUnit runs this after each test, whether it passed or failed.
        SyncSession.end();
    }

    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f002";
    private static final String COMMENT = "e1627384-95a6-40b7-a1c8-d2394f5aa001";
    /**
     * The id the server records reads under; the last checks look up this value.
     */
    private static final String ANNA = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";

    @Test
    public void noteMarkedReadIsSentWithTheNextSync() throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("Id", COMMENT);
        comment.addProperty("EntityVersion", 0);
        JsonObject note = new JsonObject();
        note.addProperty("Id", NOTE);
        comment.add("Note", note);
        comment.addProperty("Comment", "Note read test: cover ordered");
        comment.addProperty("IsRead", false);
        // Posted as another user, so that for Anna the note has an unread comment.
        new OtherClient("paul.leroy@example.com", "Sockets&Wires9").save("POST", "notecomments", comment);
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        // Waits up to 20 seconds for the sync to bring the comment into the local store.
        assertTrue(Screens.waitUntil(() -> new NoteCommentRepository().findById(COMMENT) != null, 20000));

        // A one-element array lets the listener lambda set the flag, because a captured local
        // variable must be effectively final.
        boolean[] marked = new boolean[1];
        new NoteRepositoryKt().markNoteAsReadWithListener(NOTE, () -> marked[0] = true, SyncSession.HARBOUR);
        assertTrue(Screens.waitUntil(() -> marked[0], 15000));
        // Marking only queues the note locally: exactly one entry waits before the sync.
        assertEquals(1, new NoteToMarkAsReadRepository().getNotesToMarkAsRead().size());
        SyncCoordinator.getInstance().syncProject(null);

        assertTrue(Screens.waitUntil(() -> TestServer.get().notesReadBy(ANNA).contains(NOTE), 20000));
        // The queue entry is removed only after the send, so an empty queue shows that the report
        // went out.
        assertTrue(Screens.waitUntil(() -> new NoteToMarkAsReadRepository().getNotesToMarkAsRead().isEmpty(), 15000));
    }
}
