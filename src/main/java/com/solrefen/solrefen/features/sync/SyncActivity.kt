/*
 * Hosts the synchronization screens in one container. It starts on the project selection list or,
 * when launched with a project id, on that project's sync details, and swaps in download or upload
 * detail fragments on request. A long press on the toolbar enqueues the emergency upload and then
 * follows its WorkManager state, showing a loading dialog while the work runs and a result dialog
 * when it ends. Rows in a failed state call back into showIntercomPrompt, which offers the support
 * messenger unless it was already opened from here the same day.
 */
package com.solrefen.solrefen.features.sync

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.core.BaseActivity
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment
import com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragmentBuilder
import com.solrefen.solrefen.utils.DateTimeUtils
import com.solrefen.solrefen.utils.DialogUtils
import com.solrefen.solrefen.utils.SyncErrorUtils
import app.databinding.ToolbarFrameBinding2
import io.intercom.android.sdk.Intercom
import java.util.Date
import app.emergency.SyncInfoLoader
import app.upload.DownloadCategory
import app.upload.DownloadDetailFragment
import app.upload.UploadDetailsFragment
import app.document.model.ShareOptions

class SyncActivity : BaseActivity(), SyncProjectsSelectionFragment.SyncActionListener {

    /**
     * When the activity is syncing. This is used to determine if the user can click on the item
     */
    var isSyncing: Boolean = false
    lateinit var binding: ToolbarFrameBinding2

    /**
     * Only the first WorkInfo is examined; an empty list and states such as BLOCKED leave the
     * dialogs as they are.
     */
    private fun onSyncInfoLoaded(infoList: List<WorkInfo>) {
        if (infoList.isNotEmpty()) {
            val info = infoList[0]
            if (info.state == WorkInfo.State.ENQUEUED || info.state == WorkInfo.State.RUNNING) {
                showLoadingDialog("", getString(R.string.syncInProgress))
            } else if (info.state.isFinished) {
                //workmanager completed either successful or failed
                dismissLoadingDialog()

                // isFinished covers SUCCEEDED, FAILED and CANCELLED, and only SUCCEEDED counts as
                // a completed sync; in each case the finished work is then pruned from
                // WorkManager's records.
                if (info.state == WorkInfo.State.SUCCEEDED) {
                    DialogUtils.showSimpleDialog(
                        this,
                        getString(R.string.syncCompleted),
                        getString(R.string.pleaseRestartApp),
                        getString(R.string.close),
                        null,
                        "",
                        null
                    )
                } else {
                    DialogUtils.showMessageDialog(this, getString(R.string.syncFailed))
                }

                //clear the status
                WorkManager.getInstance(context).pruneWork()
            }
        }
    }

    private fun clearAndReload() {
        // Sends the database and pending files to the emergency upload (replacing an earlier
        // one), then follows the upload's work.
        SyncInfoLoader(context).enqueueUpload()
        loadSyncInfo()
    }

    private fun showProjectsSelection() {
        val fragment = SyncProjectsSelectionFragmentBuilder.newInstance(false)
        val transaction = supportFragmentManager.beginTransaction()
        // Replaced without a back-stack entry, so back from the list leaves the activity.
        transaction.replace(binding.container.id, fragment, "SyncProjectsSelectionFragment")
        transaction.commit()
    }

