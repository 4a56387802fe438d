package com.solrefen.solrefen.features.project.projectcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A synced project opened from the home screen: its name, its tabs, and its add buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProjectContentTest {
    static { TestServer.get(); }

    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    @Test
    public void projectShowsItsTabsAndItsAddNoteButtonOpensTheAddScreen() throws Exception {
        HomeActivity home = HomeScreens.syncProjectFromHome("anna.martin@example.com", "Harbour-2024", "Harbour Office Building", HARBOUR);
        while (Screens.nextStarted() != null) { }
        // As the synced project's card opens it.
        home.launchProject(home, HARBOUR, false);
        Activity project = Screens.open(Screens.nextStarted());
        Screens.waitFor(100);

        // The toolbar names the project.
        TextView projectName = project.findViewById(R.id.toolbar_project_name);
        assertTrue(Screens.waitUntil(() -> "Harbour Office Building".contentEquals(projectName.getText()), 10000));
        assertTrue(projectName.isShown());

        TabLayout tabs = project.findViewById(R.id.mainTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Notes", "Forms", "Documents", "Participants"), titles);

        Screens.tapMenuItem(project.findViewById(R.id.fab_add_note));
        Intent addNote = Screens.nextStarted();
        assertEquals(AddNoteActivity.class.getName(), addNote.getComponent().getClassName());
        assertEquals(HARBOUR, addNote.getStringExtra("projectId"));
    }
}
