package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.braderia.AddItemSheetFragment;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;

import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.qozix.tileview.tiles.Tile;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.pspdfview.PSPdfViewActivity;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileView;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.stubserver.ServerData;

/** A tiled plan of a project, opened from the documents tab in the plan viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OpenPlanTest {
    private static final String FIRST_FLOOR = "9f405162-7384-4e95-8fa6-b0172d38e201";
    private static final String ROOF = "9f405162-7384-4e95-8fa6-b0172d38e202";
    private static final String SITE_MEETING = "e1f20314-2536-4a47-b859-6a7b8c9d0003";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void planOpensInTheViewerAndItsTilesLoad() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocumentTreeFragment tree = planInTheGrid();
        Activity viewer = openPlan(tree, "Facade elevation", FIRST_FLOOR);

        assertFalse(viewer.isFinishing());
        assertTrue(((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tile_document_fragment") instanceof TileDocumentFragment);
        // The newest version's tiles are asked of the server, cached and drawn.
        String latest = "plans/" + FIRST_FLOOR + "/v1";
        assertTrue(Screens.waitUntil(() -> tileCached(latest), 15000));
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // Another seeded document (a one-page PDF processed by the server) opens there too, with its tiles.
        viewer.finish();
        // Its first tiles download is cut short: the tiles it lacked are asked again once the plan
        // has moved (each double tap zooms in, up to the largest scale, then back to the whole
        // plan), and every tile in view is drawn.
        TestServer.get().cutNext("tiles");
        RealTimeTileViewGroup roof = openPlan(tree, "Roof plan", ROOF).findViewById(R.id.tileViewGroup);
        RealTimeTileView roofTiles = roof.getTileView();
        assertTrue(Screens.waitUntil(() -> !roofTiles.getDetailLevelManager().getCurrentDetailLevel().getVisibleTilesFromLastViewportComputation().isEmpty(), 15000));
        float wholePlan = roofTiles.getScale();
        assertTrue(Screens.waitUntil(() -> {
            Set<Tile> inView = roofTiles.getDetailLevelManager().getCurrentDetailLevel().getVisibleTilesFromLastViewportComputation();
            if (roofTiles.getScale() == wholePlan && !inView.isEmpty() && roofTiles.getTileCanvasViewGroup().getRenderedTiles().containsAll(inView)) return true;
            doubleTap(roofTiles);
            Screens.waitFor(400);
            return false;
        }, 15000));
    }

    @Test
    public void aTapOnThePlanPlacesAPointWhoseNoteKeepsThePlanAndThePin() throws Exception {
        // The project synced, with its meetings: Anna may add points to it.
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        // Opening the project from the home screen makes it the current one.
        com.solrefen.solrefen.SolreFenApplication.setCurrentProjectId(NotesScreens.HARBOUR);
        Activity viewer = openPlan(SITE_MEETING);
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // A single tap on the plan puts a pin there and offers what to add.
        View tiles = group.getTileView();
        long t = SystemClock.uptimeMillis();
        float x = tiles.getWidth() / 2f, y = tiles.getHeight() / 2f;
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap counts as single once the double-tap time has passed.
        Screens.waitFor(400);
        TileDocumentFragment fragment = (TileDocumentFragment) ((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tile_document_fragment");
        View[] point = new View[1];
        assertTrue(Screens.waitUntil(() -> {
            Fragment sheet = fragment.getChildFragmentManager().findFragmentByTag(AddItemSheetFragment.TAG);
            if (sheet == null || sheet.getView() == null) return false;
            NotesScreens.layOut(sheet.getView());
            return (point[0] = rowWithText(sheet.getView(), "Point")) != null;
        }, 15000));
        Screens.tap(point[0]);

        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        assertEquals(AddNoteActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(FIRST_FLOOR, next[0].getStringExtra("documentId"));
        assertEquals(0, next[0].getIntExtra("initDrawingXMLPageIndex", -1));
        // The pin's drawing, at the tapped point of the plan.
        String drawing = next[0].getStringExtra("initDrawingXML");
        assertNotNull(drawing);
        assertTrue(drawing, drawing.contains("PIN") || drawing.toLowerCase().contains("pin"));

        // The note saved there reaches the server on the plan, with the pin's drawing.
        Activity addNote = Screens.open(next[0]);
        ((TextView) addNote.findViewById(R.id.add_note_subject)).setText("Crack by the window");
        org.robolectric.Shadows.shadowOf(addNote).clickMenuItem(R.id.action_add_note_save);
        assertTrue(Screens.waitUntil(addNote::isFinishing, 15000));
        String noteId = org.robolectric.Shadows.shadowOf(addNote).getResultIntent().getStringExtra("result_noteId");
        ServerData server = TestServer.get().getData();
        assertTrue(Screens.waitUntil(() -> server.all("notedocuments").stream().anyMatch(link -> noteId.equals(link.getAsJsonObject("Note").get("Id").getAsString())
                && FIRST_FLOOR.equals(link.getAsJsonObject("Document").get("Id").getAsString())
                && server.all("drawings").stream().anyMatch(d -> link.get("Id").getAsString().equals(d.get("NoteDocumentId").getAsString())
                        && drawing.equals(d.get("DrawingShapesXml").getAsString()))), 20000));
    }

    /** The viewer's first opening offers its onboarding; a tap on the offer's button closes it. */
    @Test
    public void onboardingOfferedOnTheFirstOpeningClosesOnItsButton() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        Activity viewer = openPlan();
        Fragment tiles = ((FragmentActivity) viewer).getSupportFragmentManager().findFragmentByTag("tile_document_fragment");
        DialogFragment[] offer = new DialogFragment[1];
        assertTrue(Screens.waitUntil(() -> (offer[0] = (DialogFragment) tiles.getChildFragmentManager()
                .findFragmentByTag("DOCUMENT_VIEWER_ONBOARDING")) != null && offer[0].getDialog() != null, 15000));
        Screens.touch(offer[0].getDialog().findViewById(R.id.action_button));
        assertTrue(Screens.waitUntil(() -> tiles.getChildFragmentManager().findFragmentByTag("DOCUMENT_VIEWER_ONBOARDING") == null, 5000));
    }

    /** With the viewer setting the server gives (the PDF viewer), a tap on another seeded document's tile downloads its file and opens it. */
    @Test
    public void anotherSeededDocumentOpensInThePdfViewer() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        assertTrue(Screens.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("pspdfkit_viewer", false), 15000));
        View tile = DocsScreens.gridTile(planInTheGrid(), "Roof plan");
        assertTrue(tile.isShown() && tile.isEnabled());
        DocsScreens.touch(tile, false);

        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        assertEquals(PSPdfViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(ROOF, next[0].getStringExtra("DocumentId"));
        android.net.Uri file = next[0].getParcelableExtra("pspdfkit_extra_uri");
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(file.getPath()).toPath()),
                java.nio.charset.StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    /** The plan, opened in the viewer by a tap on its tile in the project's documents in grid mode. */
    static Activity openPlan() throws Exception {
        return openPlan(planInTheGrid(), "Facade elevation", FIRST_FLOOR);
    }

    /** The document, opened in the plan viewer by a tap on its tile in the grid. */
    private static Activity openPlan(DocumentTreeFragment tree, String name, String documentId) throws Exception {
        // The viewer setting (the login takes the user's): documents open in the plan viewer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", false).commit();
        View tile = DocsScreens.gridTile(tree, name);
        assertTrue(tile.isShown() && tile.isEnabled());
        DocsScreens.touch(tile, false);
        return viewerStarted(documentId);
    }

    /**
     * The plan, opened in the viewer for a meeting as the grid opens it there (the meeting's plans
     * are listed by no screen a tap reaches here).
     */
    static Activity openPlan(String meetingId) throws Exception {
        DocumentTreeFragment tree = planInTheGrid();
        ((DocumentGridView) tree.getGridView()).openDocument(FIRST_FLOOR, new ArrayList<>(Arrays.asList(FIRST_FLOOR)), meetingId);
        return viewerStarted(FIRST_FLOOR);
    }

    /** The project's documents in grid mode, with the plan's tile (the seed's tiled plan, "Facade elevation"). */
    private static DocumentTreeFragment planInTheGrid() throws Exception {
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);
        View gridMode = tree.getFolderView().findViewById(R.id.thumbnail_mode);
        assertTrue(gridMode.isShown() && gridMode.isEnabled());
        Screens.tap(gridMode);
        assertTrue(Screens.waitUntil(() -> DocsScreens.gridTile(tree, "Facade elevation") != null, 15000));
        return tree;
    }

    private static Activity viewerStarted(String documentId) throws Exception {
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000);
        assertNotNull(next[0]);
        assertEquals(DocumentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(documentId, next[0].getStringExtra("DocumentId"));

        return Screens.open(next[0]);
    }

    /** A finger's double tap at the plan's centre. */
    private static void doubleTap(View tiles) {
        long t = SystemClock.uptimeMillis();
        float x = tiles.getWidth() / 2f, y = tiles.getHeight() / 2f;
        for (long down = t; down <= t + 100; down += 100) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            tiles.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** The clickable row under root that shows the text. */
    private static View rowWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (row.getParent() instanceof View && !row.isClickable()) row = (View) row.getParent();
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean tileCached(String tilesPath) {
        String[] names = FileUtils.getCacheFile(tilesPath).list();
        if (names == null) return false;
        for (String name : names) {
            if (!name.startsWith("bigthumb") && FileUtils.cacheFileExists(DocumentLoader.resolveImagePath(tilesPath, name.replace(".jpg", "")))) {
                return true;
            }
        }
        return false;
    }
}
