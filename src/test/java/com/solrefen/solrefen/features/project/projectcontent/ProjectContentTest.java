/*
 * Opens a synced project screen and checks what it shows and where its controls lead. It covers
 * the toolbar name and tab titles, the add-note action, a note row's comments bar, a document tile
 * in thumbnail mode, and the side menu with Back. Three tests draw with native graphics at a phone
 * size and with real draw traversals, so touches hit views as they are drawn. Outcomes are read
 * from the next started intent or from the drawer and finishing state, and listRow maps a text to
 * its list row.
 */
package com.solrefen.solrefen.features.project.projectcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A synced project opened from the home screen: its name, its tabs, and its add buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProjectContentTest {
    static { TestServer.get(); }

    /**
     * Id of the synced project used by every test.
     */
    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void projectShowsItsTabsAndItsAddNoteButtonOpensTheAddScreen() throws Exception {
        HomeActivity home = HomeScreens.syncProjectFromHome("anna.martin@example.com", "Harbour-2024", "Harbour Office Building", HARBOUR);
        // Drains started intents so that the next nextStarted returns the project screen.
        while (Screens.nextStarted() != null) { }
        // As the synced project's card opens it.
        home.launchProject(home, HARBOUR, false);
        Activity project = Screens.open(Screens.nextStarted());
        Screens.waitFor(100);

        // The toolbar names the project.
        TextView projectName = project.findViewById(R.id.toolbar_project_name);
        // The toolbar text is polled for up to 10 seconds, and must then also be shown.
        assertTrue(Screens.waitUntil(() -> "Harbour Office Building".contentEquals(projectName.getText()), 10000));
        assertTrue(projectName.isShown());

        TabLayout tabs = project.findViewById(R.id.mainTabLayout);
        List<String> titles = new ArrayList<>();
        // Collects each tab's text in order; the list must match exactly, in count and in order.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Notes", "Forms", "Documents", "Participants"), titles);

        // The floating add-note item must start AddNoteActivity with this project's id.
        Screens.tapMenuItem(project.findViewById(R.id.fab_add_note));
        Intent addNote = Screens.nextStarted();
        assertEquals(AddNoteActivity.class.getName(), addNote.getComponent().getClassName());
        assertEquals(HARBOUR, addNote.getStringExtra("projectId"));
    }

    /** The window is drawn as on a phone: a finger on a note row shows its comments' bar, whose button opens the note. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTouchOnANoteRowOpensItsDetails() throws Exception {
        // Real draw traversals let touches reach views laid out and drawn as on a device.
        ShadowView.setUseRealDrawTraversals(true);
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        String openNote = project.getString(R.string.note_list_open_note);
        assertTrue(Screens.waitUntil(() -> listRow(root, "Missing socket cover, office 2.04") != null, 15000));
        // A list loaded again (the screen's own refresh) closes the comments: the finger tries again.
        View[] bar = new View[1];
        // Up to five touches, each polling every 20 ms for up to 3000 ms for a row with the
        // open-note text; the loop stops as soon as the bar is found.
        for (int i = 0; i < 5 && bar[0] == null; i++) {
            Screens.touch(listRow(root, "Missing socket cover, office 2.04"));
            Screens.waitUntil(() -> {
                Screens.waitFor(20);
                return (bar[0] = listRow(root, openNote)) != null;
            }, 3000);
        }
        // The bar's indicator button opens the details of the note with its id.
        Screens.touch(bar[0].findViewById(R.id.barIndicator));

        Intent details = Screens.nextStarted();
        assertEquals(NoteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(NotesScreens.SOCKET_NOTE, details.getStringExtra("extra_note_id"));
    }

    /** The window is drawn as on a phone: a finger on a plan's tile in the documents tab opens the plan. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTouchOnADocumentTileOpensTheDocument() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // A boolean viewer preference is committed as false before the project screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", false).commit();
        // Seeds the project's documents before the screen opens.
        DocsScreens.seedDocuments(HARBOUR);
        Activity project = Screens.open(NotesScreens.projectIntent(HARBOUR, null));
        // Tab 2 is Documents.
        Screens.touch(((TabLayout) project.findViewById(R.id.mainTabLayout)).getTabAt(2).view);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        assertTrue(Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000));
        // Switches the tree's folder view to thumbnail mode so plans appear as grid tiles.
        Screens.touch(tree.getFolderView().findViewById(R.id.thumbnail_mode));
        View[] tile = new View[1];
        assertTrue(Screens.waitUntil(() -> (tile[0] = DocsScreens.gridTile(tree, "Facade elevation")) != null, 15000));
        Screens.touch(tile[0]);

        Intent[] next = new Intent[1];
        // Stores the first started intent, which must be the document screen with the plan's id.
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        assertEquals(DocumentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("9f405162-7384-4e95-8fa6-b0172d38e201", next[0].getStringExtra("DocumentId"));
    }

    /** The toolbar's menu button opens the side menu; Back closes it, and Back again leaves the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void menuButtonOpensTheSideMenuAndBackLeaves() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // Waits up to 20 seconds for the project to reach the local repository before the screen
        // is built for it.
        assertTrue(Screens.waitUntil(() -> new ProjectRepository().findById(HARBOUR) != null, 20000));
        // setup() runs the activity through create, start and resume, so its views exist and the
        // controller can tear it down at the end.
        ActivityController<ProjectContentActivity> screen = Robolectric.buildActivity(
                ProjectContentActivity.class, NotesScreens.projectIntent(HARBOUR, null)).setup();
        ProjectContentActivity project = screen.get();
        DrawerLayout drawer = project.findViewById(R.id.drawer);

        // The menu button is the first ImageButton found under the bottom sheet.
        Screens.touch(HomeScreens.find(project.findViewById(R.id.bottomSheet), ImageButton.class));
        Screens.waitFor(500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back closes the drawer and keeps the screen open; the second Back finishes it.
        project.onBackPressed();
        Screens.waitFor(500);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START) && !project.isFinishing());

        project.onBackPressed();
        assertTrue(project.isFinishing());
        // Runs the rest of the lifecycle so the activity is torn down after the test.
        screen.pause().stop().destroy();
    }

    /** The shown row of a list under root whose text is the given text, or null. */
    private static View listRow(View root, String text) {
        // Climbs to the list's direct child; returns null when the text is missing or when no
        // RecyclerView is an ancestor, because a non-View parent ends the climb.
        View row = NotesScreens.withText(root, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }
}
