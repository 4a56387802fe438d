/*
 * Shares one process-wide broadcast receiver among connectivity listeners. get creates the
 * instance on the application context. register adds a listener and registers the receiver for the
 * first one, and unregister removes it and unregisters after the last. Each broadcast recomputes
 * the connected flag and notifies listeners only when it changed.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One connectivity broadcast receiver for the whole process: it is registered while at least one
 * listener is, and tells the listeners when the connected state changes.
 */
final class ConnectivityReceiver {
    /**
     * Volatile so the double-checked locking in get sees a fully built instance.
     */
    private static volatile ConnectivityReceiver instance;

    private final Context context;
    private final Set<ConnectivityMonitor.ConnectivityListener> listeners = new HashSet<>();
    private boolean isConnected;
    private boolean isRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<ConnectivityMonitor.ConnectivityListener> toNotify;
            boolean connected;
            // The flag is updated under the lock, and the listeners are copied so callbacks run
            // outside it and may register or unregister.
            synchronized (ConnectivityReceiver.this) {
                boolean wasConnected = isConnected;
                isConnected = isConnected();
                // A broadcast that reports the same state as before notifies no one.
                if (wasConnected == isConnected) {
                    return;
                }
                connected = isConnected;
                toNotify = new ArrayList<>(listeners);
            }
            for (ConnectivityMonitor.ConnectivityListener listener : toNotify) {
                listener.onConnectivityChanged(connected);
            }
        }
    };

    private ConnectivityReceiver(Context context) {
        this.context = context;
    }

    static ConnectivityReceiver get(Context context) {
        if (instance == null) {
            synchronized (ConnectivityReceiver.class) {
                if (instance == null) {
                    // Holds the application context; any context passed to later calls is ignored.
                    instance = new ConnectivityReceiver(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    synchronized void register(ConnectivityMonitor.ConnectivityListener listener) {
        listeners.add(listener);
        if (!isRegistered) {
            // The baseline is taken at registration, so the first broadcast is compared with the
            // current state.
            isConnected = isConnected();
            context.registerReceiver(
                    receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        }
    }

    synchronized void unregister(ConnectivityMonitor.ConnectivityListener listener) {
        listeners.remove(listener);
        // Removing a listener that was never added does nothing; the receiver is unregistered only
        // while it is registered.
        if (isRegistered && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            // Some devices throw here; assume connected rather than stop all loads.
            return true;
        }
        // No active network counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
