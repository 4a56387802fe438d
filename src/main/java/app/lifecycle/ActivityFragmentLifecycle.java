/*
 * Tracks started, stopped and destroyed state for a set of listeners and broadcasts each change to
 * them. A new listener is told the current state as soon as it is added.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;

class ActivityFragmentLifecycle implements LifecycleRegistry {
    /**
     * Weak keys let a listener that nothing else references drop out of the set without
     * removeListener.
     */
    private final Set<LifecycleListener> lifecycleListeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean isStarted;
    private boolean isDestroyed;

    @Override
    public void removeListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }
    @Override
    public void addListener(LifecycleListener listener) {
        // Replays state with destroyed taking priority over started; a registry never started
        // reports onStop.
        lifecycleListeners.add(listener);

        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }



    void dispatchDestroy() {
        isDestroyed = true;
        // Iterating a snapshot lets listeners add or remove themselves during the dispatch without
        // disturbing the loop.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onDestroy();
        }
    }

    void dispatchStart() {
        isStarted = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStart();
        }
    }

    void dispatchStop() {
        isStarted = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStop();
        }
    }
}
