package com.solrefen.solrefen.features.tordafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.HomeServer;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/**
 * The project's activity feed, opened from the project screen's button and downloaded from the
 * stand-in server, opens the note it names.
 */
@RunWith(RobolectricTestRunner.class)
public class TordafenTest {
    static { TestServer.get(); }

    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    private static final String SOCKET_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f002";

    /** Opens the feed of the project, synced from home, with the project screen's button. */
    private static Activity openFeed() throws Exception {
        HomeServer.harbourParticipants();
        HomeActivity home = HomeScreens.syncProjectFromHome("anna.martin@example.com", "Harbour-2024", "Harbour Office Building", HARBOUR);
        while (Screens.nextStarted() != null) { }
        home.launchProject(home, HARBOUR, false);
        Activity project = Screens.open(Screens.nextStarted());
        while (Screens.nextStarted() != null) { }
        // The user has let the app post notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View button = project.findViewById(R.id.activity_center_button);
        assertTrue(Screens.waitUntil(() -> button.isShown() && button.isEnabled(), 10000));
        Screens.tap(button);
        Intent opened = Screens.nextStarted();
        assertEquals(TordafenActivity.class.getName(), opened.getComponent().getClassName());
        return Screens.open(opened);
    }

    @Test
    public void feedListsTheProjectsActivityAndOpensItsNote() throws Exception {
        Activity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> HomeScreens.withText(list, "HARB-01-2 \"Missing socket cover, office 2.04\"") != null, 10000);

        View row = HomeScreens.withText(list, "HARB-01-2 \"Missing socket cover, office 2.04\"");
        assertNotNull(row);
        while (row.getParent() != list) row = (View) row.getParent();
        Screens.tap(row);

        Intent next = Screens.nextStarted();
        assertEquals(NoteDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SOCKET_NOTE, next.getStringExtra("extra_note_id"));
    }

    /** The window is drawn frame by frame, so the refresh circle moves as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingFeedDownSyncsActivities() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        Activity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = feed.findViewById(R.id.swipeRefreshLayout);
        assertTrue(Screens.waitUntil(() -> list.getChildCount() > 1 && !swipe.isRefreshing(), 10000));
        // The user can't edit forms: the first row's status is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.poi_status).getVisibility());
        int before = TestServer.get().getRequests().size();

        // The circle, once pulled past its distance, runs the refresh at the end of its animation.
        Screens.pullDown(list);
        SyncSession.waitForDownloadAfter(before, "activitysync");
    }
}
