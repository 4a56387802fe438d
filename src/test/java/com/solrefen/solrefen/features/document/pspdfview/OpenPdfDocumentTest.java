/*
 * Covers opening a project's PDF from the documents tab in the PDF viewer, and the add action of
 * that viewer's document screen. Both tests go through openFromTheDocumentsTab: it stores the PDF
 * on the server, logs in, seeds the project's documents and meetings, sets the current project and
 * the viewer preference, walks the folder tree to "Safety instructions", taps its thumbnail and
 * returns the intent that tap started. The first test checks the download request and the
 * downloaded file; the second opens the viewer and follows the add sheet's "Point" entry to the
 * add-note screen. The sync session is ended after each test.
 */
package com.solrefen.solrefen.features.document.pspdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.sync.download.ktgethandlers.MeetingGetHandler;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import java.nio.charset.StandardCharsets;

/** A PDF document of a project, opened from the documents tab in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OpenPdfDocumentTest {
    /**
     * Id under which the PDF is stored on the server; the download request and the add-note intent
     * must both carry it.
     */
    private static final String SAFETY = "9f405162-7384-4e95-8fa6-b0172d38e102";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        // Ends the session after every test, so a session begun in one test does not carry into
        // the next.
        SyncSession.end();
    }

    @Test
    public void documentIsDownloadedAndOpensInTheViewer() throws Exception {
        Intent[] next = {openFromTheDocumentsTab()};
        // The thumbnail must have started an intent, and that intent must name the PDF viewer.
        assertNotNull(next[0]);
        assertEquals(PSPdfViewActivity.class.getName(), next[0].getComponent().getClassName());
        // The server's request log must hold a downloadfile request whose documentId query value
        // is SAFETY, so the viewer is only started after the file was fetched.
        assertTrue(TestServer.get().getRequests().stream()
                .anyMatch(r -> r.path.equals("downloadfile") && SAFETY.equals(r.query.get("documentId"))));
        // The intent carries the local file's Uri under pspdfkit_extra_uri; the file must begin
        // with the PDF header, so the stored bytes reached the disk.
        android.net.Uri file = next[0].getParcelableExtra("pspdfkit_extra_uri");
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(file.getPath()).toPath()),
                StandardCharsets.US_ASCII).startsWith("%PDF"));
        Activity viewer = Screens.open(next[0]);
        // The viewer must stay open after it loads the file.
        assertFalse(viewer.isFinishing());
    }

    /** The add action of the document screen over the page opens the add-note screen on this document. */
    @Test
    public void addActionOpensTheAddNoteScreenOnTheDocument() throws Exception {
        Activity viewer = Screens.open(openFromTheDocumentsTab());
        // The first item of the document bottom bar is the add action; its sheet is a dialog
        // fragment, a child of the fragment in bottom_container.
        Screens.tap(viewer.findViewById(R.id.document_bottom_bar_item0));
        PSPdfDocumentFragment screen = (PSPdfDocumentFragment) ((androidx.fragment.app.FragmentActivity) viewer)
                .getSupportFragmentManager().findFragmentById(R.id.bottom_container);
        androidx.fragment.app.DialogFragment[] sheets = new androidx.fragment.app.DialogFragment[1];
        // Waits for the sheet to be found by its TAG and for its dialog to exist, because the list
        // of actions lives inside that dialog.
        Screens.waitUntil(() -> (sheets[0] = (androidx.fragment.app.DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag(app.braderia.AddItemSheetFragment.TAG)) != null && sheets[0].getDialog() != null, 15000);
        androidx.fragment.app.DialogFragment sheet = sheets[0];
        androidx.recyclerview.widget.RecyclerView actions = sheet.getDialog().findViewById(R.id.recyclerView);
        View point = null;
        // Keeps the row titled "Point"; if no row has that title, point stays null.
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.titleView);
            if ("Point".contentEquals(title.getText())) {
                point = actions.getChildAt(i);
            }
        }
        Screens.tap(point);
        // The intent is read right after the tap, without polling, and must carry this document's
        // id and the current project.
        Intent addNote = Screens.nextStarted();

        assertEquals(com.solrefen.solrefen.features.note.addnote.AddNoteActivity.class.getName(), addNote.getComponent().getClassName());
        assertEquals(SAFETY, addNote.getStringExtra("documentId"));
        assertEquals(DocsScreens.PROJECT, addNote.getStringExtra("projectId"));
    }

    /** Logs in, seeds the project's documents and meetings, and taps the PDF document's thumbnail; returns the viewer's intent. */
    private static Intent openFromTheDocumentsTab() throws Exception {
        // Runs the shared steps with a hook that does nothing.
        return openFromTheDocumentsTab(() -> { });
    }

    /** As above; seeded runs once the project's documents are stored. */
    static Intent openFromTheDocumentsTab(Runnable seeded) throws Exception {
        // The same one-page PDF text as EditPdfDocumentTest.PDF, stored as ASCII bytes.
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n";
        TestServer.get().getData().storeFile(SAFETY, "application/pdf", pdf.getBytes(StandardCharsets.US_ASCII));
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // The hook runs after the documents are stored but before the meetings are saved and the
        // tab opens, so a caller can change the stored documents before the screen reads them.
        seeded.run();
        // The project's meetings, as sync brings them: the document screen adds its items to one.
        JsonArray meetings = new JsonArray();
        // Keeps only the server's meetings whose nested Project.Id is this project, then parses
        // them as the meeting download handler does and saves them for the project.
        for (JsonObject meeting : TestServer.get().getData().all("meetings")) {
            if (DocsScreens.PROJECT.equals(meeting.getAsJsonObject("Project").get("Id").getAsString())) {
                meetings.add(meeting);
            }
        }
        new MeetingRepository().saveEntitiesOfType(new MeetingGetHandler().parseEntities(meetings.toString()), DocsScreens.PROJECT);
        // Opening the project from the home screen makes it the current one.
        com.solrefen.solrefen.SolreFenApplication.setCurrentProjectId(DocsScreens.PROJECT);
        // The viewer setting: PDF documents open in the PDF viewer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", true).commit();
        // Each folder row appears some time after its parent is touched, so the test waits up to
        // 15000 ms for "Documents" and then for "Safety instructions".
        Activity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 15000);
        DocsScreens.touch(DocsScreens.folderRow(tree, "Documents"), false);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Safety instructions") != null, 15000);

        DocsScreens.touch(DocsScreens.folderRow(tree, "Safety instructions"), false);
        View detail = tree.getFolderView().findViewById(R.id.detailFragment);
        // Waits until the detail pane names the touched entry, so the thumbnail tapped belongs to
        // this document.
        Screens.waitUntil(() -> "Safety instructions".contentEquals(((TextView) detail.findViewById(R.id.name_view)).getText()), 15000);
        Screens.tap(detail.findViewById(R.id.thumb_view));
        Intent[] next = new Intent[1];
        // Returns the started intent, or null if none came within 15000 ms; callers check it.
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000);
        return next[0];

    }
}
