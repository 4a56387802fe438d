package app.lifecycle;

import android.app.Activity;

/**
 * ActivityListener that ignores detach events.
 */
final class NoOpActivityListener implements ActivityListener {
    @Override
    public void onActivityDetached(Activity activity) {
        //noop
    }
}
