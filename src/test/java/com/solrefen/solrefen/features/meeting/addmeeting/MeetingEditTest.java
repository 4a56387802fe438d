/*
 * Opens the edit screen of a seeded meeting by going through the project screen in meeting mode,
 * then checks two things on it. One test changes the building field, saves, and polls until the
 * new value shows up first in the local MeetingRepository and then in the test server's "meetings"
 * data. The other test reads the owner field of the MeetingInfoFragment. Both tests start with
 * openEditScreen, which grants the modules, logs in, syncs and follows the intent started by the
 * edit button.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import app.meeting.info.MeetingInfoFragment;

/** Editing a meeting from the project screen in meeting mode: the change is saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingEditTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before any test
        // method.
        TestServer.get();
    }

    /**
     * The seeded meeting that is edited. The same id is used for the local lookup and for the
     * server lookup.
     */
    private static final String SITE_MEETING = "e1f20314-2536-4a47-b859-6a7b8c9d0003";
    /**
     * Replaces the value "Block A" that the test looks for on the edit screen.
     */
    private static final String BUILDING = "Block B";

    /** Opens the site meeting's edit screen from the project screen in meeting mode. */
    private static Activity openEditScreen() throws Exception {
        // Granted before the login, so the sync that follows sees the meeting modules.
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        SyncSession.awaitGrant(features.FeatureKeys.FeatureKey.MEETINGS_VIEW, NotesScreens.HARBOUR);
        Activity project = Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, SITE_MEETING));
        // The condition is always false, so the call only gives the screen time to load before the
        // tap.
        Screens.waitUntil(() -> false, 3000);
        // The edit button of the project screen in meeting mode (ProjectContentActivity.onClick).
        Screens.tap(project.findViewById(R.id.image5));
        // The tap only records an intent. The test checks its target class and then opens it
        // itself.
        Intent intent = Screens.nextStarted();
        assertEquals(MeetingAddActivity.class.getName(), intent.getComponent().getClassName());
        Activity edit = Screens.open(intent);
        Screens.waitUntil(() -> false, 3000);
        return edit;
    }

    @Test
    public void meetingPlaceEditedIsSavedAndUploaded() throws Exception {
        Activity edit = openEditScreen();
        View root = edit.getWindow().getDecorView();
        NotesScreens.layOut(root);
        ((TextView) NotesScreens.withText(root, "Block A")).setText(BUILDING);
        Screens.tap(edit.findViewById(R.id.button));
        // The save is asynchronous. The local record is polled first, then the uploaded server
        // record, each for up to 15000 ms.
        assertTrue(Screens.waitUntil(() -> BUILDING.equals(new MeetingRepository().findById(SITE_MEETING).getBuilding()), 15000));
        assertTrue(Screens.waitUntil(() -> BUILDING.equals(TestServer.get().getData().find("meetings", SITE_MEETING).get("Building").getAsString()), 15000));
    }

    /** The edit screen shows the name of the meeting's owner, the contact of its owner's concern. */
    @Test
    public void meetingOwnersNameIsShownWhenEditing() throws Exception {
        Activity edit = openEditScreen();
        View info = null;
        // There is no break, so if more than one MeetingInfoFragment is attached, the last one's
        // view is used.
        for (Fragment fragment : ((FragmentActivity) edit).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeetingInfoFragment) {
                info = fragment.getView();
            }
        }
        TextView owner = info.findViewById(R.id.firstInput);
        // The field may fill in after the screen opens, so the check polls for up to 10000 ms.
        assertTrue(Screens.waitUntil(() -> "Anna Martin".equals(owner.getText().toString()), 10000));
    }
}
