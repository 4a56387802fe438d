/*
 * Creates a new meeting with a code and a title, and picks a participant from a dialog on the
 * third tab (index 2). It then saves and checks the server copy. The uploaded meeting is found by
 * its title through uploaded(). The participant's concern on the server is then looked up by
 * meeting id and PAUL_ID and checked for access level and owner flag.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.MeetingScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Adding a participant on the meeting's participants tab: saved and uploaded with the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingParticipantAddTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    /**
     * The title typed into the form. uploaded() uses it to find the server copy of the meeting.
     */
    private static final String TITLE = "Wiring meeting";

    @Test
    public void participantPickedIsSavedAndUploaded() throws Exception {
        // Both modules are granted before the login, so the meeting screens are available.
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        MeetingScreens.logIn();
        Activity meeting = MeetingScreens.openNewMeeting(0);
        View root = meeting.getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.thirdInput)).setText("WM1");
        ((TextView) root.findViewById(R.id.sixthInput)).setText(TITLE);
        // Tab index 2 is the participants tab this test works on.
        Screens.tap(((com.google.android.material.tabs.TabLayout) root.findViewById(R.id.tabs)).getTabAt(2).view);
        Screens.waitFor(500);
        // Lays out the views again after the tab switch, so the list button can be found and
        // tapped.
        NotesScreens.layOut(root);
        Screens.tap(root.findViewById(R.id.listButton));
        NotesScreens.chooseInDialog("Paul Leroy");
        // The picked person is in the participants list before the meeting is saved.
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, "Paul Leroy") != null;
        }, 15000));
        // Saved once no sync runs: an upload started during a running pass waits for the next one.
        SyncSession.waitForUploads();
        Screens.tap(root.findViewById(R.id.button));

        // The activity finishing shows that the save went through.
        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        // Polls until the meeting is on the server and the participant's concern is attached to
        // it. uploaded() rescans the server data on each call.
        assertTrue(Screens.waitUntil(() -> uploaded() != null
                && MeetingScreens.concern(uploaded().get("Id").getAsString(), NotesScreens.PAUL_ID) != null, 15000));
        String meetingId = uploaded().get("Id").getAsString();
        JsonObject uploaded = MeetingScreens.concern(meetingId, NotesScreens.PAUL_ID);
        // The participant added this way has access level 1 and is not the meeting's owner.
        assertEquals(1, uploaded.get("AccessRightLevel").getAsInt());
        assertTrue(!uploaded.get("IsOwner").getAsBoolean());
    }

    /**
     * Returns the first server meeting whose "Title" equals TITLE, or null while none has been
     * uploaded.
     */
    private static JsonObject uploaded() {
        for (JsonObject meeting : TestServer.get().getData().all("meetings")) {
            if (TITLE.equals(meeting.get("Title").getAsString())) {
                return meeting;
            }
        }
        return null;
    }
}
