package com.solrefen.solrefen.testing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;

/** The meeting screen (MeetingAddActivity) as the app opens it, for an existing or a new meeting. */
public final class MeetingScreens {
    public static final String SITE_MEETING = "e1f20314-2536-4a47-b859-6a7b8c9d0003";

    private MeetingScreens() {
    }

    /** Logs in as Anna and syncs Harbour (the test grants the meeting modules itself before). */
    public static void logIn() throws Exception {
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
    }

    /**
     * Opens the project in the meeting's mode and taps its edit button
     * (ProjectContentActivity.onClick); the meeting screen is shown on the given tab.
     */
    public static Activity openMeeting(String meetingId, int tab) throws Exception {
        Activity project = Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, meetingId));
        // The button shows once the meeting's edit right is known.
        android.view.View editButton = project.findViewById(R.id.image5);
        Screens.waitUntil(() -> editButton.isShown() && editButton.isEnabled(), 10000);
        Screens.tap(editButton);
        Intent intent = Screens.nextStarted();
        assertEquals(MeetingAddActivity.class.getName(), intent.getComponent().getClassName());
        return showTab(Screens.open(intent), tab);
    }

    /**
     * Opens the screen of a new meeting of Harbour (the intent as
     * FormWizardTemplateDetailsPresenter.startAddMeeting builds it) on the given tab.
     */
    public static Activity openNewMeeting(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingAddActivity.class);
        intent.putExtra("project_id", NotesScreens.HARBOUR);
        return showTab(Screens.open(intent), tab);
    }

    private static Activity showTab(Activity meeting, int tab) {
        Screens.waitFor(1500);
        View root = meeting.getWindow().getDecorView();
        NotesScreens.layOut(root);
        Screens.tap(((TabLayout) root.findViewById(R.id.tabs)).getTabAt(tab).view);
        Screens.waitFor(500);
        NotesScreens.layOut(root);
        return meeting;
    }

    /** The concern of the user in the meeting as stored in the app's database, or null. */
    public static KtMeetingConcern localConcern(String meetingId, String userId) {
        for (KtMeetingConcern concern : new MeetingRepository().fetchMeetingConcerns(meetingId)) {
            if (concern.getUserId() != null && userId.equals(concern.getUserId().getId())) {
                return concern;
            }
        }
        return null;
    }

    /** The server's concern of the user in the meeting, or null. */
    public static JsonObject concern(String meetingId, String userId) {
        JsonObject meeting = TestServer.get().getData().find("meetings", meetingId);
        if (meeting == null || !meeting.has("MeetingConcerns")) {
            return null;
        }
        for (JsonElement concern : meeting.getAsJsonArray("MeetingConcerns")) {
            JsonObject user = concern.getAsJsonObject().getAsJsonObject("User");
            if (user != null && userId.equals(user.get("Id").getAsString())) {
                return concern.getAsJsonObject();
            }
        }
        return null;
    }

    /** The participants list's row that shows Paul Leroy. */
    public static View paulsRow(View root) {
        View row = NotesScreens.withText(root, "Paul Leroy, " + NotesScreens.PAUL);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