    /**
     * A null or empty id changes nothing. addToStack is true when the details are opened from the
     * list, so back returns to it, and false when the activity was launched with an id.
     */
    private fun showSyncDetails(projectId: String?, addToStack: Boolean) {
        if (projectId.isNullOrEmpty()) {
            //invalid project id
            return
        }

        val fragment = SyncDetailsFragment(projectId)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.container.id, fragment, "SyncDetailsFragment")
        if (addToStack) {
            transaction.addToBackStack("SyncDetailsFragment")
        }
        transaction.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.sync_toolbar_frame
    }

    /**
     * Reads binding, so this may be called only after onCreate has assigned it; an earlier call
     * throws for the uninitialized lateinit.
     */
    override fun getContentView(): ConstraintLayout? {
        return binding.root
    }

    override fun getLogTag(): String {
        return "SyncActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //inflate custom views here before calling super.onCreate
        binding = ToolbarFrameBinding2.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The id comes from the launching intent's projectId extra; null or empty leads to the
        // selection list.
        val projectId = intent.getStringExtra("projectId")

        //set up the toolbar to allow for the back button and refreshing
        setSupportActionBar(binding.toolbar)
        // Get the support ActionBar
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Set the back button
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setTitle(getString(R.string.synchronizationTitle))
        }
        // A long press on the toolbar starts the emergency upload and shows its progress.
        SyncErrorUtils.setHoldTouchListener(binding.toolbar) { this.clearAndReload() }

        if (projectId.isNullOrEmpty()) {
            //show the project selection before we can show the details
            showProjectsSelection()
        } else {
            showSyncDetails(projectId, false)
        }
    }

    private fun loadSyncInfo() {
        if (context == null) {
            return
        }

        // Follows the upload for the application's current or default project id, which can differ
        // from the project shown on screen.
        SyncInfoLoader(context).observeUploadStatus(
            context, this,
            SolreFenApplication.getInstance().projectIdOrDefault
        ) { infoList -> onSyncInfoLoaded(infoList) }
    }

    override fun onItemOpened(projectViewModel: ShareOptions?) {
        // The selected item's name is used as the project id; a null item or name opens nothing.
        showSyncDetails(projectViewModel?.name, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the back dispatcher, so it pops a detail fragment from the
                // back stack or leaves the activity when none is left.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSelectionCleared() {

    }

    /**
     * Arguments carry the category as a Serializable and the project id under fixed keys; the
     * back-stack entry lets back return to the previous screen.
     */
    fun openDownloadDetails(category: DownloadCategory, projectId: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            binding.container.id,
            DownloadDetailFragment()
                .apply {
                    arguments = Bundle().apply {
                        putSerializable("category", category)
                        putString("projectId", projectId)
                    }
                })
        transaction.addToBackStack("DownloadDetailFragment")
        transaction.commit()
    }

    /**
     * Same as openDownloadDetails but without a category.
     */
    fun openUploadDetails(projectId: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            binding.container.id,
            UploadDetailsFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("projectId", projectId)
                    }
                })
        transaction.addToBackStack("UploadDetailsFragment")
        transaction.commit()
    }

    fun showIntercomPrompt() {
        val appSettingsManager = AppSharedPreferences.getInstance()
        // The fallback from DateTimeUtils.addDays(-1) is used until a time has been stored; if it
        // falls before today, the prompt is shown.
        val lastCalledTime = Date(
            appSettingsManager.getLongValue(
                "LAST_INTERCOM_CALL_FROM_SYNC_ERROR",
                DateTimeUtils.addDays(-1).time
            )
        )

        //check if it is today
        val lastCalledDate = DateTimeUtils.truncateToDay(lastCalledTime)
        val today = DateTimeUtils.truncateToDay(Date())
        // Both sides are cut to the start of their day: a call at 09:00 today matches today and
        // skips the prompt, while one at 23:00 yesterday is earlier and lets it show.
        if (lastCalledDate.time >= today.time) {
            //do nothing as the messenger was already opened today
            return
        }

        val activity = context as FragmentActivity
        // The time is saved only in the yes handler, so answering no leaves the prompt available
        // on the next tap the same day.
        DialogUtils.showSimpleDialog(
            activity,
            getContext().getString(R.string.areYouHavingTrouble),
            getContext().getString(R.string.contactSupportQuestion),
            getContext().getString(R.string.yes),
            { _, _ ->
                Toast.makeText(
                    getContext(),
                    R.string.redirectingToMessenger,
                    Toast.LENGTH_LONG
                )
                    .show()

                // The template is filled with the user's display name; if sessionInfo is null,
                // String.format writes null in its place.
                val prefilledText = getContext().getString(R.string.sync_error_report_message)
                val sessionInfo = SolreFenApplication.getInstance().sessionInfo
                val prefilledTextMessage: String =
                    String.format(prefilledText, sessionInfo?.getDisplayName())

                //remember the call so the prompt is not shown again today
                AppSharedPreferences.getInstance()
                    .putLong("LAST_INTERCOM_CALL_FROM_SYNC_ERROR", System.currentTimeMillis())

                Intercom.client().displayMessageComposer(prefilledTextMessage)
            },
            getContext().getString(R.string.no),
            null
        )
    }

    companion object
}
