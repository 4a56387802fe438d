package com.solrefen.solrefen.sync.ui.synconboarding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepository2;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncScreens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** The first sync after login, then the sync onboarding's choice of projects. */
@RunWith(RobolectricTestRunner.class)
public class SyncOnboardingTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    private static final String SCHOOL = "7d2e3f40-5162-4c73-ad84-9ea50b16c002";

    @Test
    public void chosenProjectIsDownloadedPageByPage() throws Exception {
        SyncSession.logIn("anna.martin@example.com", "Harbour-2024");
        // The first sync after login brings the projects to choose from.
        assertTrue(Screens.waitUntil(() -> new ProjectRepository().count() == 2, 20000));

        // HomeActivity.showSyncOnboarding shows the dialog this way (home itself is another part's).
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SyncOnboardingDialogFragment dialog = new SyncOnboardingDialogFragment();
        dialog.show(host.getSupportFragmentManager(), dialog.getLogTag());
        Screens.waitFor(100);
        View root = dialog.requireView();
        root.findViewById(R.id.sync_onboarding_next).performClick();
        Screens.waitFor(500);
        RecyclerView list = root.findViewById(R.id.item_list);
        assertTrue(Screens.waitUntil(() -> SyncScreens.itemWithText(list, "Riverside School Renovation") != null, 5000));
        SyncScreens.itemWithText(list, "Riverside School Renovation").performClick();
        root.findViewById(R.id.sync_switch_sync).performClick();

        assertTrue(Screens.waitUntil(() -> new NoteRepository2().findById("a0516273-8495-4fa6-90b7-c1283e49f003") != null, 20000));
        assertNull(new NoteRepository2().findById("a0516273-8495-4fa6-90b7-c1283e49f001"));
        assertTrue(new ProjectRepository().findById(SCHOOL).isHasToBeSynced());
        // notesync was asked again with the SyncTimestamp it answered, until an empty page.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getRequests().stream().anyMatch(r -> r.path.equals("notesync")
                && SCHOOL.equals(r.query.get("projectId")) && r.query.get("timestamp") != null), 20000));
    }
}
