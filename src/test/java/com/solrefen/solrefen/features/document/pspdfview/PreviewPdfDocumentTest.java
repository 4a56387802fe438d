/*
 * Checks that a PDF attached to a form opens in the preview activity with its stored drawing on it
 * and the document's name as its title. It reuses EditPdfDocumentTest's id and PDF bytes, logs in
 * through FormsData, seeds the documents, and creates the attachment and a drawing with one
 * rectangle annotation named "crack" directly in the local repositories. The form header is opened
 * with the extras the forms tab uses, the attachment's row is found by its tag and its thumbnail
 * tapped, and the started intent is then opened as the preview.
 */
package com.solrefen.solrefen.features.document.pspdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormHeaderActivity;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A PDF document attached to a form, opened from the form's details in preview mode, with its drawing on it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPdfDocumentTest {
    static {
        // Runs once when the class loads, so the shared server is obtained before the test uses
        // it.
        TestServer.get();
    }

    @Test
    public void attachmentOpensInPreviewWithItsDrawing() throws Exception {
        TestServer.get().getData().storeFile(EditPdfDocumentTest.SAFETY, "application/pdf",
                EditPdfDocumentTest.PDF.getBytes(StandardCharsets.US_ASCII));
        FormsData.logInAndSync();
        DocsScreens.seedDocuments(FormsData.PROJECT);
        // The document attached to the form with a drawing on it, as the form's screens store them.
        KtNoteDocument attached = new NoteDocumentRepository().createNoteDocument(FormsData.FORM, null, EditPdfDocumentTest.SAFETY, 1);
        DrawingRepository drawings = new DrawingRepository();
        KtDrawing drawing = new KtDrawing();
        drawings.initNewEntity(drawing);
        drawing.setNoteDocumentId(attached.getId());
        drawing.setPageIndex(0);
        // The shape XML is an empty list; the annotation the preview must show comes from the JSON
        // below: page 0, one red rectangle named crack with bbox [100, 100, 50, 50].
        drawing.setDrawingShapesXml("<ArrayOfNoteShape/>");
        drawing.setDrawingAnnotationsJson("{\"annotations\":[{\"v\":1,\"type\":\"pspdfkit/shape/rectangle\",\"pageIndex\":0,"
                + "\"name\":\"crack\",\"bbox\":[100,100,50,50],\"strokeColor\":\"#FF0000\"}]}");
        drawings.saveEntity(drawing);

        // As the forms tab builds it (ProjectContentActivity.isItemChecked).
        Intent header = new Intent(RuntimeEnvironment.getApplication(), FormHeaderActivity.class);
        header.putExtra("extra_form_id", FormsData.FORM);
        header.putExtra("extra_project_id", FormsData.PROJECT);
        header.putExtra("extra_meeting_id", FormsData.MEETING);
        header.putExtra("launchType", 0);
        Activity form = FormsData.openAfterFirstFrame(header);
        View root = form.getWindow().getDecorView();
        View[] row = new View[1];
        // The details tab's pager makes its pages when laid out.
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return (row[0] = root.findViewWithTag(EditPdfDocumentTest.SAFETY)) != null;
        }, 15000));
        Screens.tap(row[0].findViewById(R.id.thumbnail));
        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        // The tap must lead to the preview activity rather than the edit one.
        assertEquals(PSPdfPreviewActivity.class.getName(), next[0].getComponent().getClassName());

        PSPdfPreviewActivity preview = (PSPdfPreviewActivity) Screens.open(next[0]);
        // Waits until the document is loaded and page 0 holds exactly one annotation, read back
        // from the stored drawing.
        assertTrue(Screens.waitUntil(() -> preview.getDocument() != null
                && preview.getDocument().getAnnotationProvider().getAnnotations(0).size() == 1, 15000));
        assertEquals("crack", preview.getDocument().getAnnotationProvider().getAnnotations(0).get(0).getName());
        // The title is the document's name, not the form's.
        assertEquals("Safety instructions", preview.getTitle().toString());
    }
}

