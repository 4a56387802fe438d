/*
 * Logs in, seeds the project's documents on the test server, then starts the preview screen
 * directly with the extras its picker passes. The test passes once the previewed document's name
 * shows among the screen's texts.
 */
package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;

/** The document picker's preview of a document (DocumentViewActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PreviewDocumentTest {
    /**
     * Id of the previewed document; it is also the second entry of the related ids below.
     */
    private static final String SAFETY = "9f405162-7384-4e95-8fa6-b0172d38e102";

    static {
        TestServer.get();
    }

    @Test
    public void previewShowsTheDocument() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // As DocumentPickerActivity.openDocumentView builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class);
        intent.putExtra("DocumentId", SAFETY);
        // The related documents hold another seeded document and the previewed one, in that order.
        intent.putStringArrayListExtra("relativeDocumentIds", new ArrayList<>(Arrays.asList(
                "9f405162-7384-4e95-8fa6-b0172d38e101", SAFETY)));
        intent.putExtra("launchType", 0);
        intent.putExtra("DocumentLaunchOrigin", "document project");
        Activity preview = Screens.open(intent);

        // This wait's result is not checked; the assertion below repeats the test with the
        // screen's texts as its message, so a failure shows what was on screen.
        Screens.waitUntil(() -> Screens.texts(preview).contains("Safety instructions"), 15000);
        assertTrue(Screens.texts(preview).toString(), Screens.texts(preview).contains("Safety instructions"));
    }
}
