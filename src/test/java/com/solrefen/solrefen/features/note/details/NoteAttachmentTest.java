/*
 * Attaches a gallery photo to an existing note from its details screen, then deletes it, checking
 * each step both locally and on the test server. A small JPEG written to the app's cache is
 * returned as the picked image through the chooser's recorded intent. The delete only starts after
 * the download that follows the upload has finished. That download is found through the server
 * request count taken before the pick.
 */
package com.solrefen.solrefen.features.note.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import java.io.File;
import java.io.FileOutputStream;

/** A photo from the gallery attached to a note in its details, then deleted: saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class NoteAttachmentTest {
    static {
        TestServer.get();
    }

    @Test
    public void photoAddedFromGalleryThenDeletedIsSavedAndUploaded() throws Exception {
        // A 64 by 48 ARGB bitmap is compressed to JPEG at quality 90; the try-with-resources
        // closes the stream before the file is picked.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Socket cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both read permissions are granted: READ_MEDIA_IMAGES for newer Android levels and
        // READ_EXTERNAL_STORAGE for older ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        NotesScreens.openHarbour();
        // The details screen's intent as ProjectContentActivity.isItemSelected builds it.
        Intent intent = NotesScreens.detailsIntent(NotesScreens.SOCKET_NOTE);
        Activity details = Screens.open(intent);
        ViewGroup attachments = details.findViewById(R.id.bodyLayout);
        // The attachments are filled asynchronously, so at least one child is awaited before the
        // first child is tapped.
        assertTrue(Screens.waitUntil(() -> attachments.getChildCount() > 0, 15000));

        // The add tile heads the attachments: gallery, then the picked photo comes back.
        int before = TestServer.get().getRequests().size();
        // As the comment above says, the first child's thumbnail is the add tile.
        Screens.tap(attachments.getChildAt(0).findViewById(R.id.thumbnail));
        NotesScreens.chooseInDialog("Gallery");
        ShadowActivity shadow = shadowOf(details);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // The gallery pick goes through a chooser, which carries the ACTION_GET_CONTENT intent in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        NoteDocumentRepository links = new NoteDocumentRepository();
        // Exactly one link is expected for the note; its document id keys the server checks and
        // the row lookup below.
        assertTrue(Screens.waitUntil(() -> links.getNoteDocuments(NotesScreens.SOCKET_NOTE).size() == 1, 15000));
        KtNoteDocument link = links.getNoteDocuments(NotesScreens.SOCKET_NOTE).get(0);
        String documentId = link.getDocument().getId();
        // Both the link row and the uploaded file content must exist on the server within 20000.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notedocuments", link.getId()) != null
                && TestServer.get().getData().fileContent(documentId, null) != null, 20000));
        assertEquals(NotesScreens.SOCKET_NOTE, TestServer.get().getData().find("notedocuments", link.getId())
                .getAsJsonObject("Note").get("Id").getAsString());
        // The upload's full download ends before the next edit (it writes the server's rows).
        SyncSession.waitForDownloadAfter(before, "notesync");

        // The photo's delete button, and the confirmation.
        View row = attachments.findViewWithTag(documentId);
        // Lays out the window so isShown reflects real visibility before the remove button is
        // checked and tapped.
        NotesScreens.layOut(details.getWindow().getDecorView());
        assertTrue(row.findViewById(R.id.form_attachment_item_remove_action).isShown());
        Screens.tap(row.findViewById(R.id.form_attachment_item_remove_action));
        // The delete asks for confirmation, which the positive button of the newest dialog gives.
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(Screens.waitUntil(() -> links.getNoteDocuments(NotesScreens.SOCKET_NOTE).isEmpty(), 15000));
        // On the server the link row stays and its "Deleted" flag turns true, so find still
        // returns it.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notedocuments", link.getId()).get("Deleted").getAsBoolean(), 20000));
        // Lets pending uploads finish before the test ends.
        SyncSession.waitForUploads();
    }
}
