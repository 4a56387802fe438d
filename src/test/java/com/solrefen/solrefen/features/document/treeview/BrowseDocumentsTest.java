/*
 * Robolectric tests of the documents tab: each one logs in, seeds the project's documents and then
 * checks them through the screen or the database. The first two tests open the tab, wait for the
 * document tree fragment to show its folder rows and then either open a folder or switch to grid
 * mode. The third test skips the screen: it sets one document's status through the repository and
 * reads it back with the DAO's folder search. The sync session is ended after each test.
 */
package com.solrefen.solrefen.features.document.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.document.model.DocumentAndCount;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A project's folders and documents in the documents tab (seeded from the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseDocumentsTest {
    /**
     * Id of a seeded document, used only by the third test, whose "Facade" search is expected to
     * return this document.
     */
    private static final String FACADE = "9f405162-7384-4e95-8fa6-b0172d38e201";

    static {
        // Runs once when the class loads, so the shared test server exists before any test logs
        // in.
        TestServer.get();
    }

    @After
    public void endSession() {
        // Runs after each test, so the next test does not start inside a sync session left open by
        // this one.
        SyncSession.end();
    }

    @Test
    public void folderModeOpensAFolderOnItsDocuments() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        // The tree fills asynchronously, so rows are polled for up to 15000 ms before they are
        // looked up.
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);

        View folder = DocsScreens.folderRow(tree, "Documents");
        assertNotNull(folder);
        // The false flag makes this a plain tap, not the long press that starts a selection in the
        // grid tests.
        DocsScreens.touch(folder, false);
        // A child folder appearing is taken as the sign that the folder has opened; its siblings
        // are then checked directly.
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Safety instructions") != null, 15000);

        assertNotNull(DocsScreens.folderRow(tree, "Electrical specification"));
        assertNotNull(DocsScreens.folderRow(tree, "Safety instructions"));
        // The text is searched across the whole activity, not only the tree.
        assertTrue(Screens.texts(project).contains("2 files"));
    }

    @Test
    public void gridModeShowsTheProjectDocuments() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);

        // This button switches the tree to its grid mode.
        Screens.tap(tree.getFolderView().findViewById(com.solrefen.solrefen.R.id.thumbnail_mode));
        Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Safety instructions") != null, 15000);

        // The grid view must be visible, not just hold tiles.
        assertEquals(View.VISIBLE, tree.getGridView().getVisibility());
        assertNotNull(DocsScreens.gridTile(tree, "Electrical specification"));
        assertNotNull(DocsScreens.gridTile(tree, "Ground floor plan"));
    }

    @Test
    public void folderSearchGivesEachDocumentItsPreloadStatus() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // The status write returns whether it succeeded, so a failed write fails here rather than
        // at the query's asserts.
        assertTrue(new DocumentRepository().trySetDocumentStatus(FACADE, "pending"));

        // The DAO is queried directly with the logged-in user's id and the "Facade" search text,
        // and exactly one row is expected.
        List<DocumentAndCount> rows = SolrefenDatabase.instance.documentDao().searchByUserProjectFolder(
                SolreFenApplication.getInstance().getSessionInfo().getUserId(), DocsScreens.PROJECT, 4, 0, "Facade", 0);
        assertEquals(1, rows.size());
        // The status is read from the query row and from the document inside it, and both must
        // agree.
        assertEquals("pending", rows.get(0).getPreloadStatus());
        assertEquals("pending", rows.get(0).getDocument().getPreloadStatus());
    }
}
