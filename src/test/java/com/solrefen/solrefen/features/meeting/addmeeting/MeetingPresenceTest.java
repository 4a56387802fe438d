/*
 * Sets a participant's presence status on the seeded meeting's participants tab (index 2), saves,
 * and polls until the new status appears on the server and in the local concern.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.MeetingScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Marking a participant's presence on the meeting's participants tab: saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPresenceTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    @Test
    public void presenceMarkedIsSavedAndUploaded() throws Exception {
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        MeetingScreens.logIn();
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 2);
        View root = meeting.getWindow().getDecorView();
        // The row text is the participant's name joined to NotesScreens.PAUL. The climb then stops
        // at the list's direct child, which is the row.
        View row = NotesScreens.withText(root, "Paul Leroy, " + NotesScreens.PAUL);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // Paul was seeded with status 1; the third button is status 2 (ParticipantListAdapter).
        Screens.tap(row.findViewById(R.id.declined));
        Screens.tap(root.findViewById(R.id.button));

        // The activity finishing shows that the save went through.
        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.concern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID)
                .get("PresenceStatus").getAsInt() == 2, 15000));
        // Integer.valueOf(2).equals gives false while the local status is still null, instead of
        // failing on unboxing.
        assertTrue(Screens.waitUntil(() -> MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID) != null
                && Integer.valueOf(2).equals(MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID).getPresenceStatus()), 15000));
    }
}
