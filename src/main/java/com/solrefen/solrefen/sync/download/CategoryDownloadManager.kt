/*
 * Folds the states of every downloader registered for one DownloadCategory into a per-project
 * DownloadSyncInfo. addDownloader hands each downloader the category and subscribes
 * updateTimestamp, so any callback refreshes lastUpdated, which is one time shared by all
 * projects. getProjectStatus runs the private checks in a fixed order: pending, then in progress,
 * then completed, and otherwise failed with an error text.
 */
package com.solrefen.solrefen.sync.download

import app.upload.DownloadCategory
import app.upload.DownloadSyncInfo
import app.document.model2.UploadStatus
import com.solrefen.solrefen.sync.exceptions.NetworkingException
import com.solrefen.solrefen.utils.SyncErrorUtils

class CategoryDownloadManager constructor(private val category: DownloadCategory) {
    private val downloaders: MutableList<SyncServiceDownloader> = ArrayList()
    private var lastUpdated = System.currentTimeMillis()

    /**
     * The parameters only make the method reference fit the downloaders' callback type; none of
     * them is read.
     */
    private fun updateTimestamp(
        userId: String,
        companyAssemblyId: String,
        importance: Int,
        additionalInfo: Int,
        isError: Boolean,
        category: String,
        error: String,
        isRetryPossible: Boolean,
        downloadCategory: DownloadCategory
    ) {
        lastUpdated = System.currentTimeMillis()
    }

    /**
     * Only a failed downloader that holds a NetworkingException yields a text. Failures with other
     * exceptions are skipped, and if none qualifies the fixed fallback is returned.
     */
    private fun getErrorMessage(projectId: String): String {
        downloaders.forEach {
            if (it.isFailed(projectId)) {
                val e = it.getException(projectId)
                if (e is NetworkingException) {
                    return SyncErrorUtils.getLocalizedErrorText(e)
                }
            }
        }
        return "Unknown error."
    }

    private fun isCompleted(projectId: String): Boolean {
        downloaders.forEach { syncServiceDownloader ->
            if (!syncServiceDownloader.isDone(projectId)) {
                return false
            }
        }
        return true
    }

    private fun isInProgress(projectId: String): Boolean {
        downloaders.forEach { syncServiceDownloader ->
            if (syncServiceDownloader.isInProgress(projectId)) {
                return true
            }
        }
        return false
    }

    /**
     * True when some downloader is NOT_STARTED and none is IN_PROGRESS. Other statuses are
     * ignored, so the statuses [NOT_STARTED, finished] count as pending.
     */
    private fun isPending(projectId: String): Boolean {
        var hasNotStarted = false
        for (syncServiceDownloader in downloaders) {
            val status = syncServiceDownloader.getStatus(projectId)
            if (status == SyncServiceDownloader.DownloadStatus2.NOT_STARTED) {
                hasNotStarted = true
            } else if (status == SyncServiceDownloader.DownloadStatus2.IN_PROGRESS) {
                return false
            }
        }
        return hasNotStarted
    }
    fun addDownloader(downloader: SyncServiceDownloader) {
        downloader.setSyncRequest(category)
        downloaders.add(downloader)
        downloader.addCallback(
            this::updateTimestamp
        )
    }

    fun getProjectStatus(projectId: String): DownloadSyncInfo {
        var status: UploadStatus
        var errorMessage = ""
        // Order matters: a project with one finished and one unstarted downloader reports Pending,
        // not Completed. With no downloaders nothing is pending or running and isCompleted is
        // vacuously true, so the result is Completed.
        if (isPending(projectId)) {
            status = UploadStatus.Pending
        } else if (isInProgress(projectId)) {
            status = UploadStatus.InProgress
        } else if (isCompleted(projectId)) {
            status = UploadStatus.Completed
        } else {
            errorMessage = getErrorMessage(projectId)
            status = UploadStatus.Failed
        }
        return DownloadSyncInfo(category, status, lastUpdated, errorMessage, projectId)
    }
}
