/*
 * Tests of the meeting list reached from the project screen's meeting selector. Each test grants
 * the needed modules on the test server, opens the project, taps the selector, opens the list and
 * finds the row titled Site meeting #1 through siteMeetingRow. One test picks the row, feeds the
 * list's result back to the project and checks the current meeting stored in preferences. The
 * other asks to preload the meeting from the row's menu and checks the repository's preload flag.
 */
package com.solrefen.solrefen.features.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** The meetings of a project, from the project screen's meeting selector; one is opened. */
@RunWith(RobolectricTestRunner.class)
public class MeetingListTest {
    static {
        // Loading the class starts the test server before the tests open the project.
        TestServer.get();
    }

    /**
     * The meeting id the list must return; it has to belong to the row that siteMeetingRow finds
     * by its title.
     */
    private static final String SITE_MEETING = "e1f20314-2536-4a47-b859-6a7b8c9d0003";

    @Test
    public void meetingPickedInTheListIsOpenedInTheProjectScreen() throws Exception {
        // Meetings are a module of the user's package, bought: the test grants it.
        TestServer.get().getData().grantModules("MEETING_MNGT");
        Activity project = NotesScreens.openHarbour();
        Screens.tap(project.findViewById(R.id.meeting_selector));
        Intent intent = Screens.nextStarted();
        assertEquals(MeetingListActivity.class.getName(), intent.getComponent().getClassName());

        Activity list = Screens.open(intent);
        View root = list.getWindow().getDecorView();
        View row = siteMeetingRow(root);
        Screens.tap(row);
        // Tapping a row finishes the list, and the picked meeting comes back in its result intent.
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(SITE_MEETING, picked.getStringExtra("extra_meeting"));

        // The list was opened on its own, so its result is handed to the project screen by hand.
        shadowOf(project).receiveResult(intent, Activity.RESULT_OK, picked);
        // The key is built as CURRENT_MEETING_ID_OF_PROJECT_, then the project id, then
        // _OF_USERID_, then the session's user id, so the chosen meeting is kept per project and
        // per user.
        assertEquals(SITE_MEETING, AppSharedPreferences.getInstance().getString("CURRENT_MEETING_ID_OF_PROJECT_"
                + NotesScreens.HARBOUR + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId()));
    }

    @Test
    public void meetingKeptOfflineFromItsMenuIsMarkedPreloaded() throws Exception {
        // Both modules are granted: meetings for the list and DOC_PRELOAD for the preload entry.
        TestServer.get().getData().grantModules("MEETING_MNGT", "DOC_PRELOAD");
        Activity project = NotesScreens.openHarbour();
        Screens.tap(project.findViewById(R.id.meeting_selector));
        Activity list = Screens.open(Screens.nextStarted());
        View root = list.getWindow().getDecorView();
        View row = siteMeetingRow(root);
        Screens.touch(row.findViewById(R.id.menuButton));
        // The popup entry is chosen by its text, read from the same string resource the menu
        // shows.
        NotesScreens.choosePopupItem(list.getString(R.string.meeting_menu_preload));
        // blockingGet waits for the repository's single result on each poll.
        assertTrue(Screens.waitUntil(() ->
                new MeetingRepository().getMeetingWithPreloadStatus(SITE_MEETING).blockingGet().isPreload(), 10000));
    }

    /** The list's row of "Site meeting #1", once the list shows it. */
    private static View siteMeetingRow(View root) throws Exception {
        // Lays out on every poll so rows bound since the last try can be found by their text.
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, "Site meeting #1") != null;
        }, 15000));
        View row = NotesScreens.withText(root, "Site meeting #1");
        // Climbs from the matched text view to the RecyclerView's direct child, which is the whole
        // row; if no RecyclerView lies above it, the cast fails once the climb reaches a parent
        // that is not a View.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
