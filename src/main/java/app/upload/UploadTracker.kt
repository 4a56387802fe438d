/*
 * Reports upload status for one DownloadCategory, counting only the entity types of the handlers
 * registered with it. registerHandler must run before getStatus, or the repository query covers
 * fewer types. getStatus turns the repository's counts into a status and attaches the last upload
 * time, which markUploaded records per project.
 */
package app.upload

import app.intercom.SyncCoordinator
import app.document.model2.UploadStatus
import app.upload3.UploadHandler
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository
import com.solrefen.solrefen.utils.SyncErrorUtils

/**
 * Tracks upload status for registered upload handlers.
 */
class UploadTracker(
    private val category: DownloadCategory,
) {
    companion object {
        // Key used for timestamps recorded without a project
        private const val NO_PROJECT = "no_project"
    }

    /**
     * Filled only by registerHandler; a handler registered twice adds its name twice.
     */
    private val entityTypes: ArrayList<String> = ArrayList()

    // Per-project last upload timestamps
    private val lastUploadTimes = mutableMapOf<String, Long>()

    /**
     * A null project uses the NO_PROJECT key. With no recorded time this falls back to the last
     * full sync date in millis, or null if neither exists.
     */
    private fun lastUploadTime(projectId: String?): Long? =
        lastUploadTimes[projectId ?: NO_PROJECT] ?: SyncCoordinator.getInstance().getLastFullSyncDate()?.time

    fun registerHandler(uploadHandler: UploadHandler) {
        uploadHandler.setListener(category)
        entityTypes.add(uploadHandler.entityName)
    }

    /**
     * A null count gives Pending with "". remaining 3 gives InProgress only if both download
     * checks pass, otherwise Pending. 0/0 gives Completed. remaining 0, failed 2 gives Failed plus
     * a message.
     */
    fun getStatus(projectId: String): UploadSummary {
        var status = UploadStatus.Pending
        val itemRepository = LocalEntityToUploadRepository()

        val uploadCount =
            itemRepository.getProjectSummary(projectId, entityTypes)

        var uploadCountString = ""
        if (uploadCount != null) {
            if (uploadCount.remaining > 0) {
                // The == true test treats a null result as not running.
                if (SyncCoordinator.getInstance().isDownloadRunning(projectId) == true &&
                    SyncCoordinator.getInstance().isDownloadInProgress()
                ) {
                    status = UploadStatus.InProgress
                }
            } else if (uploadCount.remaining == 0 && uploadCount.failed == 0) {
                status = UploadStatus.Completed
            } else {
                uploadCountString = SyncErrorUtils.messageForProject(
                    SyncCoordinator.getInstance().uploadErrors,
                    category,
                    projectId
                )
                status = UploadStatus.Failed
            }
        }
        return UploadSummary(category, status, uploadCountString, projectId, lastUploadTime(projectId))
    }

    /**
     * A null project is recorded under NO_PROJECT, the same key lastUploadTime reads.
     */
    fun markUploaded(projectId: String?) {
        lastUploadTimes[projectId ?: NO_PROJECT] = System.currentTimeMillis()
    }
}
