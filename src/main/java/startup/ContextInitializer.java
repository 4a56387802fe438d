package startup;

import android.content.Context;

import com.solrefen.solrefen.storages.AppSharedPreferences;

import settings.AppSettings;

/**
 * Makes sure the app-wide stores that read the application context (the shared preferences and the
 * settings) exist before a service reads them (TokenManager calls it in its constructor).
 * Calling it again does nothing more.
 */
public final class ContextInitializer {

    private static volatile boolean initialized;

    private ContextInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized || context == null) {
            return;
        }
        AppSharedPreferences.getInstance();
        AppSettings.getInstance();
        initialized = true;
    }
}
