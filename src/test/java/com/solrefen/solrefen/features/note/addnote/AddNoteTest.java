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
import com.solrefen.solrefen.repository.ktrepositories.NoteRepository2;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Adding a note from the project screen: it is stored and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddNoteTest {
    static {
        TestServer.get();
    }

    private static final String SUBJECT = "Loose handrail on the north stairs";

    @Test
    public void noteWithSubjectStatusAndUserInChargeIsSavedAndUploaded() throws Exception {
        Activity project = NotesScreens.openHarbour();
        project.findViewById(R.id.fab_add_note).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Screens.open(intent);

        ((EditText) screen.findViewById(R.id.add_note_subject)).setText(SUBJECT);
        screen.findViewById(R.id.add_note_status).performClick();
        NotesScreens.chooseInDialog("In progress");
        screen.findViewById(R.id.add_note_users).performClick();
        Screens.waitUntil(() -> false, 3000);
        NotesScreens.chooseInDialog("Paul Leroy");
        shadowOf(screen).clickMenuItem(R.id.action_add_note_save);

        assertTrue(Screens.waitUntil(() -> screen.isFinishing(), 15000));
        String noteId = shadowOf(screen).getResultIntent().getStringExtra("result_noteId");
        KtNote note = new NoteRepository2().findById(noteId);
        assertEquals(SUBJECT, note.getSubject());
        assertEquals("f2031425-3647-4b58-8c6a-7b8c9d0e0002", note.getStatusId().getId());
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notes", noteId) != null, 15000));
        JsonObject uploaded = TestServer.get().getData().find("notes", noteId);
        assertEquals(SUBJECT, uploaded.get("Subject").getAsString());
        assertEquals("f2031425-3647-4b58-8c6a-7b8c9d0e0002", uploaded.getAsJsonObject("Status").get("Id").getAsString());
        assertEquals(NotesScreens.PAUL_ID, uploaded.getAsJsonArray("NoteInCharges").get(0).getAsJsonObject().get("UserId").getAsString());
    }
}
