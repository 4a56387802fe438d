package app.lifecycle;

/**
 * Adds and removes lifecycle listeners.
 */
public interface LifecycleRegistry {
    public void addListener(LifecycleListener listener);
    public void removeListener(LifecycleListener listener);
}
