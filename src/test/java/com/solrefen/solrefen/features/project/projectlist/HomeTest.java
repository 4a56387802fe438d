/*
 * Exercises HomeActivity against the projects served by the test server. It covers the side menu,
 * pull-to-refresh syncing, and the split between the active list (recyclerView) and the synced
 * list (secondaryRecyclerView). It also covers search, sorting, filters, the grid toggle and the
 * in-app update prompt. Lists are read through titles, which sees only the rows currently laid out
 * as children, so rows outside the viewport are not counted. Each test starts with a fresh login,
 * and tearDown ends the sync session afterwards.
 */
package com.solrefen.solrefen.features.project.projectlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import app.intercom.SyncCoordinator;
import app.update.InAppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.settings.SettingsActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncScreens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen lists the projects that the sync brought from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    static { TestServer.get(); }

    /**
     * Ids and names of the two seeded projects. Rows are found by name, while intents, dialog
     * arguments and the repository use the id.
     */
    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    private static final String HARBOUR_NAME = "Harbour Office Building";
    private static final String RIVERSIDE = "7d2e3f40-5162-4c73-ad84-9ea50b16c002";
    private static final String RIVERSIDE_NAME = "Riverside School Renovation";

    /**
     * Reads only the attached child views in on-screen order, not the adapter's full data. Rows
     * without a title view are skipped, so the result may be shorter than getChildCount.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    /** The list's row (a card) that shows the project's name. */
    private static View card(RecyclerView list, String name) {
        // withText may return a view nested inside the row. Walking up parents until reaching the
        // list's direct child yields the whole card, which is the view that takes the touch.
        View card = HomeScreens.withText(list, name);
        while (card.getParent() != list) card = (View) card.getParent();
        return card;
    }

    @After
    public void tearDown() {
        // Ends the session after each test so sync work from one login does not run into the next
        // test.
        SyncSession.end();
    }

    /** The window is drawn frame by frame, so the drawer and the refresh circle move as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolbarButtonOpensSideMenu() throws Exception {
        // Real draw traversals make Robolectric run measure, layout and draw each frame, so the
        // drawer's slide-in can finish during the 500 ms wait.
        ShadowView.setUseRealDrawTraversals(true);
        Activity home = Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // The toolbar's navigation icon is its ImageButton child, the button that opens the
        // drawer.
        Screens.tap(HomeScreens.find(home.findViewById(R.id.toolbar), ImageButton.class));
        Screens.waitFor(500);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));

        Screens.tap(home.findViewById(R.id.help));
        // nextStarted reads the intent that Robolectric recorded, so the check is on the component
        // class name rather than a launched screen.
        assertEquals(SettingsActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingListDownSyncsProjects() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        Activity home = Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        RecyclerView active = home.findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> titles(active).contains(HARBOUR_NAME), 10000);
        // The syncs that follow the login have ended.
        SyncSession.waitForFirstSync();
        Screens.waitFor(2000);
        SyncSession.waitForUploads();
        // The request count is taken only after the login's syncs and uploads have settled. That
        // way, a projectsync download found after this index can only come from the pull.
        int before = TestServer.get().getRequests().size();

        Screens.pullDown(active);
        SyncSession.waitForDownloadAfter(before, "projectsync");
    }

    /** With one project synced, each list shows its card apart, and a pull over the synced list syncs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void syncedAndActiveCardsTakeTheirTouchesAndPullOverSyncedListSyncs() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        // Harbour is synced from the onboarding that home shows after the first login.
        SyncCoordinator.getInstance().destroy();
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // The onboarding fragment is added some time after the login, so it is polled for up to 20
        // seconds before its view is read.
        assertTrue(Screens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("SyncOnboardingDialogFragment") != null, 20000));
        View onboarding = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SyncOnboardingDialogFragment")).requireView();
        Screens.waitFor(100);
        // The onboarding steps: Next, pick Harbour in its list, turn its sync switch on, then
        // close. After that, Harbour must show in the synced list while Riverside stays in the
        // active list.
        Screens.tap(onboarding.findViewById(R.id.sync_onboarding_next));
        Screens.waitFor(500);
        RecyclerView list = onboarding.findViewById(R.id.item_list);
        assertTrue(Screens.waitUntil(() -> SyncScreens.itemWithText(list, HARBOUR_NAME) != null, 15000));
        Screens.tap(SyncScreens.itemWithText(list, HARBOUR_NAME));
        Screens.tap(onboarding.findViewById(R.id.sync_switch_sync));
        Screens.waitFor(500);
        Screens.tap(onboarding.findViewById(R.id.sync_onboarding_close));
        RecyclerView active = home.findViewById(R.id.recyclerView);
        RecyclerView synced = home.findViewById(R.id.secondaryRecyclerView);
        assertTrue(Screens.waitUntil(() -> titles(synced).contains(HARBOUR_NAME) && titles(active).contains(RIVERSIDE_NAME), 20000));
        SyncSession.waitForUploads();

        // Touching a card that is not synced opens ProjectNotSyncedDialog, and its projectIds
        // argument must hold exactly that project's id.
        Screens.touch(card(active, RIVERSIDE_NAME));
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ProjectNotSyncedDialog");
        assertEquals(Arrays.asList(RIVERSIDE), offer.requireArguments().getStringArrayList("projectIds"));
        offer.dismiss();
        // A synced card instead starts the project screen and passes the id in extra_project_id.
        Screens.touch(card(synced, HARBOUR_NAME));
        assertEquals(HARBOUR, Screens.nextStarted().getStringExtra("extra_project_id"));

        int before = TestServer.get().getRequests().size();
        // The pull is made over the synced list this time, to show that it triggers a projectsync
        // download just as the active list does.
        Screens.pullDown(synced);
        SyncSession.waitForDownloadAfter(before, "projectsync");
    }

    /**
     * When Play reports a downloaded update, the home screen's prompt offers to restart into it.
     * Play's listener registry is held statically across tests, so its broadcast may not reach this
     * test's application: the report goes to the listener that the home screen registered.
     */
    @Test
    public void downloadedUpdateOffersRestart() throws Exception {
        Activity home = Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // Reaches the update manager's private listener through two reflected fields:
        // appLinkController on HomeActivity and stateListener on InAppUpdateManager. Renaming
        // either field makes getDeclaredField throw NoSuchFieldException.
        Field manager = HomeActivity.class.getDeclaredField("appLinkController");
        Field listener = InAppUpdateManager.class.getDeclaredField("stateListener");
        manager.setAccessible(true);
        listener.setAccessible(true);
        ((InstallStateUpdatedListener) listener.get(manager.get(home))).onStateUpdate(
                InstallState.zza(InstallStatus.DOWNLOADED, 0, 0, 0, home.getPackageName()));
        // A state with DOWNLOADED status is handed straight to the listener. The prompt text must
        // then appear somewhere in the window within 5 seconds, along with a Restart action.
        assertTrue(Screens.waitUntil(() -> HomeScreens.withText(home.getWindow().getDecorView(),
                "An update has been downloaded.") != null, 5000));
        assertTrue(HomeScreens.withText(home.getWindow().getDecorView(), "Restart") != null);
    }

    @Test
    public void homeListsSearchesSortsFiltersAndOffersSync() throws Exception {
        Activity home = Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        RecyclerView active = home.findViewById(R.id.recyclerView);
        RecyclerView synced = home.findViewById(R.id.secondaryRecyclerView);
        Screens.waitUntil(() -> titles(active).containsAll(Arrays.asList(HARBOUR_NAME, RIVERSIDE_NAME)), 10000);
        // By name (other tests may add projects on the server).
        assertTrue(titles(active).indexOf(HARBOUR_NAME) < titles(active).indexOf(RIVERSIDE_NAME));

        ((TextView) home.findViewById(R.id.searchBar3SearchEdit)).setText("river");
        // Typing "river" must narrow the active list to one row, the Riverside project. The search
        // text is cleared again afterwards.
        Screens.waitUntil(() -> titles(active).size() == 1, 15000);
        assertEquals(Arrays.asList(RIVERSIDE_NAME), titles(active));
        ((TextView) home.findViewById(R.id.searchBar3SearchEdit)).setText("");

        Screens.tap(home.findViewById(R.id.searchBar3ClearButton));
        Screens.waitFor(10);
        // The popup opened by the previous tap offers "By start date". With it chosen, Riverside
        // moves to the top, reversing the by-name order checked above.
        HomeScreens.choosePopupItem("By start date");
        Screens.waitUntil(() -> titles(active).indexOf(RIVERSIDE_NAME) == 0, 15000);
        assertTrue(titles(active).indexOf(RIVERSIDE_NAME) < titles(active).indexOf(HARBOUR_NAME));

        shadowOf(home).clickMenuItem(R.id.list_or_grid);
        // After the list_or_grid toggle, the active list's GridLayoutManager uses more than one
        // span.
        assertTrue(((GridLayoutManager) active.getLayoutManager()).getSpanCount() > 1);

        // A project not yet synced offers to sync it; once synced it heads the list.
        Screens.waitFor(100);
        // In the grid, the row index that titles reports for Harbour is also its child index, so
        // that child is the Harbour card.
        Screens.tap(active.getChildAt(titles(active).indexOf(HARBOUR_NAME)));
        Screens.waitFor(10);
        androidx.fragment.app.DialogFragment offer = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ProjectNotSyncedDialog");
        Screens.tap(offer.getDialog().findViewById(R.id.primaryButton));
        ProjectRepository projects = new ProjectRepository();
        // The offer's primary button marks the project to be synced locally. The flag is polled
        // because it is written in the background.
        Screens.waitUntil(() -> projects.findById(HARBOUR).isHasToBeSynced(), 15000);
        assertTrue(projects.findById(HARBOUR).isHasToBeSynced());
        // Its data is downloaded.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getRequests().toString().contains("projectId=" + HARBOUR), 15000));

        // Both filters: the synced projects above the active ones, then only the active ones.
        Screens.tap(home.findViewById(R.id.searchBar3SearchButton));
        Screens.waitFor(10);
        // With "Active and synced", the synced list shows exactly Harbour, and Harbour no longer
        // appears among the active rows.
        HomeScreens.choosePopupItem("Active and synced");
        Screens.waitUntil(() -> titles(synced).size() == 1, 15000);
        assertEquals(Arrays.asList(HARBOUR_NAME), titles(synced));
        assertTrue(titles(active).contains(RIVERSIDE_NAME) && !titles(active).contains(HARBOUR_NAME));
        Screens.tap(home.findViewById(R.id.searchBar3SearchButton));
        Screens.waitFor(10);
        HomeScreens.choosePopupItem("Only active");
        Screens.waitFor(100);
        // "Only active" hides the synced list altogether instead of leaving it empty.
        assertEquals(android.view.View.GONE, synced.getVisibility());
    }
}
