/*
 * Drives the repositories as the screens do against an offline copy of the HARBOUR project, and
 * checks both what reads back and what lands in the upload queue. The first test reads seeded
 * project, folder and document rows, then archives a document and expects a change entry. The
 * second saves a meeting, a note and a note comment, and checks the stored links between them and
 * their add entries. The third stores a form template parsed from JSON, builds a form from it, and
 * checks that the form's items and sections follow the template.
 */
package com.solrefen.solrefen.repository.ktrepositories;

import static com.solrefen.solrefen.testing.DatabaseTesting.ANNA;
import static com.solrefen.solrefen.testing.DatabaseTesting.GROUND_FLOOR_PLAN;
import static com.solrefen.solrefen.testing.DatabaseTesting.HARBOUR;
import static com.solrefen.solrefen.testing.DatabaseTesting.HARBOUR_PLANS;
import static com.solrefen.solrefen.testing.DatabaseTesting.openHarbourOffline;
import static com.solrefen.solrefen.testing.DatabaseTesting.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.testing.TestServer;

/**
 * Project data saved and read back through the repositories the screens use; changes made offline
 * wait in LocalEntityToUpload (1001 add, 1002 change).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataTest {
    static {
        // Runs once when the class loads, ahead of every test.
        TestServer.get();
    }

    @Test
    public void downloadedProjectFoldersAndDocumentsReadBackAndAnArchiveIsQueued() throws Exception {
        openHarbourOffline();

        assertEquals("Harbour Office Building", new ProjectRepository().findById(HARBOUR).getName());
        assertEquals("Plans", new FolderRepository().findById(HARBOUR_PLANS).getName());
        DocumentRepository documents = new DocumentRepository();
        assertEquals("Ground floor plan", documents.getDocument(GROUND_FLOOR_PLAN).getName());
        // The folder is reached through getFolder, so this checks the document's link to
        // HARBOUR_PLANS and not only a name.
        assertEquals(HARBOUR_PLANS, documents.getDocument(GROUND_FLOOR_PLAN).getFolder().getId());
        // The seeded document has exactly one version.
        assertEquals(1, documents.getDocumentVersions(GROUND_FLOOR_PLAN).size());

        // archiveDocuments takes a list, so the single id goes in as a one-element list.
        documents.archiveDocuments(Collections.singletonList(GROUND_FLOOR_PLAN));

        assertTrue(documents.isArchived(GROUND_FLOOR_PLAN));
        // Archiving changes an existing document, so the test expects a change entry (1002) of
        // type Document rather than an add.
        assertEquals("Document", queued(GROUND_FLOOR_PLAN, 1002).getUploadEntityType());
    }

    @Test
    public void meetingAndNoteWithCommentAreSavedAndQueued() throws Exception {
        openHarbourOffline();
        MeetingRepository meetings = new MeetingRepository();
        KtMeeting meeting = meetings.createMeeting(HARBOUR, "WSM", 0, "Weekly site meeting", "2", "B",
                new Date(), null, null, null, true);
        // The meeting is saved before the note is created, because the note takes meeting.getId()
        // and is later expected to point back to that meeting.
        meetings.saveMeeting(meeting, new ArrayList<>(), null, null);

        // As the add-note screen saves a note (AddNotePresenter.persistNote).
        NoteRepositoryKt notes = new NoteRepositoryKt();
        KtNote note = notes.createNote(HARBOUR, meeting.getId(), ANNA, "Crack in the stairwell wall",
                "Seen on level 2", null, null, 0, null, "en", null, null, null, false,
                new LinkedHashMap<>(), new ArrayList<>(), null);
        notes.syncNoteBase(note);
        // The comment is added only after syncNoteBase, using the note's id, its occurrence
        // creation value and its code number read from the saved note.
        new NoteCommentRepository().addNoteComment(note.getId(), "Seen on level 2",
                note.getOccurrenceCreationValue(), note.getCodeNum());

        assertEquals("Weekly site meeting", meetings.findById(meeting.getId()).getTitle());
        KtNote stored = notes.findById(note.getId());
        assertEquals("Crack in the stairwell wall", stored.getSubject());
        assertEquals(meeting.getId(), stored.getMeeting().getId());
        // The test keeps no id from addNoteComment, so it finds the comment by walking every
        // queued upload, keeping NoteComment entries and matching on the text. If several match,
        // the last one read wins. If none matches, comment stays null and the assertion below
        // fails with a NullPointerException.
        KtNoteComment comment = null;
        for (KtLocalEntityToUpload upload : SolrefenDatabase.instance.uploadEntityDao().getAll()) {
            if (upload.getUploadEntityType().equals("NoteComment")) {
                KtNoteComment queuedComment = new NoteCommentRepository().findById(upload.getEntityId());
                if ("Seen on level 2".equals(queuedComment.getComment())) {
                    comment = queuedComment;
                }
            }
        }
        // The comment's noteId is an object, and its id must be the note's id.
        assertEquals(note.getId(), comment.getNoteId().getId());
        // The meeting and the note are both new, so each is expected under the add code 1001.
        assertNotNull(queued(meeting.getId(), 1001));
        assertEquals("Note", queued(note.getId(), 1001).getUploadEntityType());
    }

    @Test
    public void formFromTemplateKeepsItsItemsAndIsQueued() throws Exception {
        openHarbourOffline();
        // A template as the form template download stores it.
        String json = "{\"Id\":\"tpl-scaffold\",\"EntityVersion\":1,\"Type\":0,\"Subject\":\"Scaffold check\","
                + "\"Language\":{\"Id\":\"en\"},\"SectionRules\":[{\"Id\":\"tpl-scaffold-s1\",\"EntityVersion\":1,"
                + "\"FormTemplateId\":\"tpl-scaffold\",\"Title\":\"Scaffolding\",\"DisplayOrder\":0}],"
                + "\"Questions\":[{\"Id\":\"tpl-scaffold-q1\",\"EntityVersion\":1,\"FormTemplateID\":\"tpl-scaffold\","
                + "\"SectionRuleId\":\"tpl-scaffold-s1\",\"Title\":\"Guard rails fitted\",\"DisplayOrder\":0},"
                + "{\"Id\":\"tpl-scaffold-q2\",\"EntityVersion\":1,\"FormTemplateID\":\"tpl-scaffold\","
                + "\"SectionRuleId\":\"tpl-scaffold-s1\",\"Title\":\"Toe boards fitted\",\"DisplayOrder\":1}]}";
        // The JSON is parsed with the application's own Gson, as a download would be. The template
        // holds one section rule and two questions, and both questions belong to that section.
        KtFormTemplate download = SolreFenApplication.getInstance().createGson().fromJson(json, KtFormTemplate.class);
        // Storing the template first lets getTemplateWithDetails read it back, with its section
        // and questions, before the form is built.
        new FormTemplateRepository().saveEntitiesOfType(Collections.singletonList(download), null);
        KtMeeting meeting = new MeetingRepository().createMeeting(HARBOUR, "WSM", 0, "Weekly site meeting",
                null, null, new Date(), null, null, null, true);
        new MeetingRepository().saveMeeting(meeting, new ArrayList<>(), null, null);

        // As the form wizard saves a new form (FormWizardTemplateDetailsPresenter.saveForm).
        KtFormTemplate template = new FormTemplateRepository().getTemplateWithDetails("tpl-scaffold");
        FormRepository forms = new FormRepository();
        // The form is built from the template read back from storage, not from the parsed object,
        // so the checks cover what saveEntitiesOfType kept.
        KtForm form = forms.createFormFromTemplate(HARBOUR, meeting.getId(), ANNA, "Scaffold, east side",
                null, null, null, new ArrayList<>(), new LinkedHashMap<>(), template);
        forms.validateAndSave(form);

        // The stored form keeps the id of the template it was made from.
        assertEquals("tpl-scaffold", forms.getForm(form.getId()).getTemplateId());
        List<String> questions = new ArrayList<>();
        // Collects each item's question id; the two template questions should give two items, one
        // per question.
        for (KtFormItem item : forms.getFormItems(form.getId())) {
            questions.add(item.getQuestionId());
        }
        assertEquals(2, questions.size());
        assertTrue(questions.contains("tpl-scaffold-q1") && questions.contains("tpl-scaffold-q2"));
        // The template's single section rule should give exactly one form section.
        assertEquals(1, new FormSectionRepository().getSectionsByForm(form.getId()).size());
        // A new form is queued under the add code 1001, with type Form.
        assertEquals("Form", queued(form.getId(), 1001).getUploadEntityType());
    }
}
