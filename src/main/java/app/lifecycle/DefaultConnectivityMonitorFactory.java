/*
 * Picks a connectivity monitor implementation based on whether the app may read network state.
 */
package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    @Override
    public ConnectivityMonitor build(
            Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // Without ACCESS_NETWORK_STATE granted, a monitor that does nothing is returned, so
        // listeners get no connectivity callbacks.
        boolean hasPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            return new BroadcastConnectivityMonitor(context, listener);
        } else {
            return new NoOpConnectivityMonitor();
        }
    }
}
