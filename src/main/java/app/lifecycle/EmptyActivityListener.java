package app.lifecycle;

import android.app.Activity;

/**
 * ActivityListener that ignores detach events.
 */
final class EmptyActivityListener implements ActivityListener {
    @Override
    public void onActivityDetached(Activity activity) {
        //noop
    }
}
