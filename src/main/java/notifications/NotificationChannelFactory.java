package notifications;

import android.app.NotificationChannel;

/**
 * Builds the notification channel the push service posts to. Written from its one caller
 * (SolrefenFirebaseMessagingService), which passes the channel's id, name and importance.
 */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
