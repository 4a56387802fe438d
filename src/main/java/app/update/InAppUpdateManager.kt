/*
 * Decides from the Play update info whether to start a flexible or an immediate in-app update for
 * the given activity, then follows that update to its end. onCreate fetches the info
 * asynchronously and picks a flow from the update priority and the staleness days. onResume
 * restarts an immediate flow that is already in progress, and onActivityResult retries after an
 * immediate flow fails. For flexible updates, registerInstallListener shows a restart snackbar
 * once the download finishes, and onDestroy removes that listener. The host activity must forward
 * these lifecycle calls.
 */
package app.update

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.solrefen.solrefen.R
import com.solrefen.solrefen.utils.ApiLogger
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.InstallStateUpdatedListener

class InAppUpdateManager(private val activity: Activity) {

    companion object {

        private const val TAG = "InAppUpdates"

        /**
         * onActivityResult checks only UPDATE_REQUEST_CODE, so a result from a flexible flow is
         * ignored.
         */
        private const val FLEXIBLE_UPDATE_REQUEST_CODE = 1

        private const val UPDATE_REQUEST_CODE = 2

        /**
         * Priorities 0–2 count as low and 3–4 as medium, and 5 is matched by its literal value
         * below; any other value matches no branch and starts nothing.
         */
        private val LOW_PRIORITY_RANGE = IntRange(0, 2)

        private val MEDIUM_PRIORITY_RANGE = IntRange(3, 4)

        /**
         * Stands in for a null staleness, so a missing value counts as 0 days.
         */
        private const val FLEXIBLE_UPDATE_STALENESS_NONE = 0

        private const val FLEXIBLE_UPDATE_STALENESS_ONE_WEEK = 7

        private const val FLEXIBLE_UPDATE_STALENESS_ONE_FORTNIGHT = 14

    }


    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    /**
     * Kept only so that onDestroy can unregister it.
     */
    private var stateListener: InstallStateUpdatedListener? = null

    /**
     * Set when a flexible flow is launched, and from then on onResume skips its check; nothing in
     * this class resets it.
     */
    private var flexibleUpdateStarted = false


