package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;
import app.drawing.xml.DrawingXMLBuilder;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A point's plan opened for drawing: a free-hand line drawn and saved is stored and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DrawOnPlanTest {
    private static final String FIRST_FLOOR = "9f405162-7384-4e95-8fa6-b0172d38e201";
    /** A point of the project (with its first comment, which a drawing hangs on). */
    private static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";
    /** The point's attachment of the plan. */
    private static final String NOTE_DOCUMENT = "b1627384-95a6-4b7c-8d9e-0f1a2b3c4d01";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void aLineDrawnOnThePointsPlanIsSavedAndUploaded() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity viewer = Screens.open(pointsPlan());
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // The editor's free-hand tool, then a stroke across the plan.
        viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing).performClick();
        View tiles = group.getTileView();
        float x = tiles.getWidth() / 3f, y = tiles.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * 15, y + i * 10, 0));
        }
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x + 150, y + 100, 0));
        Screens.waitFor(100);
        // The toolbar's save.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.menu_document_viewer_draw));

        DrawingRepository drawings = new DrawingRepository();
        List<KtDrawing>[] saved = new List[1];
        assertTrue(Screens.waitUntil(() -> !(saved[0] = drawings.getDrawings(NOTE_DOCUMENT)).isEmpty(), 15000));
        KtDrawing drawing = saved[0].get(0);
        assertEquals(NOTE_DOCUMENT, drawing.getNoteDocumentId());
        assertTrue(drawing.getDrawingShapesXml(), drawing.getDrawingShapesXml().contains("NotePolyline"));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("drawings", drawing.getId()) != null, 20000));
        JsonObject uploaded = TestServer.get().getData().find("drawings", drawing.getId());
        assertEquals(drawing.getDrawingShapesXml(), uploaded.get("DrawingShapesXml").getAsString());
    }

    @Test
    public void whatUndoAndRedoLeaveIsWhatIsSaved() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        DocumentActivity viewer = (DocumentActivity) Screens.open(pointsPlan());
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // Three free-hand strokes, two undone, then one redone.
        viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing).performClick();
        View tiles = group.getTileView();
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() / 4f);
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() / 2f);
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() * 3 / 4f);
        android.view.Menu toolbar = viewer.getActionToolbar().getMenu();
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_undo, 0));
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_undo, 0));
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_redo, 0));
        Screens.waitFor(100);
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_draw, 0));

        // The first two strokes are stored.
        DrawingRepository drawings = new DrawingRepository();
        List<KtDrawing>[] saved = new List[1];
        assertTrue(Screens.waitUntil(() -> !(saved[0] = drawings.getDrawings(NOTE_DOCUMENT)).isEmpty(), 15000));
        String xml = saved[0].get(0).getDrawingShapesXml();
        assertEquals(xml, 2, xml.split("NotePolyline", -1).length - 1);
        SyncSession.waitForUploads();
    }

    private static void stroke(View tiles, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * 15, y + i * 10, 0));
        }
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x + 150, y + 100, 0));
        Screens.waitFor(100);
    }

    @Test
    public void aSavedDrawingShowsAgainWhenThePlanReopens() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // A line saved on the point's plan, as the viewer's save stores it.
        String xml = new DrawingXMLBuilder().serialize(Collections.singletonList(
                new LayerDrawingInfo(LayerType.LINE, 8, Color.RED, Arrays.asList(100f, 100f, 300f, 200f), null)));
        new DrawingRepository().createDrawing(NOTE, FIRST_FLOOR, NOTE_DOCUMENT, xml, null, 0);
        SyncSession.waitForUploads();

        Activity viewer = Screens.open(pointsPlan());
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> group.getLayerDrawingView().getLayerManager().getLayers().size() == 1, 15000));
        assertEquals(LayerType.LINE, group.getLayerDrawingView().getLayerManager().getLayers().get(0).getLayerType());
    }

    /** The viewer's intent as the point's screen fills it for an attached plan it may draw on. */
    static Intent pointsPlan() {
        return new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)
                .putExtra("DocumentId", FIRST_FLOOR)
                .putExtra("NoteDocumentId", NOTE_DOCUMENT)
                .putExtra("CURRENT_PROJECT_ID", NotesScreens.HARBOUR)
                .putExtra("meetingId", "")
                .putExtra("NoteId", NOTE)
                .putExtra("isEditingNoteDocumentMode", true)
                .putExtra("forceReadOnly", false)
                .putStringArrayListExtra("relativeDocumentIds", new ArrayList<>(Arrays.asList(FIRST_FLOOR)))
                .putStringArrayListExtra("relativeNoteDocumentIds", new ArrayList<>(Arrays.asList(NOTE_DOCUMENT)))
                .putExtra("DocumentLaunchOrigin", "point details")
                .putExtra("launchType", 0)
                .putExtra("DocumentDrawingPageIndex", 0);
    }
}
