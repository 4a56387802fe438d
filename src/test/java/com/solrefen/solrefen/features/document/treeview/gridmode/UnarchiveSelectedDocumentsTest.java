/*
 * Robolectric test of unarchiving from the grid. It opens a synced project, archives two documents
 * through the repository and waits until the server shows them archived and all uploads are done.
 * It then opens the grid, switches its filter through a popup and selects both tiles with a long
 * press and a tap. Finally it triggers the Unarchive action and waits for both documents to be
 * unarchived, first locally, then on the server as read by archivedOnServer. The sync session is
 * ended after the test.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Grid mode, archived documents shown: two selected, Unarchive brings both back, and the server learns it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UnarchiveSelectedDocumentsTest {
    /**
     * The two documents archived first and then unarchived from the grid.
     */
    private static final String FACADE = "9f405162-7384-4e95-8fa6-b0172d38e201";
    private static final String ROOF = "9f405162-7384-4e95-8fa6-b0172d38e202";

    /**
     * Passed on to openSyncedProject together with the project.
     */
    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    static {
        // Ensures the shared test server exists before the test opens its session.
        TestServer.get();
    }

    @After
    public void endSession() {
        // Ends the sync session after the test, so a later test does not inherit it.
        SyncSession.end();
    }

    @Test
    public void selectedArchivedDocumentsAreUnarchivedAndUploaded() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", DocsScreens.PROJECT, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // Two documents archived earlier (as the grid's Archive stores them), and sent.
        DocumentRepository documents = new DocumentRepository();
        // Both ids are archived in one call.
        documents.archiveDocuments(Arrays.asList(FACADE, ROOF));
        assertTrue(Screens.waitUntil(() -> archivedOnServer(FACADE) && archivedOnServer(ROOF), 20000));
        // Pending uploads are finished before the screen opens, so they do not overlap the
        // unarchive uploads awaited at the end.
        SyncSession.waitForUploads();

        ProjectContentActivity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);
        Screens.tap(tree.getFolderView().findViewById(R.id.thumbnail_mode));
        // The grid's filter: archived documents only.
        Screens.tap(tree.getGridView().findViewById(R.id.btn_more));
        // The popup opened by btn_more is found as the application's latest popup window, and
        // radioButton3 in it is the option tapped.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.radioButton3));
        // Roof plan is archived at this point, so its tile showing up confirms that the new filter
        // is in effect.
        assertTrue(Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Roof plan") != null, 15000));

        DocsScreens.touch(DocsScreens.gridTile(tree, "Facade elevation"), true);
        DocsScreens.touch(DocsScreens.gridTile(tree, "Roof plan"), false);
        // Two ids confirm that the plain tap added to the selection started by the long press.
        assertEquals(2, tree.getGridView().getSelectedDocumentsIds().size());
        // The call returns true only when the menu item is handled, so an Unarchive that nothing
        // handles fails here.
        assertTrue(project.getActionMode().getMenu().performIdentifierAction(R.id.action_grid_unarchive, 0));

        // Local state is checked first; the server can only learn of the change after the upload.
        assertTrue(Screens.waitUntil(() -> !documents.isArchived(FACADE) && !documents.isArchived(ROOF), 20000));
        assertTrue(Screens.waitUntil(() -> !archivedOnServer(FACADE) && !archivedOnServer(ROOF), 20000));
    }

    /**
     * True only when the server holds the document with an IsArchived field set to true; a missing
     * document or field counts as not archived.
     */
    private static boolean archivedOnServer(String id) {
        com.google.gson.JsonObject document = TestServer.get().getData().find("documents", id);
        return document != null && document.has("IsArchived") && document.get("IsArchived").getAsBoolean();
    }
}
