/*
 * Robolectric test of archiving from the grid: it opens a synced project, seeds its documents,
 * switches the tree to grid mode and waits for sync to finish. A long press on one tile and plain
 * taps on two more select three documents, and the action mode's Archive item is then triggered.
 * The result is checked in three places: the local repository, the test server's stored documents
 * (through archivedOnServer) and the grid, which must drop the archived tiles but keep the others.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Grid mode: a long press starts a selection, taps add more documents, Archive archives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ArchiveSelectedDocumentsTest {
    /**
     * Ids of the three documents selected in the grid, used to check the archive locally and on
     * the server.
     */
    private static final String FACADE = "9f405162-7384-4e95-8fa6-b0172d38e201";
    private static final String ROOF = "9f405162-7384-4e95-8fa6-b0172d38e202";
    private static final String GROUND_FLOOR = "9f405162-7384-4e95-8fa6-b0172d38e001";

    /**
     * Passed on to openSyncedProject together with the project.
     */
    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    static {
        // Ensures the shared test server exists before the test opens its session.
        TestServer.get();
    }

    @Test
    public void selectedDocumentsAreArchivedAndUploaded() throws Exception {
        // A synced project: its contacts and access rights are stored before the screen checks them.
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", DocsScreens.PROJECT, NOTE);
        // Documents are seeded after the synced project is open, so the tab finds them when it
        // opens.
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        ProjectContentActivity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);
        Screens.tap(tree.getFolderView().findViewById(R.id.thumbnail_mode));
        Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Roof plan") != null, 15000);
        // The grid is filled again while the sync stores the plans: the long press waits for its end.
        assertTrue(Screens.waitUntil(() -> !app.intercom.SyncCoordinator.getInstance().isSyncing(), 20000));

        // True gives a long press, which starts the selection and the action mode; the following
        // plain taps add to it.
        DocsScreens.touch(DocsScreens.gridTile(tree, "Facade elevation"), true);
        DocsScreens.touch(DocsScreens.gridTile(tree, "Roof plan"), false);
        DocsScreens.touch(DocsScreens.gridTile(tree, "Ground floor plan"), false);
        assertTrue(project.getActionMode().isActive());
        // Three ids confirm that both taps extended the selection and did not replace it.
        assertEquals(3, tree.getGridView().getSelectedDocumentsIds().size());
        // Triggers the Archive menu item as if the user had chosen it, with no extra flags.
        project.getActionMode().getMenu().performIdentifierAction(R.id.action_grid_archive, 0);

        DocumentRepository documents = new DocumentRepository();
        // The wait's result is not asserted, so the separate asserts that follow report which
        // document is still not archived.
        Screens.waitUntil(() -> documents.isArchived(FACADE) && documents.isArchived(ROOF) && documents.isArchived(GROUND_FLOOR), 20000);
        assertTrue(documents.isArchived(FACADE));
        assertTrue(documents.isArchived(ROOF));
        assertTrue(documents.isArchived(GROUND_FLOOR));
        // The server side is awaited separately, because a local archive is only reflected there
        // once it has been uploaded.
        Screens.waitUntil(() -> archivedOnServer(FACADE) && archivedOnServer(ROOF) && archivedOnServer(GROUND_FLOOR), 20000);
        assertTrue(archivedOnServer(FACADE));
        assertTrue(archivedOnServer(ROOF));
        assertTrue(archivedOnServer(GROUND_FLOOR));
        // The grid, which hides archived documents, keeps only the others.
        assertTrue(Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Roof plan") == null, 15000));
        assertTrue(DocsScreens.gridTile(tree, "Facade elevation") == null && DocsScreens.gridTile(tree, "Ground floor plan") == null);
        // A document that was not selected must stay in the grid.
        assertTrue(DocsScreens.gridTile(tree, "Safety instructions") != null);
    }

    /**
     * True only when the server holds the document with an IsArchived field set to true; a missing
     * document or field counts as not archived, so the polling waits keep retrying instead of
     * throwing.
     */
    private static boolean archivedOnServer(String id) {
        com.google.gson.JsonObject document = TestServer.get().getData().find("documents", id);
        return document != null && document.has("IsArchived") && document.get("IsArchived").getAsBoolean();
    }
}
