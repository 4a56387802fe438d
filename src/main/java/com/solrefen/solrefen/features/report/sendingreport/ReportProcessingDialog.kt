/*
 * Shows a report action response and, after a second confirmation, asks the host activity to
 * retry. The model travels in the fragment arguments from newInstance to onCreate, and
 * onViewCreated fills the views from it. The confirm button opens a nested SimpleDialogFragment
 * whose confirming choice calls onRetryRequested on the activity if it implements
 * ReportProcessingDialogActions.
 */
package com.solrefen.solrefen.features.report.sendingreport

import app.fragments.BaseDialogFragment
import app.databinding.DialogActionsBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrefen.solrefen.R
import com.solrefen.solrefen.utils.DateTimeUtils
import dialogs.SimpleDialogFragment

class ReportProcessingDialog : BaseDialogFragment() {
    interface ReportProcessingDialogActions {
        fun onRetryRequested()
    }

    companion object {
        /**
         * Keeping the model in the arguments bundle lets it come back when the system re-creates
         * the fragment, which a constructor argument would not.
         */
        fun newInstance(model: ReportActionResponseModel): ReportProcessingDialog {
            val dialog = ReportProcessingDialog()
            val bundle = Bundle()
            bundle.putSerializable("extra_response_model", model)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var responseModel: ReportActionResponseModel? = null

    private var binding: DialogActionsBinding? = null
    override fun getLayoutResId(): Int = R.layout.dialog_actions

    override fun createContentView(): ConstraintLayout? =
        binding?.root

    override fun getLogTag(): String = "ReportProcessingDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_Solrefen_NoTitleBar)
        val args = arguments
        responseModel = args?.getSerializable("extra_response_model") as ReportActionResponseModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // createContentView returns null until this binding exists, so it is inflated before
        // super.onCreateView runs.
        binding = DialogActionsBinding.inflate(layoutInflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = responseModel

        // Without a model there is nothing to show, so the dialog closes at once.
        if (model == null) {
            dismiss()
            return
        }
        binding?.let { b ->
            b.text6.text = model.date
            b.text4.text = model.message
            val date = DateTimeUtils.formatShortDateTime(model.date)
            if (date != null) {
                b.text6.text = date
            }
            b.button2.setOnClickListener { v: View -> onDismissClicked(this@ReportProcessingDialog, v) }
            b.button1.setOnClickListener { v: View -> onConfirmClicked(this@ReportProcessingDialog, v) }
        }
    }

    private fun onDismissClicked(dialog: ReportProcessingDialog, view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClicked(dialog: ReportProcessingDialog, view: View) {
        dialog.showConfirmDialog()
    }

    private fun showConfirmDialog() {
        val message = SimpleDialogFragment.newInstance(
            getString(R.string.retry_in_confirmation_title), getString(R.string.retry_in_confirmation_message),
            getString(R.string.confirm_gb_return), getString(R.string.block_import)
        )
        // The first listener handles the confirming choice and retries; the second only closes the
        // confirmation, leaving this dialog open.
        message.setListeners(
            { dialogInterface: DialogInterface, which: Int -> onConfirm(this, dialogInterface, which) }
        ) { dialogInterface: DialogInterface, which: Int -> onCancel(dialogInterface, which) }
        message.show(childFragmentManager, "SimpleDialog")
    }

    private fun onConfirm(
        dialog: ReportProcessingDialog,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // The retry goes to the host activity; if it does not implement the interface nothing is
        // retried, but both dialogs still close.
        val listener = dialog.listener
        listener?.onRetryRequested()
        dialogInterface.dismiss()
        dialog.dismiss()
    }

    private fun onCancel(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private val listener: ReportProcessingDialogActions?
        private get() {
            val host = activity
            return if (host is ReportProcessingDialogActions) {
                host
            } else null
        }
}
