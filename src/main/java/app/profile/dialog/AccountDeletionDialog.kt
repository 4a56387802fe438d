/*
 * Shows a dialog that confirms account deletion, sized relative to the screen, and requires the
 * user to type a word first. The view binding is inflated in onCreateView before the base class
 * asks createContentView for its content. Click handlers are attached in onViewCreated, and the
 * window size is set in each onResume. The deletion itself is handed to the hosting
 * ProfileActivity.
 */
package app.profile.dialog

import android.graphics.Rect
import android.os.Bundle
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.databinding.LoginFormBinding
import app.fragments.BaseDialogFragment
import com.solrefen.solrefen.features.profile.ProfileActivity

class AccountDeletionDialog : BaseDialogFragment() {
    /**
     * Reads the system-wide display metrics, not the window's own, e.g. 2000 px of height at 70
     * percent gives 1400.0.
     */
    private fun heightOfPercent(percent: Int): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return Rect(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        ).height() * (percent.toFloat() / 100f)
    }

    /**
     * Same calculation on the width, e.g. 1080 px at 90 percent gives 972.0.
     */
    private fun widthOfPercent(percent: Int): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return Rect(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        ).width() * (percent.toFloat() / 100f)
    }

    lateinit var binding: LoginFormBinding

    override fun getLayoutResId(): Int = R.layout.login_form

    override fun createContentView(): View = binding.root

    override fun getLogTag(): String = "AccountDeletionConfirmationDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so createContentView throws if it is read before this
        // assignment.
        binding = LoginFormBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The dialog and its window must exist by now, or the !! operators throw; the size is
        // reapplied on every resume.
        val params = dialog!!.window!!.attributes
        params.width = widthOfPercent(90).toInt()
        params.height = heightOfPercent(70).toInt()
        // Assigning the attributes back applies the new width and height to the window.
        dialog!!.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener { onDeleteClicked(it) }
        binding.image.setOnClickListener { onCancelClicked(it) }
    }

    // Deletion is confirmed only when the user typed "delete"
    private fun onDeleteClicked(view: View) {
        // Trimming and ignoring case accept input such as " Delete ".
        if (binding.editText.text.toString().trim().equals("delete", ignoreCase = true)) {
            val activity = activity
            // If the host is not a ProfileActivity, nothing happens and the dialog stays open.
            if (activity is ProfileActivity) {
                activity.deleteAccount()
                dismiss()
            }
        } else {
            // Wrong text marks the field with an error and leaves the dialog open.
            binding.editText.error = getString(R.string.toast_data_invalid)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
