package startup;

import android.content.Context;

import app.briraria.DocumentPreloadManager;
import app.intercom.SyncCoordinator;
import app.network.TokenManager;

/**
 * Starts the per-user services once a user is logged in: the token service, the first sync and the
 * document preloading. SolreFenApplication.logout stops them again.
 */
public final class LoginInitializer {

    private LoginInitializer() {
    }

    public static void initialize(Context context) {
        TokenManager.getInstance();
        SyncCoordinator.getInstance().startFirstSync();
        DocumentPreloadManager.getInstance().startInBackground();
    }
}
