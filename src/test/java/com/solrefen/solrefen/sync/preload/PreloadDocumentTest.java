package com.solrefen.solrefen.sync.preload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.FileUtils;

/**
 * Grid mode: "Keep on this device" on a plan preloads it: its tiles land in the cache. Without the
 * document preload module the item is disabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PreloadDocumentTest {
    private static final String FACADE = "9f405162-7384-4e95-8fa6-b0172d38e201";
    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void keptPlanHasItsTilesOnTheDevice() throws Exception {
        // Without the document preload module (the seeded licence holds none) the item is refused.
        ProjectContentActivity project = selectFacadeInTheGrid(false);
        MenuItem keep = project.getActionMode().getMenu().findItem(R.id.action_grid_download);
        assertTrue(keep.isVisible());
        assertFalse(keep.isEnabled());
        assertTrue(TestServer.get().getRequests().stream().noneMatch(r -> r.path.equals("requestdocumentpreload")));
        SyncSession.logOut();

        // Document preload is a module of the user's package, bought: the test grants it, and the
        // next login brings it to the device.
        TestServer.get().getData().grantModules("DOC_PRELOAD");
        project = selectFacadeInTheGrid(true);
        keep = project.getActionMode().getMenu().findItem(R.id.action_grid_download);
        assertTrue(keep.isVisible());
        assertTrue(keep.isEnabled());
        project.getActionMode().getMenu().performIdentifierAction(R.id.action_grid_download, 0);

        // The server made the plan ready on its socket; the app downloaded the zip and unpacked its tiles.
        File tile = new File(FileUtils.getCacheDirPath(), "plans/" + FACADE + "/v1/1-1-1.jpg");
        assertTrue(Screens.waitUntil(() -> "preloaded".equals(new DocumentRepository().findById(FACADE).getPreloadStatus()), 20000));
        assertTrue(tile.exists());
    }

    /**
     * Logs in (after a grant, until the module is on the device), opens the project's documents in
     * grid mode and selects the facade plan with a long press.
     */
    private static ProjectContentActivity selectFacadeInTheGrid(boolean granted) throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", DocsScreens.PROJECT, NOTE);
        if (granted) {
            SyncSession.awaitGrant(features.FeatureKeys.FeatureKey.DOCUMENT_PRELOAD, DocsScreens.PROJECT);
        }
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        ProjectContentActivity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null || DocsScreens.gridTile(tree, "Facade elevation") != null, 15000);
        // The screen keeps the grid mode of the last visit.
        if (DocsScreens.gridTile(tree, "Facade elevation") == null) {
            Screens.tap(tree.getFolderView().findViewById(R.id.thumbnail_mode));
        }
        Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Facade elevation") != null, 15000);
        DocsScreens.touch(DocsScreens.gridTile(tree, "Facade elevation"), true);
        return project;
    }
}
