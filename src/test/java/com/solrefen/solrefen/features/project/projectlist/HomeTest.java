package com.solrefen.solrefen.features.project.projectlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen lists the projects that the sync brought from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    static { TestServer.get(); }

    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void homeListsSearchesSortsFiltersAndOffersSync() throws Exception {
        Activity home = Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        RecyclerView active = home.findViewById(R.id.recyclerView);
        RecyclerView synced = home.findViewById(R.id.secondaryRecyclerView);
        Screens.waitUntil(() -> titles(active).size() == 2, 10000);
        assertEquals(Arrays.asList("Harbour Office Building", "Riverside School Renovation"), titles(active));

        ((TextView) home.findViewById(R.id.searchBar3SearchEdit)).setText("river");
        Screens.waitUntil(() -> titles(active).size() == 1, 5000);
        assertEquals(Arrays.asList("Riverside School Renovation"), titles(active));
        ((TextView) home.findViewById(R.id.searchBar3SearchEdit)).setText("");

        home.findViewById(R.id.searchBar3ClearButton).performClick();
        Screens.waitFor(10);
        HomeScreens.choosePopupItem("By start date");
        Screens.waitUntil(() -> titles(active).size() == 2 && titles(active).get(0).startsWith("River"), 5000);
        assertEquals(Arrays.asList("Riverside School Renovation", "Harbour Office Building"), titles(active));

        shadowOf(home).clickMenuItem(R.id.list_or_grid);
        assertTrue(((GridLayoutManager) active.getLayoutManager()).getSpanCount() > 1);

        // A project not yet synced offers to sync it; once synced it heads the list.
        Screens.waitFor(100);
        active.getChildAt(1).performClick();
        Screens.waitFor(10);
        androidx.fragment.app.DialogFragment offer = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ProjectNotSyncedDialog");
        offer.getDialog().findViewById(R.id.primaryButton).performClick();
        ProjectRepository projects = new ProjectRepository();
        Screens.waitUntil(() -> projects.findById(HARBOUR).isHasToBeSynced(), 5000);
        assertTrue(projects.findById(HARBOUR).isHasToBeSynced());
        assertTrue(TestServer.get().getRequests().toString().contains("projectId=" + HARBOUR));

        // Both filters: the synced projects above the active ones, then only the active ones.
        home.findViewById(R.id.searchBar3SearchButton).performClick();
        Screens.waitFor(10);
        HomeScreens.choosePopupItem("Active and synced");
        Screens.waitUntil(() -> titles(synced).size() == 1, 5000);
        assertEquals(Arrays.asList("Harbour Office Building"), titles(synced));
        assertEquals(Arrays.asList("Riverside School Renovation"), titles(active));
        home.findViewById(R.id.searchBar3SearchButton).performClick();
        Screens.waitFor(10);
        HomeScreens.choosePopupItem("Only active");
        Screens.waitFor(100);
        assertEquals(android.view.View.GONE, synced.getVisibility());
    }
}
