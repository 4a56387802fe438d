/*
 * Lifecycle callbacks a presenter receives to restore, show and save bundle state.
 */
package app.meeting;

import android.os.Bundle;

public interface StatefulLifecycle {
    void onCreate(Bundle savedInstanceState);

    void onRestoreState(Bundle savedInstanceState);

    void onSaveState(Bundle savedInstanceState);
}
