/*
 * Robolectric test of the folder picker: it logs in, seeds the project's documents and starts
 * DocumentPickerActivity with the extras for picking a folder only. Once the Documents tile shows,
 * the test taps it and presses the action button. It then checks that the picker finishes with
 * RESULT_OK and returns the picked folder's id under the pickedFolderId extra.
 */
package com.solrefen.solrefen.features.document.treeview.pickerpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** The folder picker that the documents tab opens to place picked files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PickFolderTest {

    static {
        // Ensures the shared test server exists before the test logs in.
        TestServer.get();
    }

    @Test
    public void pickedFolderGoesBackToTheCaller() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        // As DocumentTreeFragment.openFolderPicker builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentPickerActivity.class);
        intent.putExtra("projectId", DocsScreens.PROJECT);
        intent.putExtra("launchType", 0);
        // Restricts the picker to folders, so choosing the Documents tile is a complete pick.
        intent.putExtra("isPickFolderOnly", true);
        Activity picker = Screens.open(intent);
        android.view.View root = picker.getWindow().getDecorView();
        // Tiles load asynchronously, so the test polls for up to 15000 ms.
        Screens.waitUntil(() -> DocsScreens.tileIn(root, "Documents") != null, 15000);

        DocsScreens.touch(DocsScreens.tileIn(root, "Documents"), false);
        // A short pause lets the selection take effect before the action button reads it.
        Screens.waitFor(100);
        Screens.tap(picker.findViewById(R.id.actionButton));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The expected id belongs to the seeded Documents folder that was tapped.
        assertEquals("8e3f4051-6273-4d84-be95-af061c27d002",
                shadowOf(picker).getResultIntent().getStringExtra("pickedFolderId"));
    }
}
