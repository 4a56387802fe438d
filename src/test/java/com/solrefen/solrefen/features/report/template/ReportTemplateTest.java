package com.solrefen.solrefen.features.report.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.sendingreport.SendReportActivity;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.report.ReportDefinition;
import app.repository.report.ProjectReportTemplateRepository;
import app.repository.report.ReportLogoRepository;

/**
 * Configuring a report template (a copy of the system template, as "new template" asks for it):
 * a grouping, a logo file (uploaded with UploadReportConfigFiles.ashx), a note column and a
 * layout option; the saved template is what the next report sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTemplateTest {

    static {
        TestServer.get();
    }

    @Test
    public void configuredTemplateIsSavedAndUsedByTheNextReport() throws Exception {
        // The report options are modules of the user's package, bought: the test grants them.
        TestServer.get().getData().grantModules("PRINT_SORT", "PRINT_LOGO", "PRINT_COLUMNS", "PRINT_LAYOUT", "PRINT_ADD_INFO");
        FormsData.logInAndSync();
        ArrayList<String> notes = new ArrayList<>(Collections.singletonList(FormsData.NOTE));
        // As GenerateReportActivity.openReportTemplate builds it once the new name is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportTemplateActivity.class);
        intent.putExtra("isProjectTemplate", true);
        intent.putExtra("templateId", FormsData.REPORT_TEMPLATE);
        intent.putExtra("projectId", FormsData.PROJECT);
        intent.putExtra("meetingId", (String) null);
        intent.putExtra("newReportName", "Harbour template");
        intent.putExtra("launchType", 0);
        intent.putStringArrayListExtra("NOTE_TO_PRINT", notes);
        Activity screen = Screens.open(intent);
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.report_logo_add_button) != null, 10000));
        View root = screen.getWindow().getDecorView();

        // Group and sort: by status.
        Screens.tap(screen.findViewById(R.id.report_sort_add_button));
        NotesScreens.chooseInDialog("Status");
        // Columns: the room.
        Screens.tap(screen.findViewById(R.id.report_columns_add_note_button));
        NotesScreens.chooseInDialog("Room");
        // Layout: hide the date of photos.
        Screens.tap(screen.findViewById(R.id.report_layout_hide_photo_date_switch));

        // Logo: a picture file from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new android.content.pm.ActivityInfo();
        galleryApp.activityInfo.packageName = "com.example.gallery";
        galleryApp.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens started before this one
        }
        Screens.tap(screen.findViewById(R.id.report_logo_add_button));
        NotesScreens.layOut(root);
        Screens.tap(screen.findViewById(R.id.holder_text_input));
        NotesScreens.chooseInDialog("File");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logoFile())));

        // Save (the menu's "save" item).
        shadowOf(screen).clickMenuItem(R.id.menu_template_save);
        assertTrue(Screens.waitUntil(screen::isFinishing, 15000));
        ReportDefinition saved = (ReportDefinition) shadowOf(screen).getResultIntent().getSerializableExtra("reportTemplate");
        String templateId = saved.getId();

        // Stored with its children; the logo carries the path the server gave its upload.
        ReportDefinition stored = new ProjectReportTemplateRepository().loadTemplate(templateId);
        assertEquals("Harbour template", stored.getName());
        assertEquals("Status", stored.getGroupAndSorts().get(0).getPropertyName());
        assertEquals("Room", stored.getNotesColumns().get(0).getPropertyName());
        List<KtReportLogo> logos = new ReportLogoRepository().findLogos(templateId);
        assertEquals(1, logos.size());
        assertNotNull(TestServer.get().getData().fileContent("reportconfig-" + templateId + "/" + logos.get(0).getPath(), null));

        // The next report, sent with the new template (as openReportOrSend builds it), carries it.
        List<JsonObject> before = TestServer.get().getData().all("reports");
        Intent send = new Intent(RuntimeEnvironment.getApplication(), SendReportActivity.class);
        send.putExtra("isProjectTemplate", true);
        send.putExtra("templateId", templateId);
        send.putExtra("projectId", FormsData.PROJECT);
        send.putExtra("meetingId", (String) null);
        send.putExtra("launchType", 0);
        send.putStringArrayListExtra("NOTE_TO_PRINT", notes);
        Activity sendScreen = Screens.open(send);
        assertTrue(Screens.waitUntil(() -> ((android.widget.TextView) sendScreen.findViewById(R.id.send_report_recipients)).getText().toString().contains("Anna Martin"), 10000));
        // The app refuses a report while a sync runs: the user sends once it has ended.
        assertTrue(Screens.waitUntil(() -> !app.intercom.SyncCoordinator.getInstance().isSyncing(), 20000));
        Screens.tap(sendScreen.findViewById(R.id.send_report_send_button));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("reports").size() > before.size(), 10000));
        JsonObject report = TestServer.get().getData().all("reports").get(before.size());
        JsonObject template = report.getAsJsonObject("Config").getAsJsonObject("ProjectReportConfig");
        assertEquals(templateId, template.get("Id").getAsString());
        assertEquals("Status", template.getAsJsonArray("GroupAndSorts").get(0).getAsJsonObject().get("PropertyName").getAsString());
        assertEquals("Room", template.getAsJsonArray("NotesColumns").get(0).getAsJsonObject().get("PropertyName").getAsString());
        // The send uploads the template's file logo again and sends the path the server gave it.
        assertTrue(template.getAsJsonArray("Logos").get(0).getAsJsonObject().get("Path").getAsString().startsWith("logo-"));
        String html = new String(TestServer.get().getData().fileContent("report-" + report.get("Id").getAsString(), null), "UTF-8");
        assertTrue(html.contains("<th>Room</th>"));

        // The template opened again: a grouping by the person in charge heads the list, with its
        // direction checked.
        intent.putExtra("templateId", templateId);
        intent.removeExtra("newReportName");
        Activity again = Screens.open(intent);
        assertTrue(Screens.waitUntil(() -> again.findViewById(R.id.report_sort_add_button) != null, 10000));
        Screens.tap(again.findViewById(R.id.report_sort_add_button));
        NotesScreens.chooseInDialog("Person in charge");
        View header = again.findViewById(R.id.report_sort_user_in_charge);
        assertTrue(Screens.waitUntil(header::isShown, 5000));
        assertTrue(((RadioButton) header.findViewById(R.id.firstRadio)).isChecked());
        assertFalse(((RadioButton) header.findViewById(R.id.secondRadio)).isChecked());
    }

    private static File logoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site-logo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
