package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.yalantis.cameramodule.activity.CameraActivity;
import com.yalantis.cameramodule.activity.PhotoViewerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The documents tab's camera button: a photo taken and confirmed in the camera screen comes back
 * to the documents tab as a file, which is stored as a document in the user's own folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TakePhotoTest {

    /** The user's own folder of the project (type 1, created by her), where photos go. */
    private static final String PHOTOS = "8e3f4051-6273-4d84-be95-af061c27d201";

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void takenPhotoComesBackAndIsStored() throws Exception {
        ProjectContentActivity project = openDocumentsTab();
        ShadowActivity shadow = shadowOf(project);
        Intent cameraIntent = startCamera(project);
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Screens.tap(camera.findViewById(R.id.imageButton3));
        Screens.waitFor(100);
        assertEquals("1", ((android.widget.TextView) camera.findViewById(R.id.textView)).getText().toString());
        Screens.tap(camera.findViewById(R.id.imageButton4));

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        ArrayList<String> paths = shadowOf(camera).getResultIntent().getStringArrayListExtra("captured_path");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).length() > 0);
        assertTrue(paths.get(0).startsWith(cameraIntent.getStringExtra("path")));

        shadow.receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        DocumentRepository documents = new DocumentRepository();
        KtDocument[] added = new KtDocument[1];
        // The photo is copied into the app's storage on the app's single background executor.
        Screens.waitUntil(() -> (added[0] = find(documents.getFolderDocuments(PHOTOS, 0, "", null, 0))) != null, 20000);
        assertNotNull(added[0]);
        assertEquals(PHOTOS, added[0].getFolder().getId());

        // The photo's file and its document reach the server (two calls: wait for both).
        String id = added[0].getId();
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().fileContent(id, null) != null
                && TestServer.get().getData().find("documents", id) != null, 20000));
        assertTrue(TestServer.get().getData().fileContent(id, null).length > 0);
        assertEquals(PHOTOS, TestServer.get().getData().find("documents", id).getAsJsonObject("Folder").get("Id").getAsString());
        SyncSession.waitForUploads();
    }

    @Test
    public void tapOnThePhotoCountOpensTheTakenPhotos() throws Exception {
        Activity camera = Robolectric.buildActivity(CameraActivity.class, startCamera(openDocumentsTab())).setup().get();
        Screens.touch(camera.findViewById(R.id.imageButton3));
        Screens.waitFor(100);

        // The count of taken photos sits on the last photo's thumbnail: a finger on it opens them.
        Screens.touch(camera.findViewById(R.id.textView));
        ShadowActivity.IntentForResult viewer = shadowOf(camera).getNextStartedActivityForResult();
        assertNotNull(viewer);
        assertEquals(PhotoViewerActivity.class.getName(), viewer.intent.getComponent().getClassName());
        ArrayList<String> paths = viewer.intent.getStringArrayListExtra("PhotoPaths");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).length() > 0);
    }

    /** The device has a back camera and its storage mounted; opens a synced project's documents tab. */
    private static ProjectContentActivity openDocumentsTab() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A synced project: its members and their rights (the camera button follows them) are on the device.
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", DocsScreens.PROJECT, "a0516273-8495-4fa6-90b7-c1283e49f002");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        return DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
    }

    /** Taps the camera button and returns the intent that started the camera. */
    private static Intent startCamera(ProjectContentActivity project) {
        Screens.tapMenuItem(project.findViewById(R.id.fab_item1));
        ShadowActivity shadow = shadowOf(project);
        ShadowActivity.IntentForResult started;
        // Screens the project screen opened before (the next screen of the log-in) come first.
        while ((started = shadow.getNextStartedActivityForResult()) != null
                && !CameraActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
        }
        return started.intent;
    }

    private static KtDocument find(java.util.List<KtDocument> documents) {
        return documents.isEmpty() ? null : documents.get(0);
    }
}
