package com.solrefen.solrefen.features.document.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.stubserver.ServerData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A PDF that the system file picker returns, stored in the folder the user picks and uploaded; its
 * processed copy opens in the plan viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddDocumentFromFileTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void pickedFileIsStoredInThePickedFolder() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Wiring diagram.pdf");
        Files.write(pdf.toPath(), ServerData.onePagePdf("Wiring diagram", 600, 400));
        // A synced project: its members and their rights (the add button follows them) are on the device.
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", DocsScreens.PROJECT, "a0516273-8495-4fa6-90b7-c1283e49f002");
        // The sync that the login starts a second later has ended: the file's upload starts as it is added.
        Screens.waitFor(1000);
        SyncSession.waitForUploads();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A file manager on the device answers the app's "get content" request.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo files = new ResolveInfo();
        files.activityInfo = new ActivityInfo();
        files.activityInfo.packageName = "com.android.documentsui";
        files.activityInfo.name = "com.android.documentsui.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(getContent, files);
        ProjectContentActivity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        ShadowActivity shadow = shadowOf(project);

        Screens.tapMenuItem(project.findViewById(R.id.fab_item2));
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Screens.waitFor(100);
        ShadowActivity.IntentForResult folderPicker = shadow.getNextStartedActivityForResult();
        assertEquals(DocumentPickerActivity.class.getName(), folderPicker.intent.getComponent().getClassName());
        shadow.receiveResult(folderPicker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("pickedFolderId", "8e3f4051-6273-4d84-be95-af061c27d002")
                .putExtra("pickedFolderName", "Documents"));
        DocumentRepository documents = new DocumentRepository();
        KtDocument[] added = new KtDocument[1];
        Screens.waitUntil(() -> (added[0] = find(documents.getFolderDocuments(
                "8e3f4051-6273-4d84-be95-af061c27d002", 0, "", null, 0))) != null, 15000);

        assertNotNull(added[0]);
        String id = added[0].getId();
        Screens.waitUntil(() -> TestServer.get().getData().find("documents", id) != null, 15000);
        com.google.gson.JsonObject uploaded = TestServer.get().getData().find("documents", id);
        assertNotNull(uploaded);
        assertEquals("8e3f4051-6273-4d84-be95-af061c27d002",
                uploaded.getAsJsonObject("Folder").get("Id").getAsString());

        // The upload's answer, the processed copy, is stored on the device (which then marks it
        // uploaded and shows it in the documents): it has the PDF's page size.
        KtDocument[] processed = new KtDocument[1];
        assertTrue(Screens.waitUntil(() -> (processed[0] = documents.findById(id)) != null
                && ("Processed".equals(processed[0].getPlanStatus()) || "Uploaded".equals(processed[0].getPlanStatus())), 15000));
        SyncSession.waitForUploads();
        assertEquals(Integer.valueOf(600), processed[0].getWidth());
        assertEquals(Integer.valueOf(400), processed[0].getHeight());

        // With the plan viewer chosen, a tap on its tile in the grid opens it there and its tiles are drawn.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pspdfkit_viewer", false).commit();
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.tap(tree.getFolderView().findViewById(R.id.thumbnail_mode));
        View[] tile = new View[1];
        assertTrue(Screens.waitUntil(() -> (tile[0] = DocsScreens.gridTile(tree, added[0].getName())) != null, 15000));
        // The screens started so far (the file and folder pickers) are passed over.
        while (Screens.nextStarted() != null) { }
        assertTrue(tile[0].isShown() && tile[0].isEnabled());
        DocsScreens.touch(tile[0], false);
        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 15000));
        assertEquals(DocumentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(id, next[0].getStringExtra("DocumentId"));
        RealTimeTileViewGroup group = Screens.open(next[0]).findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));
    }

    private static KtDocument find(List<KtDocument> documents) {
        for (KtDocument document : documents) {
            if (document.getName() != null && document.getName().startsWith("Wiring diagram")) {
                return document;
            }
        }
        return null;
    }
}