    /**
     * Acts only on DOWNLOADED. The snackbar stays until acted on, and its one action calls
     * completeUpdate, which asks Play to install the downloaded update.
     */
    private fun onInstallStateChanged(view: View, manager: InAppUpdateManager, installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            val snackbar = Snackbar.make(view, R.string.update_downloading, Snackbar.LENGTH_INDEFINITE)
            // A snackbar holds one action, the last one set, so restart is set after ignore.
            snackbar.setAction(R.string.ignore) { onDismissClick(snackbar, view) }
            snackbar.setAction(R.string.restart) { onCompleteUpdateClick(manager, view) }
            snackbar.show()
        }
    }

    private fun onCompleteUpdateClick(manager: InAppUpdateManager, view: View) {
        manager.completeUpdate()
    }

    private fun onDismissClick(snackbar: Snackbar, view: View) {
        snackbar.dismiss()
    }


    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        ApiLogger.debug(TAG, "AppUpdateManager start flexible")
        // Set before the flow is requested, so an onResume that runs during the flow already sees
        // it.
        flexibleUpdateStarted = true
        appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, activity, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                FLEXIBLE_UPDATE_REQUEST_CODE)
    }

    private fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        ApiLogger.debug(TAG, "AppUpdateManager start immediate")
        appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, activity, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                UPDATE_REQUEST_CODE)
    }

    private fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }


    /**
     * A non-OK result, such as the user cancelling, is logged and triggers onCreate with no saved
     * state, which fetches the info again and can launch the flow once more.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                ApiLogger.debugReport(TAG, "Update flow failed! Result code: $resultCode",
                        report = true)
                onCreate()
            }
        }
    }

    /**
     * A non-null savedInstanceState marks a recreated activity; it blocks flexible starts but
     * never immediate ones.
     */
    fun onCreate(savedInstanceState: Bundle? = null) {
        ApiLogger.debug(TAG, "onCreate()")

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        val appUpdateInfoTaskSuccessListener: (AppUpdateInfo) -> Unit = { appUpdateInfo ->

            ApiLogger.infoReport(TAG,
                    "AppUpdateInfo fetched with status : ${appUpdateInfo.updateAvailability()}",
                    report = true)

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                ApiLogger.infoReport(TAG,
                        "New update available with version code : ${appUpdateInfo.availableVersionCode()} -- Current is : 3120",
                        report = true)

                when (appUpdateInfo.updatePriority()) {

                    in LOW_PRIORITY_RANGE -> {
                        ApiLogger.infoReport(TAG,
                                "Low priority update. Priority : ${appUpdateInfo.updatePriority()}",
                                report = true)

                        ApiLogger.infoReport(TAG,
                                "Staleness days value is : ${appUpdateInfo.clientVersionStalenessDays()}",
                                report = true)

                        // The elvis operator binds tighter than >=, so this reads (staleness ?: 0)
                        // >= 7. For example, priority 1 with 10 stale days on a first creation
                        // starts a flexible flow if that type is allowed, while a null staleness
                        // gives 0 < 7 and nothing starts.
                        if (savedInstanceState == null &&
                                appUpdateInfo.clientVersionStalenessDays() ?: FLEXIBLE_UPDATE_STALENESS_NONE >=
                                FLEXIBLE_UPDATE_STALENESS_ONE_WEEK &&
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            startFlexibleUpdate(appUpdateInfo)
                        }
                    }

                    in MEDIUM_PRIORITY_RANGE -> {
                        ApiLogger.infoReport(TAG,
                                "Medium priority update. Priority : ${appUpdateInfo.updatePriority()}",
                                report = true)

                        ApiLogger.infoReport(TAG,
                                "Staleness days value is : ${appUpdateInfo.clientVersionStalenessDays()}",
                                report = true)

                        // For example, priority 4 with 20 stale days fails the 14-day test and
                        // goes to the immediate flow. A null staleness gives 0 ≤ 14 and goes
                        // flexible, or goes immediate if the flexible type is not allowed.
                        if (appUpdateInfo.clientVersionStalenessDays() ?: FLEXIBLE_UPDATE_STALENESS_NONE <=
                                FLEXIBLE_UPDATE_STALENESS_ONE_FORTNIGHT &&
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            // On a recreated activity this path starts nothing, and it does not
                            // fall back to the immediate flow.
                            if (savedInstanceState == null) {
                                startFlexibleUpdate(appUpdateInfo)
                            }
                        } else {
                            startImmediateUpdate(appUpdateInfo)
                        }
                    }

                    5 -> {
                        ApiLogger.infoReport(TAG,
                                "High priority update. Priority : ${appUpdateInfo.updatePriority()}",
                                report = true)

                        startImmediateUpdate(appUpdateInfo)
                    }
                }
            }
        }

        // Only success is handled; if the task fails, no flow starts and nothing is logged.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfoTaskSuccessListener)
    }

    fun onDestroy() {
        // When nothing is registered, this only clears the field.
        stateListener?.let { listener ->
            ApiLogger.debug(TAG, "AppUpdateManager onDestroy")
            appUpdateManager.unregisterListener(listener)
        }
        stateListener = null
    }

    fun onResume() {
        if (flexibleUpdateStarted) {
            return
        }

        ApiLogger.debug(TAG, "AppUpdateManager onResume")

        //Resumes an immediate update that is already in progress.
        appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->

                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                        // Launching the immediate flow again brings back the update screen for the
                        // update already running.
                        startImmediateUpdate(appUpdateInfo)
                    }
                }
    }


    /**
     * With a null view, only a report is logged and no listener is registered. Each call replaces
     * the stored listener.
     */
    fun registerInstallListener(view: View?) {
        view?.let { v ->
            //Create a listener to track request state updates.
            val stateListener =
                    object : InstallStateUpdatedListener {
                        override fun onStateUpdate(installState: InstallState) {
                            // this@InAppUpdateManager is the outer manager, since a bare this here
                            // would be the anonymous listener.
                            onInstallStateChanged(v, this@InAppUpdateManager, installState)
                        }
                    }

            //Register the listener.
            appUpdateManager.registerListener(stateListener)

            this.stateListener = stateListener
        } ?: ApiLogger.debugReport(TAG,
                "AppUpdateManager can't register listener. View is null",
                report = true)
    }

}
