/*
 * onResume does nothing until setProjectId has run, and updates are dropped while no view is
 * attached. Once resumed, a receiver follows the project's own progress action until onPause
 * unregisters it; onDestroy also lets go of the view.
 */
package lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.intercom.SyncCoordinator;

import com.solrefen.solrefen.utils.BroadcastUtils;

/**
 * Shows the status view of a project screen while the project is syncing. It follows the
 * project's sync progress broadcasts between onResume and onPause.
 */
public class ProjectLifecycleHelper {

    private View statusView;
    private String projectId;
    private BroadcastReceiver syncReceiver;

    public void attach(View statusView) {
        this.statusView = statusView;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void onResume() {
        if (projectId == null) {
            return;
        }

        // The current status is applied first, so the view is right even if no broadcast arrives
        // while resumed.
        updateStatus(SyncCoordinator.getInstance().getProjectSyncStatus(projectId));

        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateStatus(intent.getStringExtra("projectSyncStatus"));
            }
        };
        // The project id is appended to the action name, so the receiver hears this project's
        // progress action.
        BroadcastUtils.registerReceiver(syncReceiver, "com.solrefen.sync_project_progress_changed" + projectId);
    }

    public void onPause() {
        if (syncReceiver != null) {
            BroadcastUtils.unregisterReceiver(syncReceiver);
            syncReceiver = null;
        }
    }

    public void onDestroy() {
        onPause();
        statusView = null;
    }

    private void updateStatus(String syncStatus) {
        if (statusView == null) {
            return;
        }
        // Both "syncing" and "selected for sync" show the view; any other value, null included,
        // hides it.
        boolean syncing = "syncing".equals(syncStatus) || "selected for sync".equals(syncStatus);
        statusView.setVisibility(syncing ? View.VISIBLE : View.GONE);
    }
}
