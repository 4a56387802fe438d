/*
 * Activity listener and component callback whose handlers all do nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class MemoryTrimmingListener implements ActivityListener, ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        //noop
    }

    @Override
    public void onLowMemory() {
        // Low memory is routed to onTrimMemory with the UI-hidden level, which currently has no
        // effect.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    @Override
    public void onTrimMemory(int level) {
        //noop
    }

    @Override
    public void onActivityDetached(Activity activity) {
        //noop
    }
}
