/*
 * Connectivity monitor that registers its listener with the shared ConnectivityReceiver while
 * started and unregisters it when stopped.
 */
package app.lifecycle;

import android.content.Context;

final class BroadcastConnectivityMonitor implements ConnectivityMonitor {
    private final Context appContext;
    final ConnectivityListener listener;

    BroadcastConnectivityMonitor(Context context,
                                 ConnectivityListener listener) {
        // Uses the application context so the receiver lookup does not depend on the passed
        // context's lifetime.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    private void register() {
        ConnectivityReceiver.get(appContext).register(listener);
    }

    private void unregister() {
        ConnectivityReceiver.get(appContext).unregister(listener);
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }
}
