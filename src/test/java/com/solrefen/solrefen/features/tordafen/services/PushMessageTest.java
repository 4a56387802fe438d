/*
 * Feeds one "note put in your charge" push payload straight into the messaging service and checks
 * the notifications it posts. The last notification shown must sit on the user-in-charge channel,
 * mention the note's subject and, when tapped, open the shadow activity with the payload's project
 * id. The login and the notification permission come first, so the service has a session and may
 * post.
 */
package com.solrefen.solrefen.features.tordafen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.solrefen.solrefen.features.tordafen.activities.FirebaseMessagingShadowActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A push message about a note put in the user's charge becomes a notification whose tap opens
 * the shadow activity with the note's project (what PushNotificationTest taps).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    static {
        TestServer.get();
    }

    @Test
    public void noteInChargeMessageIsShownAndOpensItsProject() throws Exception {
        // The service handles the message for a logged-in user, so the session must exist before
        // the payload arrives.
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // Granted so that posting notifications is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Map<String, String> data = new HashMap<>();
        data.put("NoteId", "a0516273-8495-4fa6-90b7-c1283e49f001");
        data.put("ProjectId", "7d2e3f40-5162-4c73-ad84-9ea50b16c001");
        data.put("ActivityId", "1");
        // The Type value selects the note-in-charge message handled here; the channel assertion
        // below depends on it.
        data.put("Type", "1");
        data.put("NoteSubject", "Cracked tile in the entrance hall");
        data.put("NoteNumber", "12");
        data.put("AssignerName", "Paul Leroy");
        data.put("AssignerUserId", "5b0c1d2e-3f40-4a51-8b62-7c83d94ea002");
        data.put("ProjectName", "Harbour");

        // setupService creates the service through its lifecycle; onMessageReceived is then called
        // directly, as Firebase would on delivery.
        Robolectric.setupService(SolrefenFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The message is expected to produce exactly two notifications; only the last one in the
        // list is checked below.
        assertEquals(2, shown.size());
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("user_in_charge_channel", notification.getChannelId());
        assertTrue(shadowOf(notification).getContentText().toString().contains("Cracked tile in the entrance hall"));
        // getSavedIntent reads the intent stored inside the PendingIntent without sending it, so
        // the tap target can be checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FirebaseMessagingShadowActivity.class.getName(), tap.getComponent().getClassName());
        // The tap carries the payload's ProjectId under the key "projectId", the extra the
        // trampoline reads in PushNotificationTest.
        assertEquals("7d2e3f40-5162-4c73-ad84-9ea50b16c001", tap.getStringExtra("projectId"));
    }
}
