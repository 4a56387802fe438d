/*
 * Checks two delete paths against the offline project database that openHarbourOffline opens.
 * Deleting a note comment leaves its row in place, flagged as deleted, and adds an upload-queue
 * entry under action code 1003. Calling deleteById on a form removes the form row and adds no such
 * entry. Both tests first build a meeting through newMeeting, because the note and the form are
 * each created under a meeting id.
 */
package com.solrefen.solrefen.repository.ktrepositories;

import static com.solrefen.solrefen.testing.DatabaseTesting.ANNA;
import static com.solrefen.solrefen.testing.DatabaseTesting.HARBOUR;
import static com.solrefen.solrefen.testing.DatabaseTesting.openHarbourOffline;
import static com.solrefen.solrefen.testing.DatabaseTesting.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.testing.TestServer;

/** Deleting through the repositories: a synced entity is marked and its deletion queued; a removal drops the row. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
    static {
        // Runs once when the class loads, so TestServer.get() is reached before any test method
        // here.
        TestServer.get();
    }

    /**
     * Creates a meeting in the HARBOUR project and saves it, so it is stored before a note or form
     * is created under its id.
     */
    private static KtMeeting newMeeting() {
        MeetingRepository meetings = new MeetingRepository();
        KtMeeting meeting = meetings.createMeeting(HARBOUR, "WSM", 0, "Weekly site meeting", null, null,
                new Date(), null, null, null, true);
        meetings.saveMeeting(meeting, new ArrayList<>(), null, null);
        return meeting;
    }

    @Test
    public void deletingACommentMarksItAndQueuesItsDeletion() throws Exception {
        openHarbourOffline();
        NoteRepositoryKt notes = new NoteRepositoryKt();
        KtNote note = notes.createNote(HARBOUR, newMeeting().getId(), ANNA, "Loose handrail", null, null, null,
                0, null, "en", null, null, null, false, new LinkedHashMap<>(), new ArrayList<>(), null);
        notes.syncNoteBase(note);
        // The test reads the note's first comment after syncNoteBase and deletes that comment.
        String commentId = notes.getFirstNoteComment(note.getId()).getId();

        // As the form fill and note screens delete a comment.
        new NoteCommentRepository().deleteNoteComment(commentId);

        // The row is still found by id after the delete, flagged as deleted rather than removed,
        // and the queue holds a NoteComment entry for it under 1003.
        assertTrue(new NoteCommentRepository().findById(commentId).isDeleted());
        assertEquals("NoteComment", queued(commentId, 1003).getUploadEntityType());
    }

    @Test
    public void removingAFormAttachmentDropsTheRowWithoutQueueing() throws Exception {
        openHarbourOffline();
        // A template with only its id set; no questions or sections are given to it.
        KtFormTemplate template = new KtFormTemplate();
        template.setId("tpl-empty");
        FormRepository forms = new FormRepository();
        KtForm form = forms.createFormFromTemplate(HARBOUR, newMeeting().getId(), ANNA, "Handover sheet",
                null, null, null, new ArrayList<>(), new LinkedHashMap<>(), template);
        forms.validateAndSave(form);
        assertNotNull(forms.getForm(form.getId()));

        // As FormAttachmentCallback.removeAttachment does.
        forms.deleteById(form.getId());

        // After deleteById the form can no longer be read back, and no 1003 entry exists for its
        // id, unlike the comment delete above.
        assertNull(forms.getForm(form.getId()));
        assertNull(queued(form.getId(), 1003));
    }
}
