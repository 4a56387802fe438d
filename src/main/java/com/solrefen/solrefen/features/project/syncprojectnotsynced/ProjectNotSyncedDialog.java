/*
 * Shows a dialog that either explains why one project is not synced or steps through a list of
 * sleeping projects one at a time. The factory methods put the project names and a sleeping flag
 * in the arguments. onCreate reads them and builds the ProjectSyncController, onCreateDialog
 * inflates the binding and calls refreshContent, and onViewCreated wires the two buttons.
 * refreshContent picks the texts from the mode, the connection and the pause state, and the button
 * handlers pass the current position to the controller. position, isNoConnection and isSyncPaused
 * are kept across recreation by the generated state saver.
 */
package com.solrefen.solrefen.features.project.syncprojectnotsynced;

import app.intercom.SyncCoordinator;

import app.databinding.ProfileHeaderBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.DensityUtils;
import com.evernote.android.state.State;

import app.fragments.BaseDialogFragment;

import java.util.ArrayList;

import app.projects.sync.ProjectSyncController;

public class ProjectNotSyncedDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Created in onCreate from this dialog and the names, and unregistered in onDestroy.
     */
    private ProjectSyncController syncController;
    private ProjectNotSyncedCallback callback;
    /**
     * Names of the projects to show; a single element in the not-synced mode.
     */
    private ArrayList<String> projectIds;
    /**
     * True only when the dialog is built by newInstanceForProjects; it chooses the
     * sleeping-project layout.
     */
    private boolean sleeping;

    /**
     * Restored on recreation: which not-synced screen was shown, and the index into projectIds of
     * the current project.
     */
    @State
    protected boolean isNoConnection = false;
    @State
    protected boolean isSyncPaused;
    @State
    protected int position = 0;

    private ProfileHeaderBinding binding;

    /**
     * Not-synced mode: one name with the sleeping flag false.
     */
    public static ProjectNotSyncedDialog newInstanceForProject(String projectId) {
        ArrayList<String> l = new ArrayList<>();
        l.add(projectId);
        ProjectNotSyncedDialog dialog = new ProjectNotSyncedDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("projectIds", l);
        args.putBoolean("projectSleep", false);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Sleeping mode for several names; position starts at 0, the first name.
     */
    public static ProjectNotSyncedDialog newInstanceForProjects(ArrayList<String> projectIds) {
        ProjectNotSyncedDialog dialog = new ProjectNotSyncedDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("projectIds", projectIds);
        args.putBoolean("projectSleep", true);
        dialog.setArguments(args);
        return dialog;
    }

    private void initController() {
        syncController = new ProjectSyncController(this, projectIds);
    }

    private void bindClickListeners() {
        binding.primaryButton.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.profile_header;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public boolean useDefaultTheme() {
        return true;
    }

    /**
     * Returns early without a context. In not-synced mode the checks run in order (offline, then
     * paused, then plain not synced), and the first match sets the texts and the state flags the
     * button handlers read. In sleeping mode the counter shows position + 1 of the total; for
     * example, position 1 of 3 names gives "2/3".
     */
    public void refreshContent() {
        if (getContext() == null) {
            return;
        }

        binding.avatarView.setVisibility(isSleeping() ? View.VISIBLE : View.GONE);
        binding.iconView.setVisibility(isSleeping() ? View.GONE : View.VISIBLE);

        if (!isSleeping()) {
            // isNoConnection is refreshed here so onSyncToggled and onResume act on the current
            // state.
            isNoConnection = !NetworkUtils.isConnected();
            if (isNoConnection) {
                binding.titleView.setText(getString(R.string.no_connection));
                binding.subtitleView.setText(getString(R.string.no_connection_description));
                binding.secondaryButton.setText(getString(R.string.keep));
                binding.primaryButton.setText(getString(R.string.sync_no_connection));
                binding.iconView.setVisibility(View.VISIBLE);
                binding.iconView.setImageResource(R.drawable.ic_disconnected);
                binding.avatarView.setVisibility(View.GONE);
                return;
            } else {
                isSyncPaused = SyncCoordinator.getInstance().isPaused();
                if (isSyncPaused) { // For the case that synchronisation is paused
                    binding.titleView.setText(getString(R.string.sync_paused));
                    binding.subtitleView.setText(getString(R.string.sync_paused_description));
                    binding.secondaryButton.setText(getString(R.string.keep));
                    binding.primaryButton.setText(getString(R.string.sync_paused_button));
                    binding.iconView.setImageResource(R.drawable.ic_sync_pause);
                    return;
                } else { // For the case that a project is not synced
                    binding.titleView.setText(getString(R.string.not_synced));
                    binding.subtitleView.setText(getString(R.string.not_synced_description));
                    binding.primaryButton.setText(getString(R.string.not_synced_button));
                    binding.secondaryButton.setText(getString(R.string.not_synced_cancel));
                    return;
                }
            }
        } else {
            binding.infoView.setVisibility(View.VISIBLE);
            binding.infoView.setText(String.format("%s/%s", position + 1, projectIds.size()));

            // When the controller finds no project for the name, the title keeps its earlier text.
            KtProject toProcessProject = syncController.findProject(projectIds.get(position));
            if (toProcessProject != null) {
                binding.titleView.setText(toProcessProject.getName());
                String url = syncController.describeProject(toProcessProject);
                // Without an image address, the default image is shown centred instead.
                if (!StringUtils.isNullOrEmpty(url)) {
                    Tls12GlideModule.loadImage(url, binding.avatarView, -1);
                } else {
                    binding.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    binding.avatarView.setImageResource(R.drawable.ic_default_image);
                }
            }
            binding.subtitleView.setText(getString(R.string.sleeping_project_description));
            binding.secondaryButton.setText(getString(R.string.keep));
            binding.primaryButton.setText(getString(R.string.stop_synchronising));
        }
    }

    public boolean isSleeping() {
        return sleeping;
    }

    /**
     * Advances to the next name and dismisses once past the end; for example, with 3 names,
     * position 2 becomes 3 and the dialog closes.
     */
    public void moveToNext() {
        position++;
        if (position >= projectIds.size()) {
            this.dismiss();
        } else {
            refreshContent();
        }
    }

    /**
     * Clears isNoConnection, reports the current name, then closes.
     */
    public void confirmProject() {
        isNoConnection = false;

        if (callback != null) {
            callback.onProjectConfirmed(projectIds.get(position));
        }

        this.dismiss();
    }

    /**
     * In sleeping mode it only updates the last open date for the current position and logs,
     * without dismissing or advancing here. In the other modes the dialog closes, with an
     * analytics event only in the plain not-synced case.
     */
    protected void onKeepClicked() {
        if (isSleeping()) {
            syncController.updateLastOpenDate(position);
            AnalyticsTracker.trackEvent("keep synchronising", "sleeping_project", null);
        } else if (!isSyncPaused && !isNoConnection) {
            this.dismiss();
            AnalyticsTracker.trackEvent("keep not synchronised", "not synced project", null);
        } else { // No internet connection or synchronisation paused
            this.dismiss();
        }
    }

    public void skipProject() {
        // Reports an empty name when the names are missing or the position is past the end, then
        // advances.
        if (callback != null) {
            callback.onProjectSkipped(
                    projectIds != null && position < projectIds.size()
                            ? projectIds.get(position)
                            : ""
            );
        }
        moveToNext();
    }

    /**
     * Branches in the same order as refreshContent's modes. Sleeping stops sync for the current
     * position, offline opens the wireless settings and closes, paused asks the controller to sync
     * if online, and plain not synced starts sync for the position. Only the offline branch
     * dismisses here.
     */
    protected void onSyncToggled() {
        if (isSleeping()) {
            syncController.syncProject(position, false);
            AnalyticsTracker.trackEvent("stop synchronising", "sleeping_project", null);
        } else if (isNoConnection) { // For the case there is no internet
            syncController.openWirelessSettings();
            this.dismiss();
        } else if (isSyncPaused) { // For the case of paused synchronisation
            syncController.syncIfOnline();
        } else {
            syncController.syncProject(position, true);
            AnalyticsTracker.trackEvent("start synchronising", "not synced project", null);
        }
    }

    public void setCallback(ProjectNotSyncedCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLogTag() {
        return "ProjectNotSyncedDialog";
    }

    @Override
    public void onClick(View v) {
        // The secondary button is the keep action and the primary button the sync action.
        if (v.getId() == R.id.secondaryButton) {
            onKeepClicked();
        } else if (v.getId() == R.id.primaryButton) {
            onSyncToggled();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectIds = getArguments().getStringArrayList("projectIds");
            sleeping = getArguments().getBoolean("projectSleep");
        }

        initController();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding must exist before refreshContent runs and before the AlertDialog takes its
        // root view.
        binding = ProfileHeaderBinding.inflate(LayoutInflater.from(getContext()));
        super.onCreateDialog(savedInstanceState);

        refreshContent();
        Dialog dialog = new AlertDialog.Builder(requireContext()).setView(this.binding.getRoot()).create();
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimations);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the controller's registrations when the fragment is destroyed.
        if (syncController != null) {
            syncController.unregister();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Tells the owner the dialog has left its host, whatever the outcome.
        if (callback != null) {
            callback.onDialogDetached();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the size of Dialog
        if (this.getDialog() != null) {
            // Sets the window width to 380dp and the height to fit the content, again on every
            // resume.
            WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
            params.width = (int) DensityUtils.dpToPx(380);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }

        // Check whether the connection came back
        if (isNoConnection && !(isNoConnection = !NetworkUtils.isConnected())) { // back to current project once the connection is back
            // The condition also stores the current state. If the dialog was offline and is now
            // connected, isNoConnection becomes false and the project is confirmed; if it is still
            // offline, the flag stays true and nothing happens.
            this.confirmProject();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    public interface ProjectNotSyncedCallback {
        void onProjectSkipped(String project);

        void onProjectConfirmed(String project);

        void onDialogDetached();
    }

}
