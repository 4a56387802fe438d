package notifications;

/**
 * Called by the push service (SolrefenFirebaseMessagingService) before it creates its channel.
 * Written from that one caller, which passes nothing and uses no result, so there is nothing
 * for it to do.
 */
public final class NotificationChannelInitializer {

    private NotificationChannelInitializer() {
    }

    public static void initialize() {
    }
}
