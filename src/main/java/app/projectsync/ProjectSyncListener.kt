/*
 * Gives every SyncListener callback an empty body, so an anonymous object can implement it and
 * override only the events it reacts to, and an override may call super without side effects. The
 * interface adds no members and keeps no state of its own. Which events arrive, and in what order,
 * is decided by the code that calls the listener.
 */
package app.projectsync

import app.briraria.DocumentPreloadManager
import app.intercom.SyncListener
import app.upload.DownloadCategory
import app.upload2.UploadManager
import java.util.Date

// SyncListener with no-op defaults, so implementers override only what they need
interface ProjectSyncListener: SyncListener {

    override fun onStageProgress(counts: DocumentPreloadManager.PreloadCounts, stage: String) { /* No-op */
    }
    override fun onStatusChanged(status: UploadManager.UploadStatus) { /* No-op */
    }
    override fun onSyncStart() { /* No-op */
    }
    override fun onSyncDone() { /* No-op */
    }
    override fun onSyncPause() { /* No-op */
    }
    override fun onSyncResume() { /* No-op */
    }
    override fun onRetryRequested() { /* No-op */
    }
    override fun onAccountError() { /* No-op */
    }

    /**
     * The per-node callbacks carry the project id, so one listener can tell apart the nodes of
     * different projects.
     */
    override fun onNodeStart(
        projectId: String,
        folderKey: String,
        type: DownloadCategory
    ) {
    }

    override fun onNodeFinish(
        projectId: String,
        folderKey: String,
        type: DownloadCategory
    ) {
    }

    override fun onNodeFail(
        projectId: String,
        folderKey: String,
        type: DownloadCategory
    ) {
    }

    override fun onLastSyncUpdated(d: Date) {
    }
}
