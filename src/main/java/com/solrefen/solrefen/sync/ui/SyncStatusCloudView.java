/*
 * Shows the sync state as a cloud icon: spinning while syncing, a pending-upload count badge, a
 * paused icon or an error icon. While attached to a window the view is registered as a listener on
 * the shared SyncCoordinator. Every callback except onSyncResume and onAccountError calls
 * refreshStatus, which queries the coordinator on a new background thread and posts one icon
 * update through the hosting Activity's runOnUiThread. The layout variant is chosen once, at
 * construction, from a styleable string attribute. The paused and failed tint colours can be
 * replaced through setters.
 */
package com.solrefen.solrefen.sync.ui;

import app.upload.DownloadCategory;

import app.ui.attrs.StyleableAttrIds;

import app.fragments.BaseAppCompatActivity;

import app.intercom.SyncCoordinator;
import app.intercom.SyncListener;

import app.briraria.DocumentPreloadManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.upload2.UploadManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.Date;

public class SyncStatusCloudView extends FrameLayout implements SyncListener {
    protected ImageView cloudIcon;
    protected TextView countText;
    Animation spinAnimation;
    SyncCoordinator syncCoordinator = SyncCoordinator.getInstance();
    /**
     * Paused tint, used by both the paused icon and the error icon; it defaults to gray.
     */
    int pausedSyncStatusColor = Color.GRAY;
    /**
     * Tint for the pending-count state, taken from R.color.sync_failed_tint in the constructor
     * unless setFailedSyncStatusColor replaces it.
     */
    int failedSyncStatusColor;

