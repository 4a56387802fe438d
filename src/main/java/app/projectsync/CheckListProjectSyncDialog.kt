/*
 * A dialog that asks the user to download one project, starts that download and then shows its
 * progress through a status icon and the headline, body and two buttons of a profile-card layout.
 * A status string drives refreshStatusView, which picks one of three icon painters; that string
 * comes from the sync coordinator, from a per-project progress broadcast or from listener
 * callbacks. A separate SyncState decides what the primary button does, and it changes only in the
 * three setSyncingState methods. The binding is inflated in onCreateDialog before the content view
 * is wired, so every view access depends on that order.
 */
package app.projectsync

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.briraria.DocumentPreloadManager
import app.databinding.ProfileCardBinding
import app.fragments.BaseDialogFragment
import app.intercom.SyncCoordinator
import app.upload.DownloadCategory
import app.upload2.UploadManager
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.data.api.Tls12GlideModule
import com.solrefen.solrefen.features.project.projectlist.HomeActivity
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.utils.BroadcastUtils
import com.solrefen.solrefen.utils.ViewUtils
import com.solrefen.solrefen.utils.StringUtils
import java.util.Date

/**
 * projectId is also appended to the progress broadcast action, so the receiver hears only this
 * project's updates.
 */
class CheckListProjectSyncDialog(
    private val projectName: String = "",
    private val projectLogo: String = "",
    val projectId: String = "",
    var isHasToBeSynced: Boolean = true
) : BaseDialogFragment() {
    /*
             * SyncState – drives the dialog’s texts and buttons.
             *
             * NotSynced : starts sync
             * Syncing   : hides button
             * Stuck     : openform
             */
    private enum class SyncState { NotSynced, Syncing, Stuck }

    /**
     * Assigned in onCreateDialog; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileCardBinding
    /**
     * Read only by onPrimaryClicked to choose between starting a sync, doing nothing and opening
     * the home screen.
     */
    private var syncState = SyncState.NotSynced
    /**
     * Last known status string; an empty value or "not synced" leaves the icon as it is.
     */
    private var status: String = ""

    /* ─── Progress / status receiver ─── */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // The action must equal the one registered in onStart; any other intent is ignored.
            if (BroadcastUtils.getAction(intent) != "com.solrefen.sync_project_progress_changed" + projectId) return
            // A paused coordinator overrides the broadcast's own status, so the icon shows
            // stopped; a missing extra becomes empty, which refreshStatusView ignores.
            status = if (SyncCoordinator.getInstance().isPaused)
                "stopped" else
                intent.getStringExtra("projectSyncStatus") ?: ""
            refreshStatusView()
        }
    }

    fun refreshStatusView() {

        if(status.isNullOrEmpty() || status == "not synced")
        //do nothing
        else {
            // "syncing" and "selected for sync" both spin; any other value, e.g. "synced" or
            // "stuck", goes to showSyncedIcon.
            when(status) {
                "syncing" ,
                "selected for sync"->
                    showSyncingIcon()
                "stopped" ->
                    showStoppedIcon()
                else->
                    showSyncedIcon()
            }
        }
    }

    private fun showSyncedIcon() {

        // Painting this icon also moves the dialog into the Stuck state, so its texts and buttons
        // change with it and the primary button then opens the home screen.
        setSyncingStateStuck()
        // Clears any spin left running by showSyncingIcon.
        binding.editIcon.animation = null
        binding.editIcon.setPadding(0, 0, 0, 0)

        // Any string other than these three leaves the image and background unchanged, with the
        // padding already reset to zero.
        when(status) {
            "synced", "not synced" -> {
                binding.editIcon.setImageResource(R.drawable.check_icon_ico)
                binding.editIcon.background = ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.normal_blue_rounded_rectangle_solid)
            }
            "stuck" -> {
                binding.editIcon.setImageResource(R.drawable.ic_sync_failed)
                binding.editIcon.setPadding(10, 10, 10, 10)
                binding.editIcon.background = ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.red_circle_background)
            }
        }
    }

    private fun showStoppedIcon() {
        // Stops the spin; syncState is left as it was.
        binding.editIcon.animation = null
        binding.editIcon.setImageResource(R.drawable.ic_sync_stop)
        binding.editIcon.setPadding(12, 12, 12, 12)
        binding.editIcon.background = ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.orange_circle_background)
    }

    private fun showSyncingIcon() {
        binding.editIcon.setImageResource(R.drawable.ic_sync_start)
        binding.editIcon.setPadding(10, 10, 10, 10)
        binding.editIcon.background = ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.blue_circle_background)
        // Each call starts a fresh spin animation on the icon.
        binding.editIcon.startAnimation(createSpinAnimation())
    }

    private fun createSpinAnimation(): RotateAnimation {
        // The pivot is absolute: (15dp, 15dp) in pixels, the centre of a 30dp square. One full
        // turn takes 1000 ms at constant speed and repeats until the animation is cleared.
        return RotateAnimation(0f, 360f, ViewUtils.dpToPx(15f), ViewUtils.dpToPx(15f)).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 1000
        }
    }

    /************************************
     * DIALOG BOILERPLATE
     ************************************/
    override fun getLayoutResId() = R.layout.profile_card

    override fun getLogTag(): String = "CheckListProjectSyncDialog"
    override fun useDefaultTheme(): Boolean = true

    /**
     * Needs the binding to be inflated already, which onCreateDialog does first.
     */
    override fun createContentView(): ConstraintLayout = binding.root

    /**
     * Invoked from onCreateDialog once the binding exists, not by the fragment's own view
     * creation.
     */
    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)

        /**********  BUTTON WIRING  **********/
        binding.firstButton.setOnClickListener(this::onCancelClicked)
        binding.secondButton.setOnClickListener(this::onPrimaryClicked)

        loadProjectLogo()

        /**********  INITIAL STATE  **********/
        status = if (SyncCoordinator.getInstance().isPaused) "stopped"
        else SyncCoordinator.getInstance().getProjectSyncStatus(projectId)
        // The icon is painted before the state setters below, which then set texts and buttons.
        refreshStatusView()

        // Branches are tried from the top, so a false isHasToBeSynced or a stopped status picks
        // the not-started texts first; an empty or unknown status falls to the last branch.
        when {
            !isHasToBeSynced || status == "stopped" -> setSyncingStateNotStarted()
            status == "syncing" -> {
                setSyncingStateStarted()
            }
            status == "synced" || status == "stuck" -> {
                setSyncingStateStuck()
            }
            else ->
                setSyncingStateNotStarted()
        }
    }

    // ────────────────────────────────────────────────────────────────────
    //  State setters that (re)paint headline / body / buttons
    // ────────────────────────────────────────────────────────────────────

    // 1. Ready, not yet started with sync data
    private fun setSyncingStateNotStarted() {
        // In this state the primary button starts a sync.
        syncState = SyncState.NotSynced

        // The project name fills the placeholder in the start_download format string.
        binding.bioView.text = String.format(getString(R.string.start_download), projectName)
        binding.nameView.text = getString(R.string.start_downloading)

        binding.firstButton.visibility = View.VISIBLE
        binding.secondButton.visibility = View.VISIBLE
        binding.secondButton.isEnabled = true
        binding.secondButton.text = getString(R.string.done)
    }

    // 2. Sync is running
    private fun setSyncingStateStarted() {
        syncState = SyncState.Syncing

        // Hiding the primary button means the Syncing branch of onPrimaryClicked is not reached
        // from the button; the cancel button keeps its current visibility.
        binding.secondButton.visibility = View.GONE
        binding.bioView.text = getString(R.string.sync_started)
        binding.nameView.text = getString(R.string.syncing)
    }

    // 3. Sync finished or stuck – hand over to HomeActivity
    private fun setSyncingStateStuck() {
        syncState = SyncState.Stuck
        // Once this is false, the listener callbacks stop updating the status, and
        // onContentViewCreated's first branch applies.
        isHasToBeSynced = false

        binding.firstButton.visibility = View.VISIBLE
        binding.secondButton.visibility = View.VISIBLE
        binding.secondButton.text = getString(R.string.resync)
        binding.secondButton.isEnabled = true
        // Only the status "stuck" selects the failure texts; every other status gets the
        // completion texts.
        binding.bioView.text = getString(if (status == "stuck") R.string.stuck else R.string.syncCompleted)
        binding.nameView.text = getString(if (status == "stuck") R.string.sync_failed else R.string.sync_download_done)
    }

    // ────────────────────────────────────────────────────────────────────
    //  Button handlers
    // ────────────────────────────────────────────────────────────────────

    // Cancel always just dismisses
    private fun onCancelClicked(@Suppress("UNUSED_PARAM") v: View) {
        dismiss()
    }

    // Primary button behaviour depends on current syncState
    private fun onPrimaryClicked(@Suppress("UNUSED_PARAM") v: View) {
        // syncState is set by whichever setSyncingState method ran last.
        when (syncState) {
            // 1. Start sync
            SyncState.NotSynced -> {
                // switch UI to “syncing”
                setSyncingStateStarted()
                // resume a paused sync
                if (SyncCoordinator.getInstance().isPaused) {
                    // Resuming first means the coordinator is no longer paused when this project
                    // is queued just below.
                    SyncCoordinator.getInstance().resumeSync()
                }
                // The UI is switched to syncing before the work is queued.
                startSyncAndMarkOnboarding()
                // The listener is set only after the download is queued.
                registerSyncListener()
            }

            // 2. Syncing  → do nothing (button is hidden, so this won’t fire)
            SyncState.Syncing -> Unit

            // 3. Synced or stuck → hand over to HomeActivity
            SyncState.Stuck -> {
                // The dialog stays open; openHome does nothing unless the host activity is a
                // HomeActivity.
                openHome()
                Unit
            }
        }
    }

    private fun loadProjectLogo() {
        // The !! throws if the inflated layout has no ivPhoto view.
        val ivLogo: ImageView = binding.root.findViewById<ImageView>(R.id.ivPhoto)!!
        // The placeholder image stays in place when no logo URL is found.
        ivLogo.setImageResource(R.drawable.default_profile_pic)
        ivLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val projectLogoUrl =
            ProjectRepository().getProjectLogoUrl(projectId, projectLogo)
        if (!StringUtils.isNullOrEmpty(projectLogoUrl)) {
            Tls12GlideModule.loadImageWithCrop(
                projectLogoUrl, ivLogo,
                true
            )
        } else {
            ivLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    private fun startSyncAndMarkOnboarding() {
        // The flag is set before the download is queued, and the onboarding preference is written
        // last.
        val repo = ProjectRepository()
        // Mark project for sync
        repo.setSyncFlag(projectId, true)

        // Start syncing this project
        SyncCoordinator.getInstance().selectAndDownload(listOf(projectId))

        // Mark sync onboarding as done
        AppSharedPreferences.getInstance().putBoolean("SYNC_ONBOARDING_DONE", true)
    }

    private fun registerSyncListener() {
        SyncCoordinator.getInstance().setProjectSyncListener(object : ProjectSyncListener {
            override fun onSyncStart() {
            }

            override fun onSyncDone() {
                // The super call is the empty default from ProjectSyncListener.
                super.onSyncDone()

                // only update UI while the project still has to be synced
                if (isHasToBeSynced) {
                    // The status is read again from the coordinator instead of being assumed to be
                    // synced, so the icon reflects the project's actual result.
                    status = SyncCoordinator.getInstance().getProjectSyncStatus(this@CheckListProjectSyncDialog.projectId)
                    refreshStatusView()
                }
            }

            override fun onSyncPause() {
                super.onSyncPause()

                if (isHasToBeSynced) {
                    // A pause shows the stopped icon but leaves syncState and the button texts
                    // unchanged.
                    status = "stopped"
                    refreshStatusView()
                }
            }
            override fun onSyncResume() { }
            override fun onRetryRequested() { }

            override fun onAccountError() { }

            override fun onStatusChanged(status: UploadManager.UploadStatus) { }

            override fun onStageProgress(
                counts: DocumentPreloadManager.PreloadCounts,
                stage: String
            ) { }


            override fun onLastSyncUpdated(d: Date) {}

            override fun onNodeStart(projectId: String, folderKey: String, type: DownloadCategory) {}

            override fun onNodeFinish(projectId: String, folderKey: String, type: DownloadCategory) {}

            override fun onNodeFail  (projectId: String, folderKey: String, type: DownloadCategory) {}


        })
    }



    private fun openHome() {
        // Hosts other than HomeActivity are skipped silently.
        activity.takeIf { it is HomeActivity }?.let {
            (it as HomeActivity).openFormFromLink()
        }
    }

    /************************************
     * DIALOG + LIFECYCLE
     ************************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated before the super call and before onContentViewCreated, since createContentView
        // and the button wiring both read binding.
        binding = ProfileCardBinding.inflate(LayoutInflater.from(context))
        super.onCreateDialog(savedInstanceState)
        // Buttons, logo and initial state are all set here, before the dialog is built.
        onContentViewCreated(binding.root)
        return AlertDialog.Builder(requireContext())
            .setView(binding.root).create().also {
                // The !! assumes the dialog created by the builder already has a window.
                it.window!!.setWindowAnimations(R.style.DialogAnimation)
            }
    }

    // Register / unregister progress receiver
    override fun onStart() {
        super.onStart()
        // Progress broadcasts are received only between onStart and onStop; updates sent while the
        // dialog is stopped are not seen.
        BroadcastUtils.registerReceiver(progressReceiver, "com.solrefen.sync_project_progress_changed" + projectId)
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so the receiver is removed each time the
        // fragment stops.
        BroadcastUtils.unregisterReceiver(progressReceiver)
    }
}
