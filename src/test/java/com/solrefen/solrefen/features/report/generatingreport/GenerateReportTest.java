/*
 * Opens GenerateReportActivity with the extras the notes' menu passes, taps the first divider to
 * start generation, and checks three things. These are the report record the test server adds, the
 * HTML file it stores, and the URL the preview web view loads. The web view is polled for its last
 * loaded URL, which wraps the report's Address, percent-encoded, in a web document viewer URL.
 * Report and request counts are taken before the screen opens, so each test can tell its own
 * report and calls from earlier ones.
 */
package com.solrefen.solrefen.features.report.generatingreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Generating the report of the selected notes: the server makes it, the preview shows it. */
@RunWith(RobolectricTestRunner.class)
public class GenerateReportTest {

    static {
        // Starts the shared test server as the class loads, before any test logs in.
        TestServer.get();
    }

    @After
    public void endSession() {
        // Ends the sync session opened by FormsData.logInAndSync after each test.
        SyncSession.end();
    }

    /** The intent the notes' action menu builds (ProjectContentActivity, "generate report"). */
    static Intent reportOf(List<String> noteIds) {
        // Builds the project report case: one list of note ids, the seeded project, no meeting and
        // launch type 0. The meeting test overwrites the last two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerateReportActivity.class);
        intent.putStringArrayListExtra("NOTE_TO_PRINT", new ArrayList<>(noteIds));
        intent.putExtra("projectId", FormsData.PROJECT);
        intent.putExtra("meetingId", (String) null);
        intent.putExtra("launchType", 0);
        return intent;
    }

    /**
     * Every report record the server holds, in creation order. The last element is the newest.
     */
    private static List<JsonObject> reports() {
        return TestServer.get().getData().all("reports");
    }

    @Test
    public void previewShowsTheReportTheServerMade() throws Exception {
        FormsData.logInAndSync();
        int before = reports().size();
        Activity screen = Screens.open(reportOf(Collections.singletonList(FormsData.NOTE)));

        Screens.tap(screen.findViewById(R.id.report_preview_first_divider));
        WebView preview = screen.findViewById(R.id.report_preview_web_view);
        assertTrue(Screens.waitUntil(() -> shadowOf(preview).getLastLoadedUrl() != null, 10000));

        // Exactly one report was added, and the chosen note is the first id in its IdsToPrint.
        assertEquals(before + 1, reports().size());
        JsonObject report = reports().get(reports().size() - 1);
        assertEquals(FormsData.NOTE, report.getAsJsonObject("Config").getAsJsonArray("IdsToPrint").get(0).getAsString());
        String address = report.get("Address").getAsString();
        // Uri.encode escapes characters such as ':' and '/', so the address appears
        // percent-encoded inside the viewer URL.
        assertEquals("https://docs.google.com/viewer?url=" + Uri.encode(address), shadowOf(preview).getLastLoadedUrl());
        // The generated HTML is stored under "report-" plus the report's Id, and its content must
        // include the note's text.
        String html = new String(TestServer.get().getData().fileContent("report-" + report.get("Id").getAsString(), null), "UTF-8");
        assertTrue(html.contains("Cracked tile in the entrance hall"));
    }

    @Test
    public void loadedPreviewIsNotShownAsFailed() throws Exception {
        FormsData.logInAndSync();
        Activity screen = Screens.open(reportOf(Collections.singletonList(FormsData.NOTE)));

        // touch sends a real touch event, so the preview load is started the way a finger starts
        // it.
        Screens.touch(screen.findViewById(R.id.report_preview_first_divider));
        WebView preview = screen.findViewById(R.id.report_preview_web_view);
        assertTrue(Screens.waitUntil(() -> shadowOf(preview).getLastLoadedUrl() != null, 10000));
        // The web view reports that the viewer page has finished loading.
        shadowOf(preview).getWebViewClient().onPageFinished(preview, shadowOf(preview).getLastLoadedUrl());

        // Once the page has finished loading, the subtitle must not show the load-failed string.
        assertNotEquals(screen.getString(R.string.report_preview_load_failed),
                ((android.widget.TextView) screen.findViewById(R.id.report_preview_subtitle)).getText().toString());
    }

    @Test
    public void reportWithoutNotesIsRefusedAndNothingIsMade() throws Exception {
        FormsData.logInAndSync();
        int before = reports().size();
        int calls = TestServer.get().getRequests().size();
        Activity screen = Screens.open(reportOf(Collections.emptyList()));

        Screens.tap(screen.findViewById(R.id.report_preview_first_divider));
        // With an empty list of notes, the screen must finish on its own within 10 seconds.
        assertTrue(Screens.waitUntil(screen::isFinishing, 10000));

        // The point report request was still sent, but the server added no report, and the title
        // shows the retry string.
        assertTrue(TestServer.get().getRequests().subList(calls, TestServer.get().getRequests().size()).stream()
                .anyMatch(request -> request.path.equals("generatepointreport")));
        assertEquals(before, reports().size());
        assertEquals(screen.getString(R.string.doc_retry_report),
                ((android.widget.TextView) screen.findViewById(R.id.login_title)).getText().toString());
    }

    /** A meeting's report, from the notes' action menu of the meeting's screen (a public meeting: launch type 1). */
    @Test
    public void meetingReportIsMadeByTheServerAndPreviewed() throws Exception {
        // Meetings are a module of the user's package, bought: the test grants it.
        TestServer.get().getData().grantModules("MEETING_MNGT");
        FormsData.logInAndSync();
        int before = reports().size();
        int calls = TestServer.get().getRequests().size();
        Intent intent = reportOf(Collections.singletonList(FormsData.NOTE));
        // The meeting id and launch type 1 replace the project report's null and 0, which routes
        // the call to generatemeetingreport.
        intent.putExtra("meetingId", FormsData.MEETING);
        intent.putExtra("launchType", 1);
        Activity screen = Screens.open(intent);

        Screens.tap(screen.findViewById(R.id.report_preview_first_divider));
        WebView preview = screen.findViewById(R.id.report_preview_web_view);
        assertTrue(Screens.waitUntil(() -> shadowOf(preview).getLastLoadedUrl() != null, 15000));

        assertTrue(TestServer.get().getRequests().subList(calls, TestServer.get().getRequests().size()).stream()
                .anyMatch(request -> request.path.equals("generatemeetingreport")));
        assertEquals(before + 1, reports().size());
        JsonObject report = reports().get(reports().size() - 1);
        assertEquals("https://docs.google.com/viewer?url=" + Uri.encode(report.get("Address").getAsString()), shadowOf(preview).getLastLoadedUrl());
        // For a meeting report, IdsToPrint holds the meeting's id rather than the note's.
        assertEquals(FormsData.MEETING, report.getAsJsonObject("Config").getAsJsonArray("IdsToPrint").get(0).getAsString());
        String html = new String(TestServer.get().getData().fileContent("report-" + report.get("Id").getAsString(), null), "UTF-8");
        assertTrue(html.contains("Cracked tile in the entrance hall"));
    }
}
