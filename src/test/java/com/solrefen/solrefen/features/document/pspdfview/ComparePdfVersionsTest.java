/*
 * Seeds a document with two versions and checks that the viewer's compare action starts the
 * compare screen with version 0 as origin and version 1 as comparison. The server stores the first
 * version's PDF bytes. After the first sync, the callback passed to openFromTheDocumentsTab copies
 * the document's only version into a second entry with index 1 and saves it locally through the
 * documents parser and repository. The test then checks the intent extras, the download of version
 * 0 from the server, the merged file's name, and that the compare screen opens on page 0.
 */
package com.solrefen.solrefen.features.document.pspdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.sync.download.ktgethandlers.FolderDocumentGetHandler;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The document screen's compare action: the first version merged onto the open (latest) one, shown in the compare screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ComparePdfVersionsTest {
    /**
     * Id of the seeded document; the second version's id is this id with -1 appended.
     */
    private static final String SAFETY = "9f405162-7384-4e95-8fa6-b0172d38e102";

    static {
        TestServer.get();
    }

    @Test
    public void compareActionOpensTheMergedPageOfBothVersions() throws Exception {
        // The document's first version; the viewer's file is the second (the latest).
        TestServer.get().getData().storeFile(SAFETY, "application/pdf", EditPdfDocumentTest.PDF.getBytes(StandardCharsets.US_ASCII));
        Intent viewerIntent = OpenPdfDocumentTest.openFromTheDocumentsTab(() -> {
            // The second version, as the documents sync stores it once uploaded.
            SyncSession.waitForFirstSync();
            JsonObject document = TestServer.get().getData().find("documents", SAFETY);
            // deepCopy keeps the new version from sharing its JSON object with the first one, so
            // setting Id and VersionIndex leaves version 0 unchanged.
            JsonObject second = document.getAsJsonArray("Versions").get(0).getAsJsonObject().deepCopy();
            second.addProperty("Id", SAFETY + "-1");
            second.addProperty("VersionIndex", 1);
            document.getAsJsonArray("Versions").add(second);
            JsonArray documents = new JsonArray();
            documents.add(document);
            // Parsing the array as the folder-document handler does and saving it under the test
            // project puts the two-version document into the local database that the viewer reads.
            new DocumentRepository().saveEntitiesOfType(new FolderDocumentGetHandler().parseEntities(documents.toString()), DocsScreens.PROJECT);
        });
        Activity viewer = Screens.open(viewerIntent);
        Screens.tap(viewer.findViewById(R.id.document_bottom_bar_item3));
        Intent[] next = new Intent[1];
        // Up to 20 seconds are allowed because building the comparison includes downloading the
        // first version from the server.
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 20000));

        assertEquals(PSPdfCompareActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra("DocumentComparisonOriginVersion", -1));
        assertEquals(1, next[0].getIntExtra("DocumentComparisonCompareVersion", -1));
        assertTrue(TestServer.get().getRequests().stream().anyMatch(r -> r.path.equals("downloadfile")
                && SAFETY.equals(r.query.get("documentId")) && "0".equals(r.query.get("versionindex"))));
        Uri comparison = next[0].getParcelableExtra("pspdfkit_extra_uri");
        // The merged PDF passed to the compare screen is named after the document id.
        assertEquals("comparison-" + SAFETY + ".pdf", new File(comparison.getPath()).getName());
        Activity compare = Screens.open(next[0]);
        assertEquals(0, ((PSPdfCompareActivity) compare).getPdfFragment().getPageIndex());
    }
}
