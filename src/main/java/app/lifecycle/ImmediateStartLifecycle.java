/*
 * Registry that starts each listener as soon as it is added and never stops or destroys it.
 */
package app.lifecycle;

class ImmediateStartLifecycle implements LifecycleRegistry {
    @Override
    public void removeListener(LifecycleListener listener) {
        // Do nothing.
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }
}
