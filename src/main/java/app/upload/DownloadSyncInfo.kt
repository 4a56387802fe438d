package app.upload

import app.document.model2.UploadStatus

/**
 * State of the downloads of one category for one project, as the sync screen shows it.
 */
data class DownloadSyncInfo(
    val category: DownloadCategory,
    val status: UploadStatus,
    val date: Long,
    val message: String,
    val projectId: String
)
