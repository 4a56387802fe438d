/*
 * Opens SendReportActivity with the extras used for a project template e-mail and waits until the
 * recipient field shows the user's contact. It then sets a subject, sends, and checks the new
 * report record on the test server and the toast showing the remaining credits.
 */
package com.solrefen.solrefen.features.report.sendingreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sending a report by e-mail: the server gets the recipients and the report's configuration, and
 * the credits left (the package's 500 reports less the user's 3 + 1 generated) are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReportTest {

    static {
        TestServer.get();
    }

    @Test
    public void serverReceivesRecipientsAndConfiguration() throws Exception {
        FormsData.logInAndSync();
        // The reports captured before sending mean the new report is the one at index
        // before.size().
        List<JsonObject> before = TestServer.get().getData().all("reports");
        // As GenerateReportActivity.openReportOrSend builds it for the e-mail target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendReportActivity.class);
        intent.putExtra("isProjectTemplate", true);
        intent.putExtra("templateId", FormsData.REPORT_TEMPLATE);
        intent.putExtra("projectId", FormsData.PROJECT);
        intent.putExtra("meetingId", (String) null);
        intent.putExtra("launchType", 0);
        intent.putStringArrayListExtra("NOTE_TO_PRINT", new ArrayList<>(Collections.singletonList(FormsData.NOTE)));
        Activity screen = Screens.open(intent);
        TextView recipients = screen.findViewById(R.id.send_report_recipients);
        // Recipients load after the screen opens, so the test waits for the contact's name before
        // sending.
        assertTrue(Screens.waitUntil(() -> recipients.getText().toString().contains("Anna Martin"), 10000));

        ((TextView) screen.findViewById(R.id.send_report_subject)).setText("Harbour remarks for the client");
        Screens.tap(screen.findViewById(R.id.send_report_send_button));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("reports").size() > before.size(), 10000));

        JsonObject report = TestServer.get().getData().all("reports").get(before.size());
        // Mailed set to true marks the report as one sent by e-mail, carrying the contact as its
        // first recipient.
        assertTrue(report.get("Mailed").getAsBoolean());
        assertEquals(FormsData.ANNA_CONTACT, report.getAsJsonArray("RecipientIds").get(0).getAsString());
        JsonObject config = report.getAsJsonObject("Config");
        assertEquals("Harbour remarks for the client", config.get("MailSubject").getAsString());
        // The template id sits nested under ProjectReportConfig inside Config, next to the subject
        // typed above.
        assertEquals(FormsData.REPORT_TEMPLATE, config.getAsJsonObject("ProjectReportConfig").get("Id").getAsString());
        // The screen finishes once the send has completed.
        assertTrue(Screens.waitUntil(screen::isFinishing, 10000));
        // Compared as the whole string, so both the wording and the number of credits left must
        // match.
        assertEquals("The report was sent. 496 report credits are left.", ShadowToast.getTextOfLatestToast());
    }
}
