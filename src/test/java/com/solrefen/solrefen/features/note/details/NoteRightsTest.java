package com.solrefen.solrefen.features.note.details;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** The note actions follow the user's rights (app.point.permission rules). */
@RunWith(RobolectricTestRunner.class)
public class NoteRightsTest {
    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    private static final String ANNAS_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    /** The details screen's intent as ProjectContentActivity.isItemSelected builds it. */
    private static Menu detailsMenu(String noteId) throws Exception {
        Intent intent = NotesScreens.detailsIntent(noteId);
        Activity details = Screens.open(intent);
        Screens.waitUntil(() -> false, 3000);
        return ((androidx.appcompat.widget.Toolbar) details.findViewById(R.id.note_details_toolbar)).getMenu();
    }

    @Test
    public void aParticipantGetsTheDeleteAndEditActionsOnHisOwnNoteOnly() throws Exception {
        NotesScreens.logInAndSync(NotesScreens.PAUL, NotesScreens.PAUL_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, null));

        // Paul is a participant of the meeting (access level 2): he may delete points, but only
        // his own (DeletePointRule), and edit only his own (EditPointRule).
        Menu own = detailsMenu(NotesScreens.SOCKET_NOTE);
        assertTrue(own.findItem(R.id.action_note_delete).isVisible());
        assertTrue(own.findItem(R.id.action_note_duplicate).isVisible());
        Menu other = detailsMenu(ANNAS_NOTE);
        assertFalse(other.findItem(R.id.action_note_delete).isVisible());
        assertFalse(other.findItem(R.id.action_note_duplicate).isVisible());
    }

    @Test
    public void moveToAMeetingIsOfferedOnlyWithTheMeetingsModule() throws Exception {
        // The seeded licence holds no module: Anna, who may edit her note, is not offered the move.
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, ANNAS_NOTE);
        Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, null));
        assertFalse(detailsMenu(ANNAS_NOTE).findItem(R.id.action_note_move).isVisible());
        SyncSession.logOut();

        // Meetings are a module of the user's package, bought: the test grants it, and the next
        // login brings it to the device.
        TestServer.get().getData().grantModules("MEETING_MNGT");
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, ANNAS_NOTE);
        SyncSession.awaitGrant(features.FeatureKeys.FeatureKey.MEETINGS_VIEW, NotesScreens.HARBOUR);
        Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, null));
        assertTrue(detailsMenu(ANNAS_NOTE).findItem(R.id.action_note_move).isVisible());
    }
}
