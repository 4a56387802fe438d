/*
 * Shows one project's download and upload progress and lets the user sync the project now. The
 * project id lives in the fragment arguments, so it survives recreation. The views are built in
 * code and filled from SyncCoordinator by refresh. While resumed, the fragment is registered as a
 * SyncListener. refresh runs on resume, after the sync button and on most listener events, and it
 * also copies the coordinator's syncing flag into a hosting SyncActivity.
 */
package com.solrefen.solrefen.features.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.briraria.DocumentPreloadManager
import app.intercom.SyncCoordinator
import app.intercom.SyncListener
import app.upload.DownloadCategory
import app.upload2.UploadManager
import com.solrefen.solrefen.R
import java.util.Date

/**
 * The sync state of one project: its downloads and its uploads by category, refreshed on every
 * sync event, and a button that syncs the project now.
 */
class SyncDetailsFragment() : Fragment(), SyncListener {

    /**
     * The id goes into arguments rather than a field because Android recreates fragments through
     * the empty constructor and restores only the arguments.
     */
    constructor(projectId: String) : this() {
        arguments = Bundle().apply { putString("projectId", projectId) }
    }

    /**
     * It is read from the arguments on each access and is null when the fragment was made without
     * the id constructor.
     */
    private val projectId: String?
        get() = arguments?.getString("projectId")

    private var downloadItem: DownloadSyncItem? = null
    private var uploadItem: UploadSyncItem? = null
    private var syncButton: Button? = null

    /**
     * Each item gets the id before it is added; with no id the items still appear, but refresh
     * never fills them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val content = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(ctx).apply { setText(R.string.sync_downloads_title) })
        downloadItem = DownloadSyncItem(ctx).also {
            it.projectId = projectId
            content.addView(it)
        }
        content.addView(TextView(ctx).apply { setText(R.string.sync_uploads_title) })
        uploadItem = UploadSyncItem(ctx).also {
            it.projectId = projectId
            // Only a hosting SyncActivity reacts to a retry; under any other activity the retry
            // does nothing.
            it.listener = object : UploadSyncItem.RetryListener {
                override fun onRetry() {
                    (activity as? SyncActivity)?.showIntercomPrompt()
                }
            }
            content.addView(it)
        }
        syncButton = Button(ctx).also {
            it.setText(R.string.sync_now)
            it.setOnClickListener { onSyncClicked() }
            content.addView(it)
        }
        return ScrollView(ctx).apply { addView(content) }
    }

    private fun onSyncClicked() {
        // The coordinator is resumed first when it is paused, then asked to sync this project, and
        // the view is redrawn at once instead of waiting for an event.
        val coordinator = SyncCoordinator.getInstance()
        if (coordinator.isPaused) {
            coordinator.resumeSync()
        }
        coordinator.syncProject(projectId)
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only between onResume and onPause, so events never reach a
        // paused fragment; this refresh catches up on anything that changed in the meantime.
        SyncCoordinator.getInstance().addListener(this)
        refresh()
    }

    override fun onPause() {
        super.onPause()
        SyncCoordinator.getInstance().removeListener(this)
    }

    private fun refresh() {
        // With no project id there is nothing to show, so even the host's syncing flag is left
        // untouched.
        val id = projectId ?: return
        val coordinator = SyncCoordinator.getInstance()
        (activity as? SyncActivity)?.isSyncing = coordinator.isSyncing
        // Downloads come from the coordinator's reports for the id and uploads from its documents,
        // both reread in full on each call.
        downloadItem?.updateProgress(coordinator.getReports(id))
        uploadItem?.updateProgress(coordinator.getDocumentsOf(id))
    }

    /**
     * Each status, node and sync event causes a full refresh that rereads the coordinator rather
     * than using the event's own data.
     */
    override fun onStatusChanged(status: UploadManager.UploadStatus) = refresh()
    override fun onNodeStart(projectNumber: String?, nodeId: String?, category: DownloadCategory?) = refresh()
    override fun onNodeFinish(projectNumber: String?, nodeId: String?, category: DownloadCategory?) = refresh()
    override fun onNodeFail(projectNumber: String?, nodeId: String?, category: DownloadCategory?) = refresh()
    override fun onSyncResume() = refresh()
    override fun onSyncStart() = refresh()
    override fun onSyncDone() = refresh()
    /**
     * Stage progress and account errors leave the view as it is.
     */
    override fun onStageProgress(counts: DocumentPreloadManager.PreloadCounts?, stage: String?) = Unit
    override fun onLastSyncUpdated(date: Date?) = refresh()
    override fun onSyncPause() = refresh()
    override fun onRetryRequested() = refresh()
    override fun onAccountError() = Unit
}
