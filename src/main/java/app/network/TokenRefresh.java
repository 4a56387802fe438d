package app.network;

/**
 * What a renewed session token sets going again.
 */
public final class TokenRefresh {

    private TokenRefresh() {
    }

    public static final class TokenRefresher {

        private TokenRefresher() {
        }

        /**
         * The push token can only be registered with a valid session token, so a registration left
         * pending (at start-up or after a login) is retried once a new session token is stored.
         */
        public static void refreshIfNeeded() {
            NotificationTokenManager.INSTANCE.uploadIfPending();
        }
    }
}
