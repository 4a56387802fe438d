package app.lifecycle;

/**
 * Every callback is empty; returned when network-state permission is missing.
 */
class NoOpConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }
}
