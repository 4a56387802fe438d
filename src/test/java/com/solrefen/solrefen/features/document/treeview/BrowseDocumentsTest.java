package com.solrefen.solrefen.features.document.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A project's folders and documents in the documents tab (seeded from the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseDocumentsTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void folderModeOpensAFolderOnItsDocuments() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);

        View folder = DocsScreens.folderRow(tree, "Documents");
        assertNotNull(folder);
        DocsScreens.touch(folder, false);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Safety instructions") != null, 15000);

        assertNotNull(DocsScreens.folderRow(tree, "Electrical specification"));
        assertNotNull(DocsScreens.folderRow(tree, "Safety instructions"));
        assertTrue(Screens.texts(project).contains("2 files"));
    }

    @Test
    public void gridModeShowsTheProjectDocuments() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);

        Screens.tap(tree.getFolderView().findViewById(com.solrefen.solrefen.R.id.thumbnail_mode));
        Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Safety instructions") != null, 15000);

        assertEquals(View.VISIBLE, tree.getGridView().getVisibility());
        assertNotNull(DocsScreens.gridTile(tree, "Electrical specification"));
        assertNotNull(DocsScreens.gridTile(tree, "Ground floor plan"));
    }
}
