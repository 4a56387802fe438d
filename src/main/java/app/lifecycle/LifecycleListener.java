package app.lifecycle;

/**
 * Callbacks for start, stop and destroy events.
 */
public interface LifecycleListener {

    public void onStart();

    public void onStop();

    public void onDestroy();
}
