/*
 * Logs in, opens the meeting add screen for the Harbour project, checks that touching the date
 * field shows a DatePickerDialog, fills the code and title, and saves. It then waits for the
 * screen to finish and for the test server to hold a meeting with that title, checking its code,
 * project and first participant as owner, and that the meeting is stored locally. The helper
 * uploaded finds the server's record by title.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/**
 * Creating a meeting: its date field opens a date picker, and its info is saved and uploaded, with
 * its creator as owner.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingCreateTest {
    static {
        // Loading the class starts the test server before the login.
        TestServer.get();
    }

    /**
     * The title is the key that uploaded uses to find the created meeting among the server's
     * records.
     */
    private static final String TITLE = "Site meeting #2";

    @Test
    public void meetingCreatedIsSavedAndUploaded() throws Exception {
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        // The intent as FormWizardTemplateDetailsPresenter.startAddMeeting builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingAddActivity.class);
        // The screen gets only the project id, which later shows up as the uploaded meeting's
        // Project.Id.
        intent.putExtra("project_id", NotesScreens.HARBOUR);
        Activity add = Screens.open(intent);
        // A condition that is never true makes this a plain 3-second wait; its false result is
        // ignored.
        Screens.waitUntil(() -> false, 3000);
        View root = add.getWindow().getDecorView();
        // Layout gives the fields their bounds before the date field is touched.
        NotesScreens.layOut(root);
        // The info tab's date field (MeetingInfoPresenter.updateDateLabel writes the date there).
        Screens.touch(root.findViewById(R.id.fourthInput));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog && picker.isShowing());
        // The picker is dismissed so it does not cover the fields that are filled next.
        picker.dismiss();
        // The info tab's code and title fields (MeetingInfoFragment.getMeetingTitle / getTitle).
        ((TextView) root.findViewById(R.id.thirdInput)).setText("SM2");
        ((TextView) root.findViewById(R.id.sixthInput)).setText(TITLE);
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(add::isFinishing, 15000));
        // Polls until the server holds a meeting with this title, so the upload has arrived before
        // its fields are read.
        assertTrue(Screens.waitUntil(() -> uploaded() != null, 15000));
        JsonObject meeting = uploaded();
        assertEquals("SM2", meeting.get("Code").getAsString());
        assertEquals(NotesScreens.HARBOUR, meeting.getAsJsonObject("Project").get("Id").getAsString());
        // Its creator is its first participant, its owner.
        JsonObject owner = meeting.getAsJsonArray("MeetingConcerns").get(0).getAsJsonObject();
        assertEquals("5b0c1d2e-3f40-4a51-8b62-7c83d94ea001", owner.getAsJsonObject("User").get("Id").getAsString());
        assertTrue(owner.get("IsOwner").getAsBoolean());
        // The id the server received also finds the meeting in the local MeetingRepository.
        assertNotNull(new MeetingRepository().findById(meeting.get("Id").getAsString()));
    }

    /**
     * A linear scan by title; null means no match yet, which the poll above treats as not
     * uploaded, and when titles repeat the first match wins.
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
