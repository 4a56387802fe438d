/*
 * Schedules a one-off background upload through WorkManager and lets callers watch its progress.
 * enqueueUpload queues EmergencyUploadWorker as unique work named after the project id and tagged
 * with that same id, so it runs only while a network is connected. observeUploadStatus streams the
 * WorkInfo list for a tag to an observer while the given owner is alive.
 */
package app.emergency

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.sync.emergency.EmergencyUploadWorker
import com.solrefen.solrefen.utils.ApiLogger

class SyncInfoLoader(private val context: Context) {
    /**
     * Uses its own context parameter rather than the constructor's, and matches only by tag, so
     * every request with that tag is reported.
     */
    fun observeUploadStatus(
        context: Context,
        owner: LifecycleOwner,
        userId: String,
        observer: Observer<MutableList<WorkInfo>>
    ) {
        val workManager = WorkManager.getInstance(context)
        // Looks up the work tagged with userId, as enqueueUpload tags it. LiveData stops
        // delivering to the observer once the owner is destroyed.
        val uploadWorkInfo = workManager.getWorkInfosByTagLiveData(userId)
        uploadWorkInfo.observe(owner, observer)
    }

    fun enqueueUpload() {
        ApiLogger.infoReport("EmergencyUpload",
            "Creating worker to zip and upload file to server",
            true
        )
        // Network is the only gate; setRequiresBatteryNotLow(false) lets the upload run on a low
        // battery too.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(
                false
            )
            .build()

        // REPLACE cancels unfinished work already queued under this name before queuing the new
        // request, so at most one upload per project id is pending.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "emergency-upload-${SolreFenApplication.getInstance().projectIdOrDefault}",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(EmergencyUploadWorker::class.java)
                .setConstraints(constraints)
                .addTag(SolreFenApplication.getInstance().projectIdOrDefault)
                .build()
        )
    }

    companion object
}
