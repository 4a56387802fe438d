/*
 * Checks that a square drawn on a note's attached PDF in the edit viewer is stored as one drawing
 * for that attachment and then uploaded. The test stores the PDF bytes on the test server, logs in
 * and syncs the note's project, creates the attachment locally, and turns the PDF viewer
 * preference on before opening the note's details. It follows the intent started by the thumbnail
 * tap into the edit activity, picks the Square tool, taps the page and saves from the toolbar.
 * SAFETY and PDF are package-visible, and PreviewPdfDocumentTest reuses both.
 */
package com.solrefen.solrefen.features.document.pspdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A PDF document attached to a note, opened from the note's details in edit mode and drawn on. */
@RunWith(RobolectricTestRunner.class)
public class EditPdfDocumentTest {
    /**
     * Id under which the PDF is stored on the server and which the note's attachment points to;
     * the details screen tags the document's row with it, which is how the test finds that row.
     */
    static final String SAFETY = "9f405162-7384-4e95-8fa6-b0172d38e102";
    /**
     * A minimal one-page PDF as plain ASCII text, so its characters and its bytes are the same.
     */
    static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    /** A note of the Harbour project, with its first comment (a drawing hangs on it). */
    private static final String TILE_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    static {
        // Runs once when the class loads, so the shared server is obtained before any test method
        // uses it.
        TestServer.get();
    }

    @Test
    public void squareDrawnInEditModeIsSavedAsTheNotesDrawingAndUploaded() throws Exception {
        // The file is stored under the same id the attachment will point to, so the viewer can
        // fetch it by that id.
        TestServer.get().getData().storeFile(SAFETY, "application/pdf", PDF.getBytes(StandardCharsets.US_ASCII));
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, TILE_NOTE);
        DocsScreens.seedDocuments(NotesScreens.HARBOUR);
        // The document attached to the note, as the details screen's document picker stores it.
        KtNoteDocument attached = new NoteDocumentRepository().createNoteDocument(TILE_NOTE, null, SAFETY, 1);
        // With pspdfkit_viewer true the thumbnail tap leads to the PSPdf activities; commit()
        // writes at once, so the setting is in place before the details screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", true).commit();

        Intent details = NotesScreens.detailsIntent(TILE_NOTE);
        Activity note = Screens.open(details);
        View root = note.getWindow().getDecorView();
        View[] row = new View[1];
        // The one-element arrays let a lambda hand back what it found, since lambdas can only
        // capture effectively final locals; the condition is polled for up to 15000 ms.
        Screens.waitUntil(() -> (row[0] = root.findViewWithTag(SAFETY)) != null, 15000);
        NotesScreens.layOut(root);
        // The thumbnail tap only starts an intent; the test reads that intent back, checks that it
        // names the edit activity, and then opens it itself.
        Screens.tap(row[0].findViewById(R.id.thumbnail));
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000);
        assertEquals(PSPdfEditActivity.class.getName(), next[0].getComponent().getClassName());

        PSPdfEditActivity editor = (PSPdfEditActivity) Screens.open(next[0]);
        ViewGroup tools = editor.findViewById(R.id.annotation_tools);
        // Taps every child whose text is Square; the cast assumes each child of the tool bar is a
        // Button.
        for (int i = 0; i < tools.getChildCount(); i++) {
            if ("Square".contentEquals(((Button) tools.getChildAt(i)).getText())) {
                Screens.tap(tools.getChildAt(i));
            }
        }
        View page = editor.getPdfFragment().getView();
        NotesScreens.layOut(editor.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point (300, 400) with the same times make a tap, not a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 400, 0));
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        // Saves through the toolbar's menu action; the save also finishes the editor, as the next
        // assert checks.
        toolbar.getMenu().performIdentifierAction(R.id.action_save_drawing, 0);

        assertTrue(editor.isFinishing());
        List<KtDrawing> drawings = new DrawingRepository().getDrawingsForNote(TILE_NOTE);
        assertEquals(1, drawings.size());
        // The single drawing must hang on the attachment created above, not only on the note.
        assertEquals(attached.getId(), drawings.get(0).getNoteDocumentId());
        // The stored JSON escapes the slash, so the rectangle annotation's type appears as
        // shape\/rectangle in the text.
        assertTrue(drawings.get(0).getDrawingAnnotationsJson().contains("shape\\/rectangle"));
        String drawingId = drawings.get(0).getId();
        // The upload runs in the background, so the server's drawings collection is polled for up
        // to 20000 ms for the local drawing's id.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("drawings", drawingId) != null, 20000));
    }
}

