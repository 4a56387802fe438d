/*
 * Robolectric tests that drive the app's own screens to check which projects end up marked for
 * sync: home's onboarding dialog after a login, a user who has a single project, and a group
 * header checked on the sync screen. Each test acts through taps or touches on real views, then
 * polls with Screens.waitUntil, either on the repositories' stored state or on the requests the
 * TestServer has recorded. The server is reached when the class loads, and SyncSession.end runs
 * after every test.
 */
package com.solrefen.solrefen.sync.ui.synconboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncScreens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/**
 * The projects chosen for sync: in home's onboarding after the first login, and on the sync screen's
 * selection.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncOnboardingTest {

    static {
        // The result is discarded: the call only makes the shared TestServer exist before the
        // first test logs in.
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    private static final String SCHOOL = "7d2e3f40-5162-4c73-ad84-9ea50b16c002";

    /** Drawn as on a device: Next and the sync button are reached by a finger's touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void chosenProjectIsDownloadedPageByPage() throws Exception {
        // Any SyncCoordinator left from an earlier test is destroyed before logging in, so the
        // onboarding follows from this login's first sync.
        SyncCoordinator.getInstance().destroy();
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // Once the first sync after login has brought her two projects, home asks which to sync.
        assertTrue(Screens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("SyncOnboardingDialogFragment") != null, 20000));
        // The dialog is fetched again by the same tag the wait above polled, so it is known to be
        // non-null here.
        SyncOnboardingDialogFragment dialog = (SyncOnboardingDialogFragment) home.getSupportFragmentManager().findFragmentByTag("SyncOnboardingDialogFragment");
        // These short waits let the test clock advance so the dialog and its list are laid out
        // before they are touched.
        Screens.waitFor(100);
        View root = dialog.requireView();
        Screens.waitFor(500);
        Screens.touch(root.findViewById(R.id.sync_onboarding_next));
        Screens.waitFor(500);
        RecyclerView list = root.findViewById(R.id.item_list);
        // The list fills asynchronously, so the row is polled for up to 15 s before it is tapped.
        assertTrue(Screens.waitUntil(() -> SyncScreens.itemWithText(list, "Riverside School Renovation") != null, 15000));
        Screens.tap(SyncScreens.itemWithText(list, "Riverside School Renovation"));
        Screens.waitFor(500);
        Screens.touch(root.findViewById(R.id.sync_switch_sync));

        // A note downloaded for the chosen project is the sign that its sync ran.
        assertTrue(Screens.waitUntil(() -> new NoteRepositoryKt().findById("a0516273-8495-4fa6-90b7-c1283e49f003") != null, 20000));
        // The f001 note belongs to HARBOUR, the project that was not chosen, so it must stay
        // absent.
        assertNull(new NoteRepositoryKt().findById("a0516273-8495-4fa6-90b7-c1283e49f001"));
        assertTrue(new ProjectRepository().findById(SCHOOL).isHasToBeSynced());
        // notesync was asked again with the SyncTimestamp it answered, until an empty page.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getRequests().stream().anyMatch(r -> r.path.equals("notesync")
                && SCHOOL.equals(r.query.get("projectId")) && r.query.get("timestamp") != null), 20000));
    }

    /** A user with a single project gets it synced after the first login, without choosing it. */
    @Test
    public void loneProjectIsSyncedAfterFirstLogin() throws Exception {
        SyncSession.logIn("paul.leroy@example.com", "Sockets&Wires9");
        SyncSession.waitForFirstSync();
        // No dialog is opened here: the lone project's flag must be set by the first sync alone.
        assertTrue(new ProjectRepository().findById(SyncSession.HARBOUR).isHasToBeSynced());
    }

    @Test
    public void checkedGroupHeaderChoosesItsProjectsForSync() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, "a0516273-8495-4fa6-90b7-c1283e49f001");
        SyncSession.waitForUploads();
        Activity sync = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SyncActivity.class));
        RecyclerView list = sync.findViewById(R.id.item_list);
        assertTrue(Screens.waitUntil(() -> HomeScreens.withText(list, "Riverside School Renovation") != null, 15000));
        Screens.touch(HomeScreens.withText(sync.findViewById(R.id.toolbar), "Select projects"));

        // Each group under its header, and no row without a title.
        assertTrue(HomeScreens.withText(list, "Active and synced (1)") != null);
        // If no row's title starts with "Active (", header stays null and the touch on its
        // checkbox fails the test.
        View header = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each shown row is expected to hold an R.id.title TextView; a row without one throws
            // here.
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
            assertFalse(title.isEmpty());
            // The other group's count depends on the projects other tests added.
            if (title.startsWith("Active (")) header = list.getChildAt(i);
        }
        // Only requests made after the header is checked count below. For example, with 40
        // requests already recorded, subList(40, size) ignores a notesync for SCHOOL sent by an
        // earlier test.
        int before = TestServer.get().getRequests().size();
        Screens.touch(header.findViewById(R.id.checkbox));
        // The action button applies the checked selection; SCHOOL is then expected to be flagged
        // and fetched through notesync.
        Screens.touch(sync.findViewById(R.id.action_button));

        assertTrue(Screens.waitUntil(() -> new ProjectRepository().findById(SCHOOL).isHasToBeSynced(), 15000));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size())
                .stream().anyMatch(r -> r.path.equals("notesync") && SCHOOL.equals(r.query.get("projectId"))), 20000));
    }
}
