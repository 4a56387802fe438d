/*
 * Callback for when an activity is detached.
 */
package app.lifecycle;

import android.app.Activity;

interface ActivityListener {
    void onActivityDetached(Activity activity);
}
