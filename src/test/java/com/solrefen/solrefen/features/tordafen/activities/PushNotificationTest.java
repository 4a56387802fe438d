/*
 * Checks where a tapped push notification leads. The notification's content intent is rebuilt and
 * opened on the trampoline activity, which then starts the next screens and finishes. A project
 * kept in sync is expected to open as the project screen with its feed on top. A project that is
 * not kept in sync opens home with that project, and with no session it opens the splash screen
 * instead. The sync session is ended after each test.
 */
package com.solrefen.solrefen.features.tordafen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.features.tordafen.TordafenActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.views.splashscreen.SplashActivity;

/** A tapped push notification (the intent SolrefenFirebaseMessagingService puts in it). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    static { TestServer.get(); }

    @After
    public void endSession() {
        // Ends any sync the login started, so the next test begins without one running.
        SyncSession.end();
    }

    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    private static final String RIVERSIDE = "7d2e3f40-5162-4c73-ad84-9ea50b16c002";

    /** The notification's content intent, as the messaging service builds it. */
    private static Activity tap(String projectId) throws Exception {
        // FirebaseMessagingShadowActivity is the screen the notification opens; it only routes and
        // then finishes, as the isFinishing assertions check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirebaseMessagingShadowActivity.class);
        intent.putExtra("projectId", projectId);
        // Clearing the task means the tap replaces whatever stack was open, as a notification tap
        // from outside the app would.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Screens.open(intent);
    }

    private static void logInAndSync() throws Exception {
        Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // Waits for the project to be stored locally. Until then the trampoline could not find it
        // and would route by a missing project.
        Screens.waitUntil(() -> new ProjectRepository().findById(RIVERSIDE) != null, 10000);
        // Empties the record of started screens, so tap's results are read from a clean list.
        while (Screens.nextStarted() != null) { }
    }

    @Test
    public void notificationOfASyncedProjectOpensItsFeedAboveTheProject() throws Exception {
        logInAndSync();
        // The user keeps this project in sync (the flag the not-synced dialog sets).
        new ProjectRepository().setSyncFlag(HARBOUR, true);

        // HARBOUR has its sync flag set just above, so it takes the synced path: project screen
        // plus feed.
        Activity trampoline = tap(HARBOUR);

        // Started together as one task stack (Robolectric lists the top one first).
        Intent feed = Screens.nextStarted();
        // The second intent read is the one below the top, the project screen; the feed was read
        // first.
        Intent project = Screens.nextStarted();
        assertEquals(ProjectContentActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(HARBOUR, project.getStringExtra("extra_project_id"));
        assertEquals(TordafenActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(HARBOUR, feed.getStringExtra("projectId"));
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void notificationOfAProjectNotSyncedOpensHomeWithItAndWithoutSessionTheSplash() throws Exception {
        // Tapped before any login, so with no session the trampoline sends the user to the splash
        // screen, whatever the project.
        Activity trampoline = tap(RIVERSIDE);
        assertEquals(SplashActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());

        logInAndSync();
        // The same tap after login; RIVERSIDE was never flagged for sync, so it goes to home
        // instead of the project screen.
        tap(RIVERSIDE);
        Intent home = Screens.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(RIVERSIDE, home.getStringExtra("projectId"));
        // Home receives the project's stored name and its active, not-deleted state, read from the
        // synced data.
        assertEquals("Riverside School Renovation", home.getStringExtra("extra_project_name"));
        assertTrue(home.getBooleanExtra("extra_is_active_and_not_deleted", false));
    }
}
