package app.network;

/**
 * The session's token, as the screens and the sync errors ask for it: the same process-wide
 * TokenManager (one renewal loop, one stored token).
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static TokenManager getInstance() {
        return TokenManager.getInstance();
    }
}
