/*
 * Links a plan to a seeded meeting through the document picker, then checks the link locally and
 * on the server. From the plans tab (index 1), the resource button starts the picker intent. The
 * test opens that intent, opens the folder, selects the plan and taps the toolbar's done action.
 * It then hands the picker's result back to the meeting screen by hand and saves. Finally,
 * uploaded() finds the server link whose document id is FACADE, and the test checks that the link
 * points at the meeting.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.MeetingScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Adding a plan on the meeting's plans tab: the link is saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPlanAddTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    /**
     * Id of the plan document that should end up linked to the meeting.
     */
    private static final String FACADE = "9f405162-7384-4e95-8fa6-b0172d38e201";

    /** Drawn as on a device: the picker's Done is reached by a finger's touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void planPickedIsLinkedToTheMeetingAndUploaded() throws Exception {
        TestServer.get().getData().grantModules("MEETING_MNGT");
        MeetingScreens.logIn();
        // The project's documents must be seeded before the picker can list the "Plans" folder.
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 1);
        View root = meeting.getWindow().getDecorView();
        // Tab index 1 was opened above. Its resource button starts the picker.
        Screens.tap(root.findViewById(R.id.button_resource));
        Intent picker = Screens.nextStarted();
        assertEquals(DocumentPickerActivity.class.getName(), picker.getComponent().getClassName());
        // In the picker: open the plans folder, a long press selects the plan, the selection toolbar's action returns it.
        Activity pickerScreen = Screens.open(picker);
        View pickerRoot = pickerScreen.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> DocsScreens.tileIn(pickerRoot, "Plans") != null, 15000));
        // The false flag goes with the plain touch that opens the folder, and the true flag with
        // the long press that selects the plan, as the steps above describe.
        DocsScreens.touch(DocsScreens.tileIn(pickerRoot, "Plans"), false);
        assertTrue(Screens.waitUntil(() -> DocsScreens.tileIn(pickerRoot, "Facade elevation") != null, 15000));
        DocsScreens.touch(DocsScreens.tileIn(pickerRoot, "Facade elevation"), true);
        Screens.waitFor(500);
        Screens.touch(((Toolbar) pickerScreen.findViewById(R.id.documentTreeToolbar)).findViewById(R.id.action_picker_done));
        // Done finishes the picker. Its result is then read from its shadow.
        assertTrue(pickerScreen.isFinishing());
        // The picker was opened apart from the meeting screen, so Robolectric's receiveResult
        // delivers its result code and intent to the meeting activity, as onActivityResult would.
        shadowOf(meeting).receiveResult(picker, shadowOf(pickerScreen).getResultCode(), shadowOf(pickerScreen).getResultIntent());
        Screens.waitFor(300);
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        // Index 0 is the only linked document, since the meeting starts with none in this test.
        assertEquals(FACADE, new DocumentRepository().getMeetingDocuments(MeetingScreens.SITE_MEETING, null).get(0).getId());
        assertTrue(Screens.waitUntil(() -> uploaded() != null, 15000));
        assertEquals(MeetingScreens.SITE_MEETING, uploaded().getAsJsonObject("Meeting").get("Id").getAsString());
    }

    /**
     * Returns the first "meetingdocuments" record whose "Document" has the id FACADE, or null
     * while none has been uploaded.
     */
    private static JsonObject uploaded() {
        for (JsonObject link : TestServer.get().getData().all("meetingdocuments")) {
            if (FACADE.equals(link.getAsJsonObject("Document").get("Id").getAsString())) {
                return link;
            }
        }
        return null;
    }
}
