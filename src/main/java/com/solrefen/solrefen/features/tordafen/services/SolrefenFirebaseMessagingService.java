/*
 * Receives Firebase Cloud Messaging events for the app. Intercom pushes are handed to the Intercom
 * client. Other non-empty data messages become user-in-charge notifications, but only while a
 * stored session has a user id. A new token is sent both to Intercom and to
 * NotificationTokenManager. Each notification is posted twice: a silent copy under a fixed id and
 * a sounding copy under a per-message id taken from a shared static counter.
 */
package com.solrefen.solrefen.features.tordafen.services;

import app.network.NotificationTokenManager;

import notifications.NotificationChannelInitializer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.tordafen.activities.FirebaseMessagingShadowActivity;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SolrefenFirebaseMessagingService extends FirebaseMessagingService
{

    // Notification ids start from the current day and time
    private static AtomicInteger notificationIdCounter = new AtomicInteger(Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date())) * 1000);


    /**
     * Used both to recognise and handle Intercom payloads and to forward refreshed tokens.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();


    /**
     * All nine keys must be present for a notification to be shown; a payload missing any one of
     * them is dropped silently. Only key presence is checked, not the values.
     */
    private boolean validContentNotification(Map<String, String> data)
    {
        if (!data.containsKey("NoteId"))
        {
            return false;
        }
        if (!data.containsKey("ProjectId"))
        {
            return false;
        }
        if (!data.containsKey("ActivityId"))
        {
            return false;
        }
        if (!data.containsKey("Type"))
        {
            return false;
        }
        if (!data.containsKey("NoteSubject"))
        {
            return false;
        }
        if (!data.containsKey("NoteNumber"))
        {
            return false;
        }
        if (!data.containsKey("AssignerName"))
        {
            return false;
        }
        if (!data.containsKey("AssignerUserId"))
        {
            return false;
        }
        if (!data.containsKey("ProjectName"))
        {
            return false;
        }
        return true;
    }


    /**
     * Type 1 maps to the assignment text and type 2 to the generic text. Any other number returns
     * -1, which makes the later getString call throw; the catch in showUserInChargeNotification
     * then logs that exception.
     */
    private int getTypeMessageResId(int typeType)
    {
        switch (typeType)
        {
            case 1:
                return R.string.push_note_assigned;
            case 2:
                return R.string.push_note_other;
            default:
                return -1;
        }
    }

    private String getLogTag() {
        return "SolrefenFirebaseMessagingService";
    }

    private void showUserInChargeNotification(Context context, Map<String, String> data)
    {
        if (!validContentNotification(data))
        {
            return;
        }
        try
        {
            Intent intent = new Intent(context, FirebaseMessagingShadowActivity.class);
            intent.putExtra("projectId", data.get("ProjectId"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The static counter is seeded from the ddHHmmss time times 1000, and incrementAndGet
            // hands each message its own id within the process.
            int currId = notificationIdCounter.incrementAndGet();
            // The unique request code keeps each message's PendingIntent distinct, since intents
            // that differ only in extras would otherwise share one. FLAG_ONE_SHOT lets it fire
            // once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, currId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
            String typeField = data.get("Type");
            if (typeField == null)
            {
                return;
            }
            // The four payload values fill the chosen string's format arguments in this order. A
            // non-numeric Type makes Integer.valueOf throw, and the catch handles it.
            String messageText = context.getString(getTypeMessageResId(Integer.valueOf(typeField)), data.get("AssignerName"), data.get("NoteNumber"), data.get("NoteSubject"), data.get("ProjectName"));
            String titleText = context.getString(R.string.push_title);
            // This copy, posted under the fixed id, carries no sound.
            NotificationCompat.Builder silentNotificationBuilder = new NotificationCompat.Builder(context, "user_in_charge_channel")
                    .setSmallIcon(R.drawable.push_small_icon)
                    .setContentTitle(titleText)
                    .setContentText(messageText)
                    .setSilent(true)
                    .setAutoCancel(true)
                    .setGroup("user_in_charge_channel")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                    .setContentIntent(pendingIntent);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This copy plays the default notification sound and is posted under the unique id, so
            // these copies accumulate in the shared group.
            NotificationCompat.Builder soundNotificationBuilder = new NotificationCompat.Builder(context, "user_in_charge_channel")
                    .setSmallIcon(R.drawable.push_small_icon)
                    .setContentTitle(titleText)
                    .setContentText(messageText)
                    .setSilent(false)
                    .setGroup("user_in_charge_channel")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Notification channels exist only from API 26. Creating the channel on every message
            // is allowed, and a later create with the same id does not reset user-changed
            // settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannelInitializer.initialize();
                NotificationChannel channel = new NotificationChannel("user_in_charge_channel",
                        context.getString(R.string.push_channel_name),
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // Without POST_NOTIFICATIONS granted, the method returns after building both
            // notifications and posts neither.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Fixed id: each new message replaces this one
            notificationManager.notify(42, silentNotificationBuilder.build());
            notificationManager.notify(currId, soundNotificationBuilder.build());
        }
        catch (Exception e)
        {
            // Any failure above, including a missing string resource or a bad Type value, ends up
            // here and is reported instead of crashing the service.
            ApiLogger.errorReport(getLogTag(), "Exception creating push notification", e, true);
        }
    }




    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Map<String, String> data = remoteMessage.getData();

        // Intercom payloads are handled only by Intercom and never reach the app's own
        // notification path.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        }
        else if (remoteMessage.getData().size() > 0)
        {
            ApiLogger.debug(getLogTag(), "Message data payload: " + remoteMessage.getData());

            AuthenticationInfo info = SolreFenApplication.getInstance().loadSessionInfo();
            // A notification is shown only when a stored session exists and its user id is
            // non-empty.
            if (info != null && !TextUtils.isEmpty(info.getUserId()))
            {
                showUserInChargeNotification(this, remoteMessage.getData());
            }
        }
    }

    @Override
    public void onNewToken(String token)
    {
        ApiLogger.debug(getLogTag(), "Refreshed token");

        // Update Intercom Token
        intercomPushClient.sendTokenToIntercom(getApplication(), token);

        // Update the Notification Token
        NotificationTokenManager.INSTANCE.markTokenPending();
        // The token is marked pending before registration is requested with the new token.
        NotificationTokenManager.INSTANCE.registerDevice(token);

    }

}
