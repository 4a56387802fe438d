/*
 * Tests drawing on a plan attached to a point and opened from the point's details in the plan
 * viewer. Before each test the point's attachments are deleted on the server; each test then opens
 * the synced project, seeds the documents, and attachPlan creates the point's attachment of
 * FIRST_FLOOR and waits for it to reach the server and for the notesync download that follows. The
 * tests either draw with the free-hand tool and save from the toolbar, checking the stored shape
 * XML and its upload, or store a drawing through the repository first and check the layers the
 * reopened viewer shows. The session is ended after each test.
 */
package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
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
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.OtherClient;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A point's plan opened for drawing: a free-hand line drawn and saved is stored and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DrawOnPlanTest {
    /**
     * Id of the plan; the details screen tags the attachment's row with it, and the viewer's
     * intent carries it as DocumentId.
     */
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

    /** The point starts without attachments: an earlier test of the class leaves its own on the stand-in server. */
    @Before
    public void removeAttachments() throws Exception {
        // Each link whose Note.Id is the point is deleted by a DELETE save that carries only its
        // Id, sent as Anna through OtherClient.
        OtherClient anna = new OtherClient(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD);
        for (JsonObject link : TestServer.get().getData().all("notedocuments")) {
            if (NOTE.equals(link.getAsJsonObject("Note").get("Id").getAsString())) {
                JsonObject deleted = new JsonObject();
                deleted.addProperty("Id", link.get("Id").getAsString());
                anna.save("DELETE", "notedocuments", deleted);
            }
        }
    }

    @Test
    public void aLineDrawnOnThePointsPlanIsSavedAndUploaded() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // The attachment must exist before the details screen opens, because its row is found by
        // the plan's tag.
        String noteDocument = attachPlan();
        Activity viewer = openPointsPlan();
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        // Waits for rendered tiles, so the plan is on screen before the touches.
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // The editor's free-hand tool, then a stroke across the plan.
        Screens.tap(viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing));
        View tiles = group.getTileView();
        // Starts a third of the way across and down; ten moves of 15 by 10 px each end 150 px
        // right and 100 px down at t+240, for example from (300, 500) to (450, 600) on a 900 by
        // 1500 view.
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
        // A generic array cannot be created directly, so a raw List array holds what the lambda
        // reads.
        List<KtDrawing>[] saved = new List[1];
        assertTrue(Screens.waitUntil(() -> !(saved[0] = drawings.getDrawings(noteDocument)).isEmpty(), 15000));
        KtDrawing drawing = saved[0].get(0);
        assertEquals(noteDocument, drawing.getNoteDocumentId());
        // A free-hand stroke is stored as a NotePolyline shape; the message argument prints the
        // XML if the check fails.
        assertTrue(drawing.getDrawingShapesXml(), drawing.getDrawingShapesXml().contains("NotePolyline"));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("drawings", drawing.getId()) != null, 20000));
        JsonObject uploaded = TestServer.get().getData().find("drawings", drawing.getId());
        // The uploaded row must carry the same shape XML as the local drawing.
        assertEquals(drawing.getDrawingShapesXml(), uploaded.get("DrawingShapesXml").getAsString());
    }

    @Test
    public void whatUndoAndRedoLeaveIsWhatIsSaved() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        String noteDocument = attachPlan();
        // The cast is needed for getActionToolbar.
        DocumentActivity viewer = (DocumentActivity) openPointsPlan();
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));

        // Three free-hand strokes, two undone, then one redone.
        Screens.tap(viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_drawing));
        View tiles = group.getTileView();
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() / 4f);
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() / 2f);
        stroke(tiles, tiles.getWidth() / 4f, tiles.getHeight() * 3 / 4f);
        android.view.Menu toolbar = viewer.getActionToolbar().getMenu();
        // Three strokes, two undos leave one, and the redo brings back the second, so two strokes
        // must be saved; the order of the calls matters.
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_undo, 0));
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_undo, 0));
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_redo, 0));
        Screens.waitFor(100);
        assertTrue(toolbar.performIdentifierAction(R.id.menu_document_viewer_draw, 0));

        // The first two strokes are stored.
        DrawingRepository drawings = new DrawingRepository();
        List<KtDrawing>[] saved = new List[1];
        assertTrue(Screens.waitUntil(() -> !(saved[0] = drawings.getDrawings(noteDocument)).isEmpty(), 15000));
        String xml = saved[0].get(0).getDrawingShapesXml();
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of NotePolyline occurrences even when the XML ends with one; two occurrences give
        // three parts.
        assertEquals(xml, 2, xml.split("NotePolyline", -1).length - 1);
        // Waits for the uploads, so none is still running when the session ends after the test.
        SyncSession.waitForUploads();
    }

    /**
     * The same ten-move gesture as the first test, from (x, y) to (x + 150, y + 100), followed by
     * a 100 ms wait.
     */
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
        String noteDocument = attachPlan();
        // A line saved on the point's plan, as the viewer's save stores it.
        String xml = new DrawingXMLBuilder().serialize(Collections.singletonList(
                new LayerDrawingInfo(LayerType.LINE, 8, Color.RED, Arrays.asList(100f, 100f, 300f, 200f), null)));
        new DrawingRepository().createDrawing(NOTE, FIRST_FLOOR, noteDocument, xml, null, 0);
        // The upload ends before the viewer opens.
        SyncSession.waitForUploads();

        Activity viewer = openPointsPlan();
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        // Polls until the layer manager holds exactly one layer, read back from the stored
        // drawing.
        assertTrue(Screens.waitUntil(() -> group.getLayerDrawingView().getLayerManager().getLayers().size() == 1, 15000));
        assertEquals(LayerType.LINE, group.getLayerDrawingView().getLayerManager().getLayers().get(0).getLayerType());
    }

    @Test
    public void aSavedTextOfTwoLinesKeepsItsLineBreak() throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NOTE);
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        String noteDocument = attachPlan();
        // A TEXT layer whose value has a line break inside it; the break must survive the XML and
        // the reload.
        String xml = new DrawingXMLBuilder().serialize(Collections.singletonList(new LayerDrawingInfo(
                LayerType.TEXT, 120, Color.RED, Arrays.asList(100f, 100f), "Door\nto paint", null, null, null, false)));
        new DrawingRepository().createDrawing(NOTE, FIRST_FLOOR, noteDocument, xml, null, 0);
        SyncSession.waitForUploads();

        Activity viewer = openPointsPlan();
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> group.getLayerDrawingView().getLayerManager().getLayers().size() == 1, 15000));
        assertEquals("Door\nto paint", group.getLayerDrawingView().getLayerManager().getLayers().get(0).getTextValue());
    }

    /** The plan attached to the point, as the details screen's document picker stores it; its id. */
    private static String attachPlan() {
        // The request count taken here lets waitForDownloadAfter consider only requests made after
        // the attachment was created.
        int before = TestServer.get().getRequests().size();
        String noteDocument = new NoteDocumentRepository().createNoteDocument(NOTE, null, FIRST_FLOOR, 1).getId();
        // Waits up to 20000 ms for the attachment row to appear on the server.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notedocuments", noteDocument) != null, 20000));
        // The upload's full download ends before the next edit (it writes the server's rows).
        SyncSession.waitForDownloadAfter(before, "notesync");
        return noteDocument;
    }

    /** The point's details, as its list opens them: a tap on the attached plan opens it for drawing. */
    private static Activity openPointsPlan() throws Exception {
        // The viewer setting (the login takes the user's): documents open in the plan viewer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", false).commit();
        Intent details = NotesScreens.detailsIntent(NOTE);
        View root = Screens.open(details).getWindow().getDecorView();
        View[] row = new View[1];
        // Waits for the attachment's row, tagged with the plan's id.
        assertTrue(Screens.waitUntil(() -> (row[0] = root.findViewWithTag(FIRST_FLOOR)) != null, 15000));
        NotesScreens.layOut(root);
        View plan = row[0].findViewById(R.id.thumbnail);
        // The thumbnail must be shown and enabled before it is tapped.
        assertTrue(plan.isShown() && plan.isEnabled());
        Screens.tap(plan);
        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        // The intent must name DocumentActivity, carry the plan's id and have editing mode on.
        assertEquals(DocumentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(FIRST_FLOOR, next[0].getStringExtra("DocumentId"));
        assertTrue(next[0].getBooleanExtra("isEditingNoteDocumentMode", false));
        return Screens.open(next[0]);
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
