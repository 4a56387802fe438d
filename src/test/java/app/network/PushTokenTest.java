/*
 * Robolectric test that logs in through the shared sync session and polls the test server. It
 * checks that the device's push token was stored for the user under the app's device id, and then
 * that the local flag marking the token as still to upload was cleared. The static block touches
 * the test server before any test runs, and each test ends its session afterwards.
 */
package app.network;

import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** After login the device's push token is registered with the server (registerdevice). */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    private static final String PAUL = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea002";

    @Test
    public void loginRegistersThePushToken() throws Exception {
        SyncSession.logIn("paul.leroy@example.com", "Sockets&Wires9");
        String deviceId = SolreFenApplication.getInstance().getAppDeviceId();
        String pushToken = FirebaseMessaging.getInstance().getToken().getResult();

        // Polls for up to ten seconds; the server keeps tokens per user, keyed by device id.
        assertTrue(Screens.waitUntil(() -> pushToken.equals(TestServer.get().getData().devices(PAUL).get(deviceId)), 10000));
        // Sent: not pending any more.
        assertTrue(Screens.waitUntil(() -> !AppSharedPreferences.getInstance().getBooleanWithDefault("NEED_TO_UPLOAD_NOTIFICATION_TOKEN", true), 15000));
    }
}
