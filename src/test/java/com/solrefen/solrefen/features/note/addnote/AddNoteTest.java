/*
 * Drives the add-note screen end to end: from the project's add button through subject, status,
 * person in charge, two custom fields and a camera photo, then saves. Robolectric only records
 * started activities, so each screen is opened by hand from its recorded intent, and the camera's
 * result is fed back to the add screen. After saving, the new note's id comes from the screen's
 * result. The note is then checked in the local repositories and in the rows the shared test
 * server received, with waits because the upload is asynchronous.
 */
package com.solrefen.solrefen.features.note.addnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.yalantis.cameramodule.activity.CameraActivity;

/** Adding a note with a custom field and a photo from the project screen: it is stored and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddNoteTest {
    static {
        // Obtains the shared test server when the class loads, before any test method runs.
        TestServer.get();
    }

    /**
     * Typed into the subject field, then expected unchanged in both the local note and the
     * uploaded row's "Subject".
     */
    private static final String SUBJECT = "Loose handrail on the north stairs";
    /** The Harbour project's custom field "Trade", a predefined list. */
    private static final String TRADE_FIELD = "cf0f1e1d-0001-4000-8000-00000000cf01";
    /** Its custom field "Location", free text. */
    private static final String LOCATION_FIELD = "cf0f1e1d-0002-4000-8000-00000000cf02";

    @Test
    public void noteWithSubjectStatusUserInChargeCustomFieldAndPhotoIsSavedAndUploaded() throws Exception {
        Activity project = NotesScreens.openHarbour();
        Screens.tapMenuItem(project.findViewById(R.id.fab_add_note));
        // The add button only records the start, so the intent is checked to target
        // AddNoteActivity and then opened explicitly.
        Intent intent = Screens.nextStarted();
        assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Screens.open(intent);

        ((EditText) screen.findViewById(R.id.add_note_subject)).setText(SUBJECT);
        Screens.tap(screen.findViewById(R.id.add_note_status));
        NotesScreens.chooseInDialog("In progress");
        Screens.tap(screen.findViewById(R.id.add_note_users));
        // The condition is never true, so this always waits out the full timeout before picking
        // from the user dialog.
        Screens.waitUntil(() -> false, 3000);
        NotesScreens.chooseInDialog("Paul Leroy");
        // The project's custom fields, shown once loaded: a value picked from a list, a text typed.
        androidx.recyclerview.widget.RecyclerView fields = screen.findViewById(R.id.add_note_custom_fields);
        // The custom fields load after the screen opens, so the test waits up to 15000 for the
        // "Location" row before touching either field.
        assertTrue(Screens.waitUntil(() -> NotesScreens.customField(fields, "Location") != null, 15000));
        Screens.tap(NotesScreens.customField(fields, "Trade").findViewById(R.id.et_custom_field));
        NotesScreens.chooseInDialog("Electrical");
        ((EditText) NotesScreens.customField(fields, "Location").findViewById(R.id.et_custom_field)).setText("Stair B");
        // A photo taken in the camera screen (the device: a back camera, its storage mounted).
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        // A back-facing camera 0, mounted external storage and the CAMERA permission are all set
        // up before the tap, so the camera screen can be started and built.
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Screens.tap(screen.findViewById(R.id.add_note_take_photo));
        // The photo button starts the camera for a result, and its recorded intent builds the
        // camera activity through its full setup.
        Intent cameraIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = org.robolectric.Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Screens.tap(camera.findViewById(R.id.imageButton3));
        Screens.waitFor(100);
        Screens.tap(camera.findViewById(R.id.imageButton4));
        // The camera's own result intent is delivered to the add screen as RESULT_OK, as if the
        // camera had returned it.
        shadowOf(screen).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        android.view.ViewGroup photos = screen.findViewById(R.id.add_note_documents);
        // Exactly one document row must appear, and its text is read as the photo's id for the
        // checks after saving.
        assertTrue(Screens.waitUntil(() -> photos.getChildCount() == 1, 15000));
        String photoId = ((android.widget.TextView) photos.getChildAt(0)).getText().toString();
        shadowOf(screen).clickMenuItem(R.id.action_add_note_save);

        assertTrue(Screens.waitUntil(() -> screen.isFinishing(), 15000));
        // The finished screen reports the new note's id in "result_noteId", and every check below
        // looks the note up by it.
        String noteId = shadowOf(screen).getResultIntent().getStringExtra("result_noteId");
        KtNote note = new NoteRepositoryKt().findById(noteId);
        assertEquals(SUBJECT, note.getSubject());
        assertEquals("f2031425-3647-4b58-8c6a-7b8c9d0e0002", note.getStatusId().getId());
        // The upload is asynchronous, so the server row is awaited before its fields are read.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notes", noteId) != null, 15000));
        JsonObject uploaded = TestServer.get().getData().find("notes", noteId);
        assertEquals(SUBJECT, uploaded.get("Subject").getAsString());
        assertEquals("f2031425-3647-4b58-8c6a-7b8c9d0e0002", uploaded.getAsJsonObject("Status").get("Id").getAsString());
        // Only the first entry of "NoteInCharges" is checked, and it must be the user picked in
        // the dialog.
        assertEquals(NotesScreens.PAUL_ID, uploaded.getAsJsonArray("NoteInCharges").get(0).getAsJsonObject().get("UserId").getAsString());
        assertEquals("Electrical", new com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository().findItem(noteId, TRADE_FIELD).getValue());
        assertEquals("Stair B", new com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository().findItem(noteId, LOCATION_FIELD).getValue());
        java.util.Map<String, String> values = new java.util.HashMap<>();
        // Maps each uploaded custom field's id to its value; a repeated id would keep the last
        // value put.
        uploaded.getAsJsonArray("CustomFields").forEach(field -> values.put(field.getAsJsonObject().getAsJsonObject("CustomField").get("Id").getAsString(),
                field.getAsJsonObject().get("Value").getAsString()));
        assertEquals("Electrical", values.get(TRADE_FIELD));
        assertEquals("Stair B", values.get(LOCATION_FIELD));
        // The photo: its file, and its link to the note.
        assertEquals(photoId, new com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository().getNoteDocuments(noteId).get(0).getDocument().getId());
        // Waits up to 20000 for both the photo's file content on the server and a "notedocuments"
        // row that links this note's id to the photo's id.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().fileContent(photoId, null) != null
                && TestServer.get().getData().all("notedocuments").stream().anyMatch(link -> noteId.equals(link.getAsJsonObject("Note").get("Id").getAsString())
                        && photoId.equals(link.getAsJsonObject("Document").get("Id").getAsString())), 20000));
    }
}
