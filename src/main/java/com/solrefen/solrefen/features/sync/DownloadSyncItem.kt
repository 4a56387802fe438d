/*
 * Shows per-category download status rows for one project and lets the user open a category's
 * details. The owning code feeds status lists into updateProgress, which routes each entry by
 * category to a text and image pair and redraws that pair through bindStatus. Each text view's tag
 * remembers the last status drawn for it. Clicks reach the hosting SyncActivity through the view's
 * context: category icons open download details, and rows in a failed state open the support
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
import app.upload.DownloadSyncInfo
import app.document.model2.UploadStatus

class DownloadSyncItem @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    mContext, attrs, defStyle
) {

    // ViewBinding instance
    val binding: ItemDetailsBinding =
        ItemDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    // Project ID used to open the download details of a category
    var projectId: String? = null

    /**
     * Icons image1 to image5 each open one category's details; these are different views from the
     * status images bound in updateProgress.
     */
    init {
        binding.image5.setOnClickListener { onProjectClick(it) }
        binding.image4.setOnClickListener { onPointsClick(it) }
        binding.image2.setOnClickListener { onFormsClick(it) }
        binding.image1.setOnClickListener { onDocumentsClick(it) }
        binding.image3.setOnClickListener { onOthersClick(it) }
    }

    private fun onProjectClick(view: View) {
        openCategory(DownloadCategory.Project)
    }

    private fun onPointsClick(view: View) {
        openCategory(DownloadCategory.Points)
    }

    private fun onFormsClick(view: View) {
        openCategory(DownloadCategory.Forms)
    }

    private fun onDocumentsClick(view: View) {
        openCategory(DownloadCategory.Documents)
    }

    private fun onOthersClick(view: View) {
        openCategory(DownloadCategory.Others)
    }

    /**
     * Attaches the error-report listener to every given view when enable is true and removes their
     * listeners otherwise, so only rows in the Failed state react to taps.
     */
    private fun <T : View> setClickEnabled(enable: Boolean, vararg views: T) {
        for (view in views) {
            if (enable) {
                view.setOnClickListener { onErrorReportClick(it) }
            } else {
                view.setOnClickListener(null)
            }
        }
    }

    /**
     * Does nothing unless the view sits inside a SyncActivity; the activity itself decides whether
     * the prompt is shown.
     */
    private fun onErrorReportClick(view: View) {
        val activity = context as? SyncActivity
        activity?.showIntercomPrompt()
    }

    /**
     * Gives false when the context is not a SyncActivity.
     */
    private fun isActivitySyncing(): Boolean {
        val activity = context as? SyncActivity
        return activity?.isSyncing ?: false
    }

    /**
     * Opens details only while the activity reports isSyncing true and projectId is set; otherwise
     * the tap is ignored.
     */
    private fun openCategory(category: DownloadCategory) {
        if (!isActivitySyncing()) {
            return
        }
        projectId?.let {
            val activity = context as? SyncActivity
            activity?.openDownloadDetails(category, it)
        }
    }

    private fun bindStatus(info: DownloadSyncInfo, text: TextView, image: ImageView) {
        // The text view's tag holds the status name last drawn, so a repeated status, even with a
        // newer date or message, leaves the row untouched.
        val shouldChange = text.tag != info.status.name
        if (!shouldChange) return

        when (info.status) {
            UploadStatus.InProgress -> {
                text.text = context.getString(R.string.downloadInProgress)
                text.setTextColor(ContextCompat.getColor(context, R.color.overusedGrey))
                image.clearAnimation()
                image.setImageResource(R.drawable.autorenew)
                // Padding is in pixels and insets the spinner inside its bordered background.
                image.setPadding(10, 10, 10, 10)
                image.background = ContextCompat.getDrawable(context, R.drawable.icon_border)
                image.startAnimation(getProgressAnimation())
                setClickEnabled(false, text, image)
            }

            UploadStatus.Completed -> {
                text.text =
                    context.getString(R.string.downloadSuccessful, DateTimeUtils.getTimeAgo(info.date))
                text.setTextColor(ContextCompat.getColor(context, R.color.overusedGrey))
                // Resource 0 clears the foreground image so only the background drawable shows.
                image.setImageResource(0)
                image.background = ContextCompat.getDrawable(context, R.drawable.check)
                image.clearAnimation()
                setClickEnabled(false, text, image)
            }

            UploadStatus.Failed -> {
                text.text = info.message
                text.setTextColor(ContextCompat.getColor(context, R.color.red))
                image.setImageResource(0)
                image.background = ContextCompat.getDrawable(context, R.drawable.error)
                image.clearAnimation()
                // Only a failed row becomes tappable, leading to the support prompt.
                setClickEnabled(true, text, image)
            }

            else -> {
                // Any other status is shown as not yet downloaded.
                text.text = context.getString(R.string.notDownloadedYet)
                text.setTextColor(ContextCompat.getColor(context, R.color.overusedGrey))
                image.setImageResource(0)
                image.background = ContextCompat.getDrawable(context, R.drawable.highlight_off)
                image.clearAnimation()
                setClickEnabled(false, text, image)
            }
        }

        // Stored last, after the views are drawn, so the next call can skip an unchanged status.
        text.tag = info.status.name
    }

    /**
     * One full turn about the view's own center every 2000 ms, repeated without end at constant
     * speed.
     */
    private fun getProgressAnimation(): RotateAnimation {
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        return animation
    }

    /**
     * Entries are applied in list order, so if two entries of one category have different
     * statuses, the later one is left showing.
     */
    fun updateProgress(progress: List<DownloadSyncInfo>) {
        for (info in progress) {
            when (info.category) {
                DownloadCategory.Project -> {
                    bindStatus(info, binding.text10, binding.image10)
                }

                DownloadCategory.Points -> {
                    bindStatus(info, binding.text8, binding.image9)
                }

                DownloadCategory.Forms -> {
                    bindStatus(info, binding.text4, binding.image7)
                }

                DownloadCategory.Documents -> {
                    bindStatus(info, binding.text2, binding.image6)
                }

                else -> {
                    // Others and any category not named above share this row.
                    bindStatus(info, binding.text6, binding.image8)
                }
            }
        }
    }
}
