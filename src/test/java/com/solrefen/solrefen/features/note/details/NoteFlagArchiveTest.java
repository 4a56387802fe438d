/*
 * Flags a note, then archives it from the details toolbar. The local note is checked after each
 * action, and finally the server row must hold both flags. The archive waits for the flag's sync
 * download, which is found through the request count taken before the flag.
 */
package com.solrefen.solrefen.features.note.details;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Flagging a note, then archiving (publishing) it, from its details: saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class NoteFlagArchiveTest {
    static {
        TestServer.get();
    }

    /**
     * The note flagged and archived here; NoteRightsTest uses the same id as Anna's note.
     */
    private static final String TILE_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    @Test
    public void noteFlaggedThenArchivedIsUploaded() throws Exception {
        NotesScreens.openHarbour();
        Intent intent = NotesScreens.detailsIntent(TILE_NOTE);
        Activity details = Screens.open(intent);
        Menu menu = ((androidx.appcompat.widget.Toolbar) details.findViewById(R.id.note_details_toolbar)).getMenu();

        // The flag item becomes visible once the menu is set up, with up to 15000 allowed.
        assertTrue(Screens.waitUntil(() -> menu.findItem(R.id.action_note_flag).isVisible(), 15000));
        // The server request count before the flag, so waitForDownloadAfter only counts requests
        // from here on.
        int before = TestServer.get().getRequests().size();
        shadowOf(details).clickMenuItem(R.id.action_note_flag);
        assertTrue(Screens.waitUntil(() -> new NoteRepositoryKt().findById(TILE_NOTE).getIsUrgent(), 15000));
        // The flag's sync ends before the archive (its download writes the server's note over the local one).
        SyncSession.waitForDownloadAfter(before, "notesync");

        assertTrue(menu.findItem(R.id.action_note_archive).isVisible());
        shadowOf(details).clickMenuItem(R.id.action_note_archive);
        assertTrue(Screens.waitUntil(() -> new NoteRepositoryKt().findById(TILE_NOTE).getIsArchivedValue(), 15000));
        // Both flags must be true on the server, so the archive's upload did not drop the earlier
        // flag.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notes", TILE_NOTE).get("IsArchived").getAsBoolean()
                && TestServer.get().getData().find("notes", TILE_NOTE).get("IsUrgent").getAsBoolean(), 15000));
    }
}
