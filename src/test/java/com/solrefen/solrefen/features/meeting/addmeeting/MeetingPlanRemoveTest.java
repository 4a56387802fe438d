/*
 * Prepares a plan link on the server as another user, then removes it from the meeting's plans tab
 * and saves. The test checks that the local document list for the meeting becomes empty and that
 * the server marks the link as deleted. The link is built from JSON references that reference()
 * creates, and it must exist before the login so the sync brings it to this device.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.MeetingScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.OtherClient;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Removing a plan on the meeting's plans tab: the link is deleted and the deletion uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPlanRemoveTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    /**
     * Id of the link posted below. The final check looks up the same id on the server.
     */
    private static final String LINK = "e1f20314-2536-4a47-b859-6a7b8c9d0003-d1";

    @Test
    public void planRemovedIsUnlinkedAndUploaded() throws Exception {
        TestServer.get().getData().grantModules("MEETING_MNGT");
        // Paul linked the facade plan to the meeting on his device.
        JsonObject link = new JsonObject();
        link.addProperty("Id", LINK);
        link.add("Meeting", reference(MeetingScreens.SITE_MEETING));
        link.add("Document", reference("9f405162-7384-4e95-8fa6-b0172d38e201"));
        link.addProperty("DisplayOrder", 0);
        // Posted through a separate client logged in as PAUL, so the link already exists on the
        // server when this user logs in.
        new OtherClient(NotesScreens.PAUL, NotesScreens.PAUL_PASSWORD).save("POST", "meetingdocuments", link);

        MeetingScreens.logIn();
        // The documents are seeded so the linked plan shows up by its name on the tab.
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 1);
        View root = meeting.getWindow().getDecorView();
        // Climbs from the matched text view to the list's direct child, so the button is looked up
        // inside that plan's own row.
        View row = NotesScreens.withText(root, "Facade elevation");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // On this row, button_pick removes the plan from the meeting. The save tap that follows
        // commits the change.
        Screens.tap(row.findViewById(R.id.button_pick));
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        assertTrue(Screens.waitUntil(() -> new DocumentRepository().getMeetingDocuments(MeetingScreens.SITE_MEETING, null).isEmpty(), 15000));
        // The link stays on the server with "Deleted" set to true, so find returns the record and
        // the flag can be read.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("meetingdocuments", LINK).get("Deleted").getAsBoolean(), 15000));
    }

    /**
     * Builds a reference object that holds only the given "Id".
     */
    private static JsonObject reference(String id) {
        JsonObject reference = new JsonObject();
        reference.addProperty("Id", id);
        return reference;
    }
}
