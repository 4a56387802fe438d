/*
 * Runs a report from the generate screen through the target picker into the web-target screen,
 * then checks what reaches the server. The picker and the web screen are both started for a
 * result, and Robolectric does not deliver results by itself, so the test opens each recorded
 * intent and passes the picker's result back by hand. The web screen's bridge calls are made
 * directly, in order: credentials first, then the selected task. The test then polls the server's
 * "reports" list until a new entry appears and checks that entry's task id and note id.
 */
package com.solrefen.solrefen.features.report.sendingreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.generatingreport.GenerateReportActivity;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sending a report to the web target: the target picked on SelectReportTargetActivity opens the
 * web app (GBReportWebActivity); the task its page selects goes to the server with the report.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTargetReportTest {

    static {
        TestServer.get();
    }

    @Test
    public void taskSelectedOnTheWebTargetGetsTheReport() throws Exception {
        FormsData.logInAndSync();
        // Snapshot of the reports before sending. Its size is the index of the first report added
        // later: if three were stored before, the new one is at index 3.
        List<JsonObject> before = TestServer.get().getData().all("reports");
        Intent generate = new Intent(RuntimeEnvironment.getApplication(), GenerateReportActivity.class);
        generate.putStringArrayListExtra("NOTE_TO_PRINT", new ArrayList<>(Collections.singletonList(FormsData.NOTE)));
        generate.putExtra("projectId", FormsData.PROJECT);
        // The meeting extra is put with a null value, so the screen finds the key present but
        // empty.
        generate.putExtra("meetingId", (String) null);
        generate.putExtra("launchType", 0);
        Activity generateScreen = Screens.open(generate);

        Screens.tap(generateScreen.findViewById(R.id.button_submit_report));
        // Takes the picker request that the submit tap recorded. Its intent is reused in
        // receiveResult below so the result matches that request.
        ShadowActivity.IntentForResult targetRequest = shadowOf(generateScreen).getNextStartedActivityForResult();
        Activity targetScreen = Screens.open(targetRequest.intent);
        Screens.tap(targetScreen.findViewById(R.id.target_2));
        // Picking a target closes the picker, so its result code and intent are already set when
        // they are read.
        assertTrue(targetScreen.isFinishing());
        shadowOf(generateScreen).receiveResult(targetRequest.intent, shadowOf(targetScreen).getResultCode(),
                shadowOf(targetScreen).getResultIntent());

        // Handing the picker's result back is what makes the generate screen start the web screen,
        // again for a result.
        Intent webIntent = shadowOf(generateScreen).getNextStartedActivityForResult().intent;
        assertEquals(GBReportWebActivity.class.getName(), webIntent.getComponent().getClassName());
        GBReportWebActivity web = (GBReportWebActivity) Screens.open(webIntent);
        // What the web app's page sends through its "Android" bridge once signed in and a task is
        // picked.
        web.onCredsReceived("creds:-{\"authentication_header\":\"Bearer gb-7781\"}\"}");
        // Only the part after "Selected Task:" is expected to become the task id, as the GBTaskId
        // assertion below checks.
        web.onTaskSelected("{\"data\":\"Selected Task:task-42\"}");

        // The upload runs in the background, so the test polls with a limit of 10000 instead of
        // reading the list at once.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("reports").size() > before.size(), 10000));
        JsonObject config = TestServer.get().getData().all("reports").get(before.size()).getAsJsonObject("Config");
        JsonObject template = config.getAsJsonObject("ProjectReportConfig");
        assertEquals("task-42", template.get("GBTaskId").getAsString());
        assertEquals(FormsData.NOTE, config.getAsJsonArray("IdsToPrint").get(0).getAsString());
        // The web screen closes with RESULT_OK only after the send. It is polled too, because it
        // finishes asynchronously.
        assertTrue(Screens.waitUntil(web::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }
}
