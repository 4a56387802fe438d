package app.lifecycle;

/**
 * Lifecycle listener whose listener reports connectivity changes.
 */
public interface ConnectivityMonitor extends LifecycleListener {
    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
