package app.lifecycle;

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
 * One connectivity broadcast receiver for the whole app: registered while at least one listener
 * is, and telling the listeners when the device goes on or off line.
 */
final class ConnectivityReceiver {
    private static volatile ConnectivityReceiver instance;

    private final Context appContext;
    private final Set<ConnectivityMonitor.ConnectivityListener> listeners = new HashSet<>();
    private boolean registered;
    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<ConnectivityMonitor.ConnectivityListener> toNotify;
            boolean nowConnected = isConnected();
            synchronized (ConnectivityReceiver.this) {
                if (nowConnected == connected) {
                    return;
                }
                connected = nowConnected;
                toNotify = new ArrayList<>(listeners);
            }
            for (ConnectivityMonitor.ConnectivityListener listener : toNotify) {
                listener.onConnectivityChanged(nowConnected);
            }
        }
    };

    private ConnectivityReceiver(Context context) {
        this.appContext = context.getApplicationContext();
    }

    static ConnectivityReceiver get(Context context) {
        if (instance == null) {
            synchronized (ConnectivityReceiver.class) {
                if (instance == null) {
                    instance = new ConnectivityReceiver(context);
                }
            }
        }
        return instance;
    }

    synchronized void register(ConnectivityMonitor.ConnectivityListener listener) {
        listeners.add(listener);
        if (!registered) {
            connected = isConnected();
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    synchronized void unregister(ConnectivityMonitor.ConnectivityListener listener) {
        listeners.remove(listener);
        if (registered && listeners.isEmpty()) {
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /** Counts as connected when the state cannot be read, so a failure never blocks requests. */
    @SuppressWarnings("deprecation")
    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
