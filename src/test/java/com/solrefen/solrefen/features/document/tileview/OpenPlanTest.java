package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.FileUtils2;
import com.solrefen.solrefen.utils.DocumentLoader;

/** A tiled plan of a project, opened from the documents tab in the plan viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OpenPlanTest {
    private static final String FIRST_FLOOR = "9f405162-7384-4e95-8fa6-b0172d38e201";

    static {
        TestServer.get();
    }

    @Test
    public void planOpensInTheViewerAndItsTilesLoad() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 8000);
        // Grid mode lists the project's documents and opens the plan in the viewer, as its tap does.
        tree.getFolderView().findViewById(R.id.thumbnail_mode).performClick();
        Screens.waitUntil(() -> DocsScreens.gridTile(tree, "First floor plan") != null, 8000);
        ((DocumentGridView) tree.getGridView()).openDocument(FIRST_FLOOR, new ArrayList<>(Arrays.asList(FIRST_FLOOR)), null);
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(DocumentActivity.class.getName(), next[0].getComponent().getClassName());

        Activity viewer = Screens.open(next[0]);

        assertFalse(viewer.isFinishing());
        assertTrue(((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tile_document_fragment") instanceof TileDocumentFragment);
        // The newest version's tiles are asked of the server, cached and drawn.
        String latest = "plans/" + FIRST_FLOOR + "/v1";
        assertTrue(Screens.waitUntil(() -> tileCached(latest), 15000));
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));
    }

    private static boolean tileCached(String tilesPath) {
        String[] names = FileUtils2.getCacheFile(tilesPath).list();
        if (names == null) return false;
        for (String name : names) {
            if (!name.startsWith("bigthumb") && FileUtils2.cacheFileExists(DocumentLoader.resolveImagePath(tilesPath, name.replace(".jpg", "")))) {
                return true;
            }
        }
        return false;
    }
}
