/*
 * Shows the upload state of five categories of one project, each as a row with a status text and
 * an icon. updateProgress sends each UploadSummary, by its category, to bindProgressState. That
 * method sets the row's text, colour, icon background and spinner, and stores the applied status
 * name in the text view's tag so that repeated identical updates are skipped. Taps on category
 * views open upload details through the hosting SyncActivity, and only while it reports isSyncing
 * and projectId is set. Taps on a failed row's text or icon ask the activity for its Intercom
 * prompt.
 */
package com.solrefen.solrefen.features.sync

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solrefen.solrefen.R
import com.solrefen.solrefen.utils.DateTimeUtils
import app.databinding.ItemDetailsBinding
import app.upload.DownloadCategory
import app.document.model2.UploadStatus
import app.upload.UploadSummary

class UploadSyncItem @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(mContext, attrs, defStyle) {
    /**
     * Inflated with attachToParent true, so the binding's views become children of this layout.
     */
    val binding = ItemDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    var projectId: String? = null
    var listener: RetryListener? = null

    init {
        binding.view5.setOnClickListener { onProjectClick(it) }
        binding.view4.setOnClickListener { onPointsClick(it) }
        binding.view2.setOnClickListener { onFormsClick(it) }
        binding.view1.setOnClickListener { onDocumentsClick(it) }
        binding.view3.setOnClickListener { onOthersClick(it) }
    }

    private fun onProjectClick(view: View) = openCategory(DownloadCategory.Project)

    private fun onPointsClick(view: View) = openCategory(DownloadCategory.Points)

    private fun onFormsClick(view: View) = openCategory(DownloadCategory.Forms)

    private fun onDocumentsClick(view: View) = openCategory(DownloadCategory.Documents)

    private fun onOthersClick(view: View) = openCategory(DownloadCategory.Others)

    /**
     * Called with a row's status text and icon; passing false sets a null listener, which removes
     * any onItemClick handler left from an earlier Failed state.
     */
    private fun <T: View> setClickEnabled(enable: Boolean, vararg views: T) {
        views.forEach { view ->
            if (enable) {
                view.setOnClickListener { onItemClick(it) }
            } else {
                view.setOnClickListener(null)
            }
        }
    }

    /**
     * Only acts when the view's context is itself a SyncActivity; any other context makes the tap
     * do nothing.
     */
    private fun onItemClick(view: View) {
        if (context is SyncActivity) {
            (context as SyncActivity).showIntercomPrompt()
        }
    }

    /**
     * Returns the activity's isSyncing flag, or false in any other context, which makes
     * openCategory return early.
     */
    private fun isSyncAllowed(): Boolean =
        if (context is SyncActivity) {
            (context as SyncActivity).isSyncing
        } else false

    /**
     * Every category reaches the same openUploadDetails(projectId) call; a null projectId or a
     * disallowed sync makes the tap do nothing.
     */
    private fun openCategory(category: DownloadCategory) {
        if (!isSyncAllowed()) return

        projectId?.also { projectId ->
            if (context is SyncActivity) {
                (context as SyncActivity).openUploadDetails(projectId)
            }
        }
    }

    private fun bindProgressState(uploadSyncInfo: UploadSummary, progressText: TextView, progressImage: ImageView) {
        // The tag holds the last status applied to this row, so two InProgress updates in a row
        // neither restart the spinner nor re-run the listener changes below.
        if (progressText.tag == uploadSyncInfo.status.name) return

        when (uploadSyncInfo.status) {
            UploadStatus.InProgress -> {
                progressText.text = context.getString(R.string.generic_uploading)
                progressText.setTextColor(ContextCompat.getColor(context, R.color.navy_blue))
                // The old animation is cleared before a new one starts, so only one rotation stays
                // attached to the icon.
                progressImage.clearAnimation()
                progressImage.setImageResource(R.drawable.ic_sync_progress)
                progressImage.setPadding(10, 10, 10, 10)
                progressImage.background = ContextCompat.getDrawable(context, R.drawable.progress_rounded_transparent_blue)
                progressImage.startAnimation(getProgressAnimation())
                setClickEnabled(false, progressText, progressImage)
            }
            UploadStatus.Completed -> {
                // uploadedAt is turned into a Long for getTimeAgo; when it is null, null is passed
                // as the format argument.
                progressText.text = context.getString(R.string.sync_category_uploaded, uploadSyncInfo.uploadedAt?.let { DateTimeUtils.getTimeAgo(it.toLong()) })
                progressText.setTextColor(ContextCompat.getColor(context, R.color.navy_blue))
                progressImage.setImageResource(0)
                progressImage.background = ContextCompat.getDrawable(context, R.drawable.uploaded_rounded_transparent_green_tick)
                progressImage.clearAnimation()
                setClickEnabled(false, progressText, progressImage)
            }
            UploadStatus.Failed -> {
                progressText.text = context.getString(R.string.generic_failed, uploadSyncInfo.error)
                progressText.setTextColor(ContextCompat.getColor(context, R.color.red))
                progressImage.setImageResource(0)
                progressImage.background = ContextCompat.getDrawable(context, R.drawable.progress_rounded_transparent_red_retry)
                progressImage.clearAnimation()
                // Runs once per change into Failed, because the tag check above blocks repeats of
                // the same status.
                listener?.onRetry()
                setClickEnabled(true, progressText, progressImage)
            }
            else -> {
                progressText.text = context.getString(R.string.sync_category_not_uploaded)
                progressText.setTextColor(ContextCompat.getColor(context, R.color.navy_blue))
                progressImage.setImageResource(0)
                progressImage.background = ContextCompat.getDrawable(context, R.drawable.progress_rounded_transparent)
                progressImage.clearAnimation()
                setClickEnabled(false, progressText, progressImage)
            }
        }
        // Written only after the views change, so the next call compares against the state
        // actually shown.
        progressText.tag = uploadSyncInfo.status.name
    }

    /**
     * One full turn about the icon's centre every 2000 ms, repeating until clearAnimation is
     * called.
     */
    private fun getProgressAnimation() = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 2000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }

    /**
     * Updates the progress of the upload for each category.
     */
    fun updateProgress(progress: List<UploadSummary>) {
        // Entries are bound in list order, so when two share a category, the last one decides that
        // row; categories not listed here go to the text6/image8 row.
        progress.forEach { uploadSyncInfo ->
            when (uploadSyncInfo.category) {
                DownloadCategory.Project -> {
                    bindProgressState(uploadSyncInfo, binding.text10, binding.image10)
                }
                DownloadCategory.Points -> {
                    bindProgressState(uploadSyncInfo, binding.text8, binding.image9)
                }
                DownloadCategory.Forms -> {
                    bindProgressState(uploadSyncInfo, binding.text4, binding.image7)
                }
                DownloadCategory.Documents -> {
                    bindProgressState(uploadSyncInfo, binding.text2, binding.image6)
                }
                else -> {
                    bindProgressState(uploadSyncInfo, binding.text6, binding.image8)
                }
            }
        }
    }

    /**
     * Called from bindProgressState each time a row changes into the Failed state.
     */
    interface RetryListener {
        fun onRetry()
    }

}
