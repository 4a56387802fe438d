package app.upload

import app.document.model2.UploadStatus

/**
 * State of the uploads of one category for one project, as the sync screen shows it.
 */
data class UploadSummary(
    val category: DownloadCategory,
    val status: UploadStatus,
    val error: String,
    val projectId: String,
    val uploadedAt: Long?
)
