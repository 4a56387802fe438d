package app.upload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Work done in the app reaches the server through the upload queue. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    static {
        TestServer.get();
    }

    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    private static JsonObject serverComment(String text) {
        return TestServer.get().getData().all("notecomments").stream()
                .filter(c -> c.has("Comment") && text.equals(c.get("Comment").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void createdUpdatedAndDeletedCommentReachTheServer() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        NoteCommentRepository comments = new NoteCommentRepository();

        comments.addNoteComment(NOTE, "Upload test: crack in the lobby wall", 0, null);
        assertTrue(Screens.waitUntil(() -> serverComment("Upload test: crack in the lobby wall") != null, 20000));
        String id = serverComment("Upload test: crack in the lobby wall").get("Id").getAsString();
        SyncSession.waitForUploads();

        assertTrue(comments.updateComment(id, "Upload test: crack measured, 2 mm").blockingGet());
        assertTrue(Screens.waitUntil(() -> serverComment("Upload test: crack measured, 2 mm") != null, 20000));
        SyncSession.waitForUploads();

        comments.deleteNoteComment(id);
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notecomments", id).get("Deleted").getAsBoolean(), 20000));
        assertTrue(Screens.waitUntil(() -> new LocalEntityToUploadRepository().count() == 0, 5000));
        assertEquals(1, TestServer.get().getRequests().stream().filter(r -> r.method.equals("POST") && r.path.equals("notecomments")).count());
    }
}
