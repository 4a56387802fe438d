package app.lifecycle;

import android.content.Context;

/**
 * Builds a connectivity monitor for a context and listener.
 */
public interface ConnectivityMonitorFactory {
    ConnectivityMonitor build(
            Context context,
            ConnectivityMonitor.ConnectivityListener listener);
}
