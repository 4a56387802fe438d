/*
 * Tests the screen that shows two versions of the first-floor plan side by side. openCompare logs
 * in, seeds the documents, builds one ComparePageModel and one tile path for each stored version
 * of FIRST_FLOOR, and opens DocumentCompareActivity with them as extras. The tests check that both
 * sides cache and render tiles and zoom together, that the left version picker relabels the left
 * side, and, through OpenPlanTest.openPlan, that the compare button shows the no-internet dialog
 * when there is no active network. tileCached reads the cache directory to tell which tiles were
 * downloaded.
 */
package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.NoInternetDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.comparing.DocumentCompareActivity;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.document.model2.ComparePageModel;
import app.document.model2.PageModel;

/** Two versions of a tiled plan side by side, as the plan viewer's compare button opens them (online). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentCompareTest {
    /**
     * Id of the plan whose two versions are compared.
     */
    private static final String FIRST_FLOOR = "9f405162-7384-4e95-8fa6-b0172d38e201";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    /** The compare screen for the first floor's two versions, as the viewer opens it. */
    private static Activity openCompare() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // The compare entries and tile paths, as the viewer builds them from the stored versions.
        ArrayList<ComparePageModel> models = new ArrayList<>();
        ArrayList<String> tilePaths = new ArrayList<>();
        // One entry per stored version, in the order the repository returns them, each for page 0;
        // the page's format string is what the activity gets as that version's tile path.
        for (KtVersion version : new DocumentRepository().getDocumentVersions(FIRST_FLOOR)) {
            PageModel page = new PageModel(version, 0);
            models.add(new ComparePageModel(page, version.getVersionIndexValue(), version.getSubject(), version.getDate()));
            tilePaths.add(page.format);
        }
        // The screen is opened only when the plan has exactly two versions.
        assertEquals(2, models.size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentCompareActivity.class);
        // ArrayList is Serializable, and the cast picks the Serializable overload of putExtra.
        intent.putExtra("ComparePageModel", (Serializable) models);
        intent.putExtra("versionTilePaths", (Serializable) tilePaths);
        intent.putExtra("projectId", DocsScreens.PROJECT);
        return Screens.open(intent);
    }

    @Test
    public void bothVersionsLoadTheirTilesSideBySide() throws Exception {
        Activity compare = openCompare();

        // Cache paths of the two versions' tiles, which tileCached checks.
        String left = "plans/" + FIRST_FLOOR + "/v0";
        String right = "plans/" + FIRST_FLOOR + "/v1";
        // Each side asks the server for its version's tiles and draws them once they are cached.
        assertTrue(Screens.waitUntil(() -> tileCached(left, "") && tileCached(right, ""), 15000));
        RealTimeTileViewGroup leftGroup = compare.findViewById(R.id.leftTiledGroup);
        RealTimeTileViewGroup rightGroup = compare.findViewById(R.id.rightTileGroup);
        // Cached files alone are not enough: each side's canvas must also have rendered at least
        // one tile.
        assertTrue(Screens.waitUntil(() -> !leftGroup.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty()
                && !rightGroup.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));
        assertTrue(TestServer.get().getRequests().stream().anyMatch(r -> r.path.equals("tiles")));

        // A double tap zooms the left plan in; the right one follows it.
        float fit = leftGroup.getTileView().getScale();
        doubleTap(leftGroup.getTileView());
        assertEquals(2 * fit, leftGroup.getTileView().getScale(), 0.001f);
        assertEquals(2 * fit, rightGroup.getTileView().getScale(), 0.001f);
        // Zoomed in, the full-size tiles (level 0) are fetched.
        assertTrue(Screens.waitUntil(() -> tileCached(left, "0-") && tileCached(right, "0-"), 15000));
        // The newest version on the left, the one before it on the right.
        assertEquals("Version 2 | Version 1", ((TextView) compare.findViewById(R.id.left_version_label)).getText().toString());
        assertEquals("Original | Version 0", ((TextView) compare.findViewById(R.id.right_version_label)).getText().toString());
    }

    @Test
    public void theVersionPickedForTheLeftSideIsShownThere() throws Exception {
        Activity compare = openCompare();
        // A short wait before the touch, so the screen settles before the picker is opened.
        Screens.waitFor(100);
        Screens.touch(compare.findViewById(R.id.left_version_button));
        // Robolectric's shadow of the application keeps the popup window shown last, which here is
        // the version picker.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        RecyclerView list = picker.getContentView().findViewById(R.id.versionList);
        Screens.waitFor(100);
        // One row for each of the two versions.
        assertEquals(2, list.getChildCount());
        View original = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.versionLabel);
            // Keeps the last row whose label starts with "Original"; if none does, original stays
            // null.
            if (label.getText().toString().startsWith("Original")) original = list.getChildAt(i);
        }
        Screens.touch(original);
        // Choosing a row closes the picker and relabels the left side with that version.
        assertFalse(picker.isShowing());
        assertEquals("Original | Version 0", ((TextView) compare.findViewById(R.id.left_version_label)).getText().toString());
    }

    @Test
    public void offlineTheCompareButtonShowsTheNoInternetDialogInstead() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        Activity viewer = OpenPlanTest.openPlan();
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        // Tiles are first loaded while online; only then is the network switched off.
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Through Robolectric's shadow, a null active network makes the device report that it has
        // no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The plan has two versions: the viewer's bar offers to compare them.
        View compare = viewer.findViewById(R.id.comparisonButton);
        assertEquals(View.VISIBLE, compare.getVisibility());
        Screens.tap(compare);
        Screens.waitFor(100);

        // The dialog must be a child of the fragment tagged tile_document_fragment, and no
        // activity may have been started.
        Fragment fragment = ((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tile_document_fragment");
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("NoInternetConnectionDialog") instanceof NoInternetDialog);
        assertNull(Screens.nextStarted());
    }

    /**
     * Sends two tap pairs at the view's centre: down at t, up at t+50, down again at t+150, up at
     * t+200, close enough in time to count as a double tap; then waits 50 ms.
     */
    private static void doubleTap(android.view.View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 150, t + 150, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 150, t + 200, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.waitFor(50);
    }

    /**
     * True when the cache directory for tilesPath holds a file whose name starts with prefix and
     * not with bigthumb, and the cache also holds the image DocumentLoader resolves from that name
     * with ".jpg" removed. A missing directory makes list() return null, which gives false.
     */
    private static boolean tileCached(String tilesPath, String prefix) {
        java.io.File dir = FileUtils.getCacheFile(tilesPath);
        String[] names = dir.list();
        if (names == null) return false;
        for (String name : names) {
            if (!name.startsWith("bigthumb") && name.startsWith(prefix) && FileUtils.cacheFileExists(DocumentLoader.resolveImagePath(tilesPath, name.replace(".jpg", "")))) {
                return true;
            }
        }
        return false;
    }
}
