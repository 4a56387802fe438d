package com.solrefen.solrefen.features.note.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/**
 * Changing a note's status, its subject and a custom field in its details: saved and uploaded; the
 * status change shows in the note's Activity tab. The details' fields show under the labels of
 * the values they hold.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailsEditTest {
    static {
        TestServer.get();
    }

    private static final String DONE = "f2031425-3647-4b58-8c6a-7b8c9d0e0003";
    private static final String SUBJECT = "Missing socket cover, office 2.06";
    /** The Harbour project's custom field "Trade", a predefined list. */
    private static final String TRADE_FIELD = "cf0f1e1d-0001-4000-8000-00000000cf01";

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void statusSubjectAndCustomFieldChangedInDetailsAreSavedAndUploaded() throws Exception {
        NotesScreens.openHarbour();
        Activity details = Screens.open(NotesScreens.detailsIntent(NotesScreens.SOCKET_NOTE));
        Screens.waitUntil(() -> false, 3000);
        View root = details.getWindow().getDecorView();
        NotesScreens.layOut(root);

        Screens.tap(root.findViewById(R.id.phoneInput));
        // Anna is the meeting's admin (access level 4): she picks from the project's own statuses.
        int before = TestServer.get().getRequests().size();
        NotesScreens.chooseInDialog("Done");
        assertTrue(Screens.waitUntil(() -> DONE.equals(new NoteRepositoryKt().findById(NotesScreens.SOCKET_NOTE).getStatusId().getId()), 15000));
        // The status's sync ends before the next edit (its download writes the server's note).
        SyncSession.waitForDownloadAfter(before, "notesync");
        Screens.waitFor(600);

        NotesScreens.layOut(root);
        assertTrue(root.findViewById(R.id.searchInput).isShown());
        Screens.tap(root.findViewById(R.id.searchInput));
        Screens.waitFor(100);
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        View dialog = windows.get(windows.size() - 1);
        ((TextView) dialog.findViewById(R.id.note_title_subject_tv)).setText(SUBJECT);
        Screens.tap(dialog.findViewById(R.id.saveIV));

        assertTrue(Screens.waitUntil(() -> SUBJECT.equals(new NoteRepositoryKt().findById(NotesScreens.SOCKET_NOTE).getSubject()), 15000));
        assertTrue(Screens.waitUntil(() -> {
            JsonObject uploaded = TestServer.get().getData().find("notes", NotesScreens.SOCKET_NOTE);
            return SUBJECT.equals(uploaded.get("Subject").getAsString())
                    && DONE.equals(uploaded.getAsJsonObject("Status").get("Id").getAsString());
        }, 15000));

        // The custom field: a value picked from its list, once the subject's upload has ended.
        SyncSession.waitForUploads();
        assertTrue(Screens.waitUntil(() -> app.intercom.SyncCoordinator.getInstance().getUploadCountAll() == 0, 15000));
        androidx.recyclerview.widget.RecyclerView fields = root.findViewById(R.id.partnersList);
        assertTrue(Screens.waitUntil(() -> NotesScreens.customField(fields, "Trade") != null, 15000));
        Screens.tap(NotesScreens.customField(fields, "Trade").findViewById(R.id.et_custom_field));
        NotesScreens.chooseInDialog("Plumbing");
        assertTrue(Screens.waitUntil(() -> {
            com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem item = new CustomFieldItemRepository().findItem(NotesScreens.SOCKET_NOTE, TRADE_FIELD);
            return item != null && "Plumbing".equals(item.getValue());
        }, 15000));
        assertTrue(Screens.waitUntil(() -> {
            com.google.gson.JsonArray fieldsUploaded = TestServer.get().getData().find("notes", NotesScreens.SOCKET_NOTE).getAsJsonArray("CustomFields");
            return fieldsUploaded != null && java.util.stream.StreamSupport.stream(fieldsUploaded.spliterator(), false).anyMatch(field ->
                    TRADE_FIELD.equals(field.getAsJsonObject().getAsJsonObject("CustomField").get("Id").getAsString())
                    && "Plumbing".equals(field.getAsJsonObject().get("Value").getAsString()));
        }, 15000));

        // The Activity tab lists the status change, with the new status's name (once the picker
        // has closed, half a second after the pick).
        Screens.waitFor(600);
        View activityTab = (View) NotesScreens.withText(root, details.getString(R.string.note_details_tab_activity)).getParent();
        assertTrue(activityTab.isShown() && activityTab.isEnabled());
        Screens.tap(activityTab);
        String changed = details.getString(R.string.activity_status_changed) + " Done";
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, changed) != null;
        }, 15000));
    }

    @Test
    public void theDetailsOfANoteOfAProjectWithSubjectsShowNoDialogAndTakeTouches() throws Exception {
        NotesScreens.openHarbour();
        Activity details = Screens.open(NotesScreens.detailsIntent(NotesScreens.SOCKET_NOTE));
        // The project's subjects are loaded meanwhile (twice).
        Screens.waitUntil(() -> false, 3000);
        assertEquals(0, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());

        View root = details.getWindow().getDecorView();
        NotesScreens.layOut(root);
        // The note's location, "Inside", shows under the location's label.
        assertEquals(details.getString(R.string.add_note_location),
                NotesScreens.hintOver(root, details.getString(R.string.note_location_inside)));

        View subject = root.findViewById(R.id.searchInput);
        assertFalse(subject.isFocused());
        Screens.touch(subject);
        assertTrue(subject.isFocused());
    }
}
