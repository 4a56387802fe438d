/*
 * Robolectric tests that drive the app's repositories as its screens would, then poll the test
 * server to see that queued local changes arrive. Each test opens a synced project, usually lets
 * the opening uploads drain, and makes a change. It then checks the server's data, the request log
 * from a recorded index onwards, and the local upload queue count. Connectivity is switched off
 * and on through the ConnectivityManager shadow to hold work back, and long waits give the
 * periodic automatic sync time to run.
 */
package app.upload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.features.sync.SyncActivity;

import java.util.List;

import app.api.params.FileType;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;

import app.intercom.SyncCoordinator;
import app.upload.UploadError;

import org.junit.After;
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
        // Calls TestServer.get() when the class loads, so the shared server exists before the
        // first test.
        TestServer.get();
    }

    @After
    public void endSession() {
        // Runs after every test, pass or fail, so each test starts its own session.
        SyncSession.end();
    }

    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    /**
     * Returns the first server note comment whose Comment field equals text exactly, or null;
     * entries without a Comment field are skipped instead of failing getAsString.
     */
    private static JsonObject serverComment(String text) {
        return TestServer.get().getData().all("notecomments").stream()
                .filter(c -> c.has("Comment") && text.equals(c.get("Comment").getAsString())).findFirst().orElse(null);
    }

    /** Waits for the server's copy; a run held after a failed call (ON_HOLD) retries two minutes later. */
    private static boolean serverGets(java.util.function.BooleanSupplier arrived) {
        // The on-hold check runs inside the poll, so a held run is met by one long wait before
        // arrival is tested again.
        return Screens.waitUntil(() -> {
            if (SyncCoordinator.getInstance().getDownloadState() == UploadManager.UploadStatus.ON_HOLD) {
                Screens.waitFor(120_000);
            }
            return arrived.getAsBoolean();
        }, 20000);
    }

    @Test
    public void createdUpdatedAndDeletedCommentReachTheServer() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        NoteCommentRepository comments = new NoteCommentRepository();
        // Index into the server's request log, so the final check looks only at calls made after
        // the project opened.
        int before = TestServer.get().getRequests().size();

        comments.addNoteComment(NOTE, "Upload test: crack in the lobby wall", 0, null);
        assertTrue(Screens.waitUntil(() -> serverComment("Upload test: crack in the lobby wall") != null, 20000));
        // The id is taken from the server's copy so the update and delete below target the same
        // record.
        String id = serverComment("Upload test: crack in the lobby wall").get("Id").getAsString();
        // Waits for a notesync download logged after the recorded index before the comment is
        // changed again.
        SyncSession.waitForDownloadAfter(before, "notesync");

        // blockingGet waits for the repository's result, which must be true.
        assertTrue(comments.updateComment(id, "Upload test: crack measured, 2 mm").blockingGet());
        assertTrue(serverGets(() -> serverComment("Upload test: crack measured, 2 mm") != null));
        SyncSession.waitForUploads();

        comments.deleteNoteComment(id);
        // The deleted comment must stay on the server with Deleted set, not vanish, or find would
        // give nothing to read.
        assertTrue(serverGets(() -> TestServer.get().getData().find("notecomments", id).get("Deleted").getAsBoolean()));
        // The local queue, counted with a null project, must be empty before the request log is
        // read.
        assertTrue(Screens.waitUntil(() -> new LocalEntityToUploadRepository().countByProject(null) == 0, 15000));
        // Created with POST, changed with PUT, deleted with DELETE.
        assertEquals("[POST, PUT, DELETE]", TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size()).stream()
                .filter(r -> r.path.equals("notecomments")).map(r -> r.method).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void refusedCommentStaysQueuedAndShowsInUploadErrors() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        // Draining the opening uploads first means the single queued entry counted below is the
        // refused comment.
        SyncSession.waitForUploads();

        // A comment on a note the server does not know: the server answers ForeignEntity_Invalid.
        new NoteCommentRepository().addNoteComment("a0516273-8495-4fa6-90b7-c1283e49ffff", "Upload test: refused", 0, null);

        // Polls until the coordinator has recorded at least one upload error.
        assertTrue(Screens.waitUntil(() -> !SyncCoordinator.getInstance().getUploadErrors().isEmpty(), 20000));
        UploadError error = SyncCoordinator.getInstance().getUploadErrors().get(0);
        // The refused entry is kept in the queue, not dropped, so exactly one remains.
        assertEquals(1, new LocalEntityToUploadRepository().countByProject(null));
        assertEquals("NoteComment", error.getEntityType());
        // Nothing with that text may exist on the server.
        assertEquals(null, serverComment("Upload test: refused"));

        // The sync screen of the project (as the project screen's menu opens it) shows the points
        // upload failed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncActivity.class).putExtra("projectId", SyncSession.HARBOUR);
        Activity sync = Screens.open(intent);
        // A short pause lets the screen fill before its texts are read.
        Screens.waitFor(100);
        // Only texts after the Uploads heading are searched, so a Points label in another section
        // cannot match.
        List<String> uploads = Screens.texts(sync).subList(Screens.texts(sync).indexOf("Uploads"), Screens.texts(sync).size());
        // The text right after Points is its status; the whole list is the failure message, so a
        // mismatch shows what the screen held.
        assertTrue(uploads.toString(), uploads.get(uploads.indexOf("Points") + 1).startsWith("Failed"));
    }

    @Test
    public void newDocumentFileIsUploaded() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        SyncSession.waitForUploads();
        // A fixed id, so the server's file and document can be looked up by it.
        String id = "9f405162-7384-4e95-8fa6-b0172d38e0a1";
        byte[] pdf = "%PDF-1.4 upload test".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The file as the document picker leaves it, then the document as the folder screen saves it.
        java.io.File file = new java.io.File(app.listeners.DocumentManager.getInternalDir(FileType.DOCUMENT.getIcon()), id + FileType.DOCUMENT.getExtension());
        // Files.write fails when the parent folder is missing, so the folder is made first.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), pdf);
        assertTrue(new DocumentRepository().savePdfDocument(id, "8e3f4051-6273-4d84-be95-af061c27d002", "Upload test report.pdf"));

        // The file and the document's entity are two calls: wait for both.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().fileContent(id, null) != null
                && TestServer.get().getData().find("documents", id) != null, 20000));
        // The uploaded bytes must equal what was written, both decoded the same way.
        assertEquals(new String(pdf), new String(TestServer.get().getData().fileContent(id, null)));
        assertEquals("Upload test report.pdf", TestServer.get().getData().find("documents", id).get("Name").getAsString());
        // Lets the queue drain before the test ends.
        SyncSession.waitForUploads();
    }

    @Test
    public void commentWrittenOfflineIsSentByTheAutomaticSyncOnceOnline() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        SyncSession.waitForUploads();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app sees no connection, so the new comment stays queued.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        new NoteCommentRepository().addNoteComment(NOTE, "Upload test: written offline", 0, null);
        // A condition that is never true makes this a plain two-second pause, time in which the
        // comment must not be sent.
        Screens.waitUntil(() -> false, 2000);
        assertEquals(null, serverComment("Upload test: written offline"));
        // Exactly one queued entry: the offline comment.
        assertEquals(1, new LocalEntityToUploadRepository().countByProject(null));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The automatic sync comes round (every two minutes at first).
        Screens.waitFor(2 * 60 * 1000);
        assertTrue(Screens.waitUntil(() -> serverComment("Upload test: written offline") != null, 20000));
        SyncSession.waitForUploads();
    }

    @Test
    public void offlineWorkIsSentInUploadPriorityOrder() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, NOTE);
        SyncSession.waitForUploads();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // A document first, then a comment: comments come before documents in LocalUploadPriority.
        String id = "9f405162-7384-4e95-8fa6-b0172d38e0a2";
        java.io.File file = new java.io.File(app.listeners.DocumentManager.getInternalDir(FileType.DOCUMENT.getIcon()), id + FileType.DOCUMENT.getExtension());
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4 priority".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(new DocumentRepository().savePdfDocument(id, "8e3f4051-6273-4d84-be95-af061c27d002", "Upload test priority.pdf"));
        // The comment is queued after the document, so sending in creation order would put the
        // document first.
        new NoteCommentRepository().addNoteComment(NOTE, "Upload test: priority", 0, null);
        // Recorded after both are queued, so only calls made once back online are compared.
        int before = TestServer.get().getRequests().size();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Gives the automatic sync two minutes to come round after going online.
        Screens.waitFor(2 * 60 * 1000);
        // Waits for the file upload, the last call expected, before the order of POSTs is read.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().fileContent(id, null) != null, 20000));
        // Only POSTs are compared, by path: the comment's create must come before the document
        // upload.
        assertEquals("[notecomments, uploaddocument]", TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size()).stream()
                .filter(r -> r.method.equals("POST")).map(r -> r.path).collect(java.util.stream.Collectors.toList()).toString());
        SyncSession.waitForUploads();
    }
}
