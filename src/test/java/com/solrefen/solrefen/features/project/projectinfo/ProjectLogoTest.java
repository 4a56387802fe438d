package com.solrefen.solrefen.features.project.projectinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.CameraUtils;

/**
 * A project's name, code and logo changed in ProjectInfoDialog (the logo is the gallery's answer to
 * the dialog's ACTION_GET_CONTENT): the rename is uploaded, the logo with updateprojectlogo, and
 * kept as the project's logo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectLogoTest {
    static { TestServer.get(); }

    private static String serverLogo() {
        JsonObject project = TestServer.get().getData().find("projects", SyncSession.HARBOUR);
        return project.has("LogoUrl") && !project.get("LogoUrl").isJsonNull() ? project.get("LogoUrl").getAsString() : null;
    }

    @Test
    public void logoPickedInTheDialogIsUploadedAndSaved() throws Exception {
        // Project logos are a module of the user's package, bought: the test grants it.
        TestServer.get().getData().grantModules("LOGO_MANAGEMENT");
        Activity project = NotesScreens.openHarbour();
        SyncSession.waitForUploads();

        // The gallery, for the intent openImagePicker builds.
        Application application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setDataAndType(Uri.parse(CameraUtils.getPhotoDirectory(application)), "image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "com.example.gallery";
        galleryApp.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        File logo = new File(application.getCacheDir(), "site-logo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The project screen's edit button, in project mode.
        Screens.tap(project.findViewById(R.id.image5));
        Screens.waitFor(10);
        Dialog dialog = ((DialogFragment) ((FragmentActivity) project).getSupportFragmentManager().findFragmentByTag("ProjectInfoDialog")).getDialog();
        while (shadowOf(project).getNextStartedActivityForResult() != null) {
            // the screens started before the picker
        }
        Screens.tap(dialog.findViewById(R.id.id_project_logo_button));
        ShadowActivity.IntentForResult pick = shadowOf(project).getNextStartedActivityForResult();
        shadowOf(project).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        ((TextView) dialog.findViewById(R.id.id_report_text)).setText("Harbour North");
        ((TextView) dialog.findViewById(R.id.id_project_code)).setText("hbr-2");
        ((Toolbar) dialog.findViewById(R.id.id_dialog_toolbar)).getMenu().performIdentifierAction(R.id.action_save_project, 0);

        // Uploaded: the server keeps the picture and names it the project's logo; the app keeps that name.
        assertTrue(Screens.waitUntil(() -> serverLogo() != null, 20000));
        String name = serverLogo();
        assertArrayEquals(Files.readAllBytes(logo.toPath()),
                TestServer.get().getData().fileContent("projectlogo-" + SyncSession.HARBOUR + "/" + name, null));
        // The new name and code are uploaded with it.
        assertTrue(Screens.waitUntil(() -> "Harbour North".equals(TestServer.get().getData().find("projects", SyncSession.HARBOUR).get("Name").getAsString()), 20000));
        assertEquals("HBR-2", TestServer.get().getData().find("projects", SyncSession.HARBOUR).get("Code").getAsString());
        // The project screen, opened again, names the project by its new name.
        Activity reopened = Screens.open(NotesScreens.projectIntent(SyncSession.HARBOUR, null));
        TextView projectName = reopened.findViewById(R.id.toolbar_project_name);
        assertTrue(Screens.waitUntil(() -> "Harbour North".contentEquals(projectName.getText()), 10000));
        // The app keeps that name, also once the sync that follows the save is over (a download
        // carries the server's project).
        assertTrue(Screens.waitUntil(() -> name.equals(new ProjectRepository().findById(SyncSession.HARBOUR).getLogoUrl()), 20000));
        SyncSession.end();
        assertEquals(name, new ProjectRepository().findById(SyncSession.HARBOUR).getLogoUrl());
    }
}