    public SyncStatusCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before refreshStatus because the background refresh ends in UI calls that
     * use cloudIcon and countText.
     */
    public SyncStatusCloudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        refreshStatus();
        failedSyncStatusColor = ContextCompat.getColor(getContext(), R.color.sync_failed_tint);
        this.setOnClickListener(this::onCloudClicked);
    }

    /**
     * Reads only index 0 of the styleable array and then recycles it, so the TypedArray must not
     * be used after this call.
     */
    private String readStyleString(TypedArray typedArray) {
        String style = typedArray.getString(0);
        typedArray.recycle();

        return style;
    }

    /**
     * Opens SyncActivity for the current project only when the host is a running
     * BaseAppCompatActivity. Otherwise it logs a warning with an IllegalStateException that names
     * the context. SINGLE_TOP together with CLEAR_TOP reuses a SyncActivity already in the task
     * instead of stacking a new one.
     */
    private void onCloudClicked(View view) {
        if (getContext() == null) return;
        if (getContext() instanceof BaseAppCompatActivity && ((BaseAppCompatActivity) getContext()).isRunning()) {
            Intent intent = new Intent(getContext(), SyncActivity.class);
            intent.putExtra("projectId", SolreFenApplication.getCurrentProjectId());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
        } else {
            ApiLogger.warnReport(getLogTag(), "Error while showing sync dialog", new IllegalStateException(String.format("Context %s is not a BaseAppCompatActivity or is not running", getContext())), false);
        }
    }

    private void updateStatus(boolean isSyncing) {
        applyStatus(isSyncing);
    }

    /**
     * Runs on a worker thread and picks one state in priority order: paused, busy, syncing,
     * pending, idle. Example: not paused, not busy, not syncing, and 3 uploads pending across all
     * projects (null id) leads to applyStatus(false), which shows the badge. With 0 pending the
     * paused icon is shown even though sync is not paused.
     */
    private void refreshFromCoordinator() {
        if (SyncCoordinator.getInstance().isPaused()) {
            ((Activity) getContext()).runOnUiThread(this::showErrorIcon);
        } else {
            // isSyncing is read here, so the posted lambda uses the value captured at the time of
            // the check.
            boolean isSyncing = SyncCoordinator.getInstance().isSyncing();
            if (SyncCoordinator.getInstance().isSyncBusy()) {
                ((Activity) getContext()).runOnUiThread(() -> updateStatus(isSyncing));
            } else if (isSyncing) {
                ((Activity) getContext()).runOnUiThread(this::showSyncingIcon);
            } else if (syncCoordinator.getPendingCount(null) > 0) {
                ((Activity) getContext()).runOnUiThread(() -> applyStatus(false));
            } else {
                ((Activity) getContext()).runOnUiThread(this::showPausedIcon);
            }
        }
    }

    /**
     * A null style inflates the left-menu layout. Strings other than the three listed inflate
     * nothing, so the syncStatusButton and syncMessage ids must come from one of these layouts.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.syncStatusCloudAttrs);
        String style = readStyleString(typedArray);
        if (style == null) {
            inflater.inflate(R.layout.sync_cloud_left_menu, this);
        } else {
            switch (style) {
                case "DocumentToolbar":
                    inflater.inflate(R.layout.sync_cloud_document_toolbar, this);
                    break;
                case "NoteList":
                    inflater.inflate(R.layout.sync_cloud_note_list, this);
                    break;
                case "LeftMenu":
                    inflater.inflate(R.layout.sync_cloud_left_menu, this);
                    break;
                default:
                    break;
            }
        }

        cloudIcon = findViewById(R.id.syncStatusButton);
        countText = findViewById(R.id.syncMessage);

        cloudIcon.setImageResource(R.drawable.sync_cloud);
        // The badge stays hidden until a refresh finds a positive count.
        countText.setVisibility(INVISIBLE);
    }

    /**
     * Resets the drawable to the plain cloud first, so a paused or error drawable does not stay on
     * screen when the view switches to syncing or pending.
     */
    private void applyStatus(boolean isSyncing) {
        cloudIcon.setImageResource(R.drawable.sync_cloud);
        if (isSyncing) {
            showSyncingIcon();
        } else {
            stopSpinning();
            showPendingCount();
        }
    }

    private void showPausedIcon() {
        cloudIcon.setImageResource(R.drawable.sync_cloud_paused);
        countText.setVisibility(INVISIBLE);
        cloudIcon.setColorFilter(pausedSyncStatusColor, PorterDuff.Mode.SRC_IN);
        stopSpinning();
    }

    private void showErrorIcon() {
        cloudIcon.setImageResource(R.drawable.sync_cloud_error);
        countText.setVisibility(INVISIBLE);
        cloudIcon.setColorFilter(pausedSyncStatusColor, PorterDuff.Mode.SRC_IN);
        stopSpinning();
    }

    /**
     * Counts uploads for the current project only when hosted in ProjectContentActivity, otherwise
     * across all projects (null). Counts up to 98 appear as digits and 99 or more as "*": 5 shows
     * "5", 120 shows "*". A count of 0 sets the text "0" but hides it, and the failed tint is
     * applied anyway.
     */
    private void showPendingCount() {
        stopSpinning();
        String projectId = getContext() != null && getContext() instanceof ProjectContentActivity ? SolreFenApplication.getCurrentProjectId() : null;
        int toUploadc = syncCoordinator.getPendingCount(projectId);

        if (toUploadc < 99) {
            countText.setText(String.valueOf(toUploadc));
        } else {
            countText.setText("*");
        }

        if (toUploadc > 0) {
            countText.setVisibility(VISIBLE);
        } else {
            countText.setVisibility(INVISIBLE);
        }
        cloudIcon.setColorFilter(failedSyncStatusColor, PorterDuff.Mode.SRC_IN);
    }

    private void showSyncingIcon() {
        cloudIcon.setImageResource(R.drawable.sync_cloud);
        countText.setVisibility(INVISIBLE);
        cloudIcon.setColorFilter(getResources().getColor(R.color.form_progress_active), PorterDuff.Mode.SRC_IN);
        startSpinning();
    }

    /**
     * Loads the animation once and reuses it. INFINITE with REVERSE makes it play forward and
     * backward alternately instead of restarting. The animation runs on this whole view, which is
     * why stopSpinning clears it with clearAnimation on the same view.
     */
    private void startSpinning() {
        if (spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sync_spin);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setRepeatMode(Animation.REVERSE);
        }
        startAnimation(spinAnimation);
    }

    private void stopSpinning() {
        clearAnimation();
    }

    /**
     * Starts a new thread on each call, so quick successive callbacks can run several refreshes at
     * once; each one posts its own UI update, and the last update posted decides what is shown.
     */
    private void refreshStatus() {
        new Thread(this::refreshFromCoordinator).start();
    }


    @Override
    public void onSyncStart() {
        refreshStatus();
    }

    @Override
    public void onNodeStart(String projectId, String nodeId, DownloadCategory category) {
        refreshStatus();
    }

    @Override
    public void onSyncPause() {
        refreshStatus();
    }

    @Override
    public void onSyncResume() {
    }

    @Override
    public void onStatusChanged(UploadManager.UploadStatus status) {
        refreshStatus();
    }

    @Override
    public void onStageProgress(DocumentPreloadManager.PreloadCounts counts, String nodeId) {
        refreshStatus();
    }

    @Override
    public void onNodeFail(String projectId, String nodeId, DownloadCategory category) {
        refreshStatus();
    }

    @Override
    public void onNodeFinish(String projectId, String nodeId, DownloadCategory category) {
        refreshStatus();
    }

    public ImageView getCloudIcon() {
        return cloudIcon;
    }

    public String getLogTag() {
        return "SyncStatusCloudView";
    }

    @Override
    public void onLastSyncUpdated(Date syncStartTime) {
        refreshStatus();
    }

    @Override
    public void onSyncDone() {
        refreshStatus();
    }

    @Override
    public void onAccountError() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ApiLogger.debug(getLogTag(), "register to syncCoordinator");
        syncCoordinator.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApiLogger.debug(getLogTag(), "unregister to syncCoordinator");
        syncCoordinator.removeListener(this);
    }

    @Override
    public void onRetryRequested() {
        refreshStatus();
    }

    /**
     * Takes effect the next time the pending count is shown; the current tint is not reapplied.
     */
    public void setFailedSyncStatusColor(int failedSyncStatusColor) {
        this.failedSyncStatusColor = failedSyncStatusColor;
    }

    public void setPausedSyncStatusColor(int pausedSyncStatusColor) {
        this.pausedSyncStatusColor = pausedSyncStatusColor;
    }
}
