/*
 * Drives the settings screen after a real login against the test server: its link buttons, the
 * deep-link jump to the experimental screen and its viewer switch, and the admin console's WebView
 * post. Each test logs in first through openSettings or Screens.logIn, then consumes the screen
 * started by login, so Screens.nextStarted afterwards returns only what the settings screens
 * start. A custom WebView shadow, enabled for one test, records the posted URL and body in static
 * fields that the test reads back. The sync session is ended after every test.
 */
package com.solrefen.solrefen.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.settings.adminconsole.AdminConsoleActivity;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.intercom.SyncCoordinator;
import settings.AppSettings;

/** The settings screen: its links, the experimental viewer switch and the admin console. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        // Runs after every test, pass or fail, so a sync left running by one test does not carry
        // into the next.
        SyncSession.end();
    }

    private static Activity openSettings(Intent intent) throws Exception {
        // Logging in needs the account on the test server; a null result means the login failed
        // and stops the test here.
        assertNotNull(Screens.logIn("nina.roux@example.com", "Rafters-and-Ridges6"));
        // Discards the screen started by login, so the next intent a test reads is one the
        // settings screens started.
        Screens.nextStarted();
        return Screens.open(intent);
    }

    private static Intent settingsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
    }

    private static Intent clicked(Activity screen, int id) {
        Screens.tap(screen.findViewById(id));
        // Screens.nextStarted returns null when nothing was started (see the recreate test). The
        // assertion below turns a button that opens nothing into a failure here rather than a null
        // dereference.
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        return next;
    }

    @Test
    public void linksOpenTheirPagesAndTheNotificationSettings() throws Exception {
        Activity settings = openSettings(settingsIntent());

        // Each button is expected to start a view intent whose data string is exactly its page
        // address.
        assertEquals("http://www.terms-site.example/privacy-policy", clicked(settings, R.id.privacyButton).getDataString());
        assertEquals("http://www.terms-site.example/terms-of-use", clicked(settings, R.id.termsButton).getDataString());
        assertEquals("https://help.example/", clicked(settings, R.id.helpButton).getDataString());
        Intent notifications = clicked(settings, R.id.notificationsButton);
        // The notification button opens the system's app notification settings for this app's own
        // package, not a web page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(settings.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void experimentalSwitchTogglesTheViewer() throws Exception {
        // The deep link's settings intent, as the home screen builds it, goes on to the experimental screen.
        Activity settings = openSettings(settingsIntent().putExtra("move_to_settings", true));
        // The sync fills in the current user. The wait below gives it up to 15000 for that, but
        // its result is not asserted.
        SyncCoordinator.getInstance().syncProject(null);
        Screens.waitUntil(() -> new UserRepositoryKt().loadCurrentUser() != null, 15000);
        // The move_to_settings extra makes the settings screen start the experimental screen by
        // itself, without a tap.
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        assertEquals(SettingsExperimentalActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity experimental = (FragmentActivity) Screens.open(next);
        // The experimental screen's first fragment is taken to be the preference fragment that
        // holds the viewer switch.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                experimental.getSupportFragmentManager().getFragments().get(0);
        SwitchPreferenceCompat viewer = fragment.findPreference("pspdfkit_viewer");
        assertNotNull(viewer);

        RecyclerView list = fragment.getListView();
        // Robolectric lays nothing out on its own. Without measuring and laying out at 1080 by
        // 1920, the list would have no child rows to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        boolean wasOn = viewer.isChecked();
        // The tap goes to the first row, which is taken to be the viewer switch. The next two
        // assertions check that the switch flipped and that the flip was saved on the current
        // user.
        Screens.tap(list.getChildAt(0));
        assertEquals(!wasOn, viewer.isChecked());
        assertEquals(!wasOn, new UserRepositoryKt().getCurrentUser().getShowPSPDFKit());
    }

    /** Turning the device re-creates the screen; the experimental screen is not opened again. */
    @Test
    public void recreatedScreenDoesNotOpenTheExperimentalScreenAgain() throws Exception {
        assertNotNull(Screens.logIn("nina.roux@example.com", "Rafters-and-Ridges6"));
        Screens.nextStarted();
        // setup takes the screen through create, start and resume, as launching it would.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(
                SettingsActivity.class, settingsIntent().putExtra("move_to_settings", true)).setup();
        assertEquals(SettingsExperimentalActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // recreate rebuilds the screen as a rotation does. The null below proves the rebuilt
        // screen started nothing.
        screen.recreate();
        assertNull(Screens.nextStarted());
    }

    /** Keeps what a WebView is posted (Robolectric's WebView records only loadUrl). */
    @Implements(android.webkit.WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static, so the test can read what was posted without reaching the shadow instance.
         */
        static String postedUrl;
        static String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The posted body is bytes. It is decoded as UTF-8 so it can be compared with a
            // string.
            postedData = new String(postData, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void adminConsolePostsTheSession() throws Exception {
        // Only the admin console is opened after login. Opening it should post the session into
        // its WebView at once.
        openSettings(new Intent(RuntimeEnvironment.getApplication(), AdminConsoleActivity.class));

        assertNotNull(PostRecordingWebView.postedUrl);
        assertTrue(PostRecordingWebView.postedUrl.startsWith(AppSettings.getInstance().getWebUrl()));
        assertTrue(PostRecordingWebView.postedUrl.endsWith("adminconsole"));
        String token = app.network.TokenManager.getInstance().getCurrentToken();
        // The body is form-encoded: the login alias with its "@" written as %40, then the current
        // token.
        assertEquals("Alias=nina.roux%40example.com&Token=" + token, PostRecordingWebView.postedData);
        // The token in the post must be one the test server issued and still accepts.
        assertTrue(TestServer.get().getData().isTokenValid(token));
    }
}
