/*
 * Downloads a document through an activity-scoped view model, then either runs a caller action or
 * opens the file in the PDF viewer, with a progress dialog and an error dialog along the way. The
 * download listener shows the progress fragment and, on success, records the cached file in
 * downloadedFile, which loadDocumentFile's completion handler reads afterwards. Both load methods
 * start the view model's download job and attach their follow-up with invokeOnCompletion.
 * Cancelling the progress dialog cancels that job. The context must be a ViewModelStoreOwner, and
 * a FragmentActivity once the progress dialog is shown, or the casts throw.
 */
package app.document.loader

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.document.pspdfview.PSPdfCompareActivity
import com.solrefen.solrefen.features.document.pspdfview.PSPdfViewActivity
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DocumentLoader
import com.solrefen.solrefen.utils.FileUtils
import com.solrefen.solrefen.utils.PSPdfUtils
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.download.DownloadProgressFragment
import java.io.File
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DocumentFileLoader(
    private val appContext: Context,
    private val documentId: String,
    private val projectId: String,
    private val meetingId: String?,
    private val version: Int,
) {

    /**
     * Scoped to the context's ViewModelStore, so loaders built on the same activity share one view
     * model and its document.
     */
    private val viewModel: DocumentFileViewModel =
        ViewModelProvider(appContext as ViewModelStoreOwner).get(DocumentFileViewModel::class.java)
    private val progressFragment = DownloadProgressFragment()
    /**
     * Set only by a successful download callback and stays null otherwise.
     */
    private var downloadedFile: File? = null

    private val downloadListener = object : DownloadListener {
        override fun showProgressDialog(documentId: String) {
            progressFragment.showNow(
                (appContext as FragmentActivity).supportFragmentManager,
                getLogTag(),
            )
        }

        // On failure the progress dialog is closed and the error dialog shown from here, before
        // the job's own completion handler runs its checks.
        override fun onDownloadComplete(fileName: String?, pageCount: Int?, result: Int) {
            // 1 signals a successful download
            if (result != 1) {
                ApiLogger.debugReport(getLogTag(), "Error while downloading PDF document", true)
                progressFragment.dismiss()
                showErrorDialog()
            } else {
                downloadedFile = FileUtils.getCacheFile(fileName)
                progressFragment.dismiss()
            }
        }
    }

    /**
     * The returned handle lets the caller detach this completion callback. On success,
     * onCompletionAction runs only when DocumentLoader returns a file for the view model's
     * document at this version; a null result shows the error dialog instead.
     */
    fun loadDocument(onCompletionAction: () -> Unit): DisposableHandle =
        viewModel.startDownload(
            projectId,
            documentId,
            version,
            downloadListener
        ).invokeOnCompletion { throwable ->
            if (throwable != null) {
                progressFragment.dismiss()
                showErrorDialog()
            } else {
                DocumentLoader.getOrCopyDocumentFile(viewModel.document, version)?.let {
                    onCompletionAction()
                } ?: showErrorDialog()
            }
        }

    /**
     * Unlike loadDocument, a failure is logged and reported only while the progress dialog is
     * still visible, so a failure after the dialog has gone is only logged. On success with no
     * recorded file, nothing is opened.
     */
    fun loadDocumentFile() {
        val documentJob = viewModel.startDownload(
            projectId,
            documentId,
            version,
            downloadListener
        )
        documentJob.invokeOnCompletion { throwable ->
            if (throwable != null) {
                ApiLogger.debug(getLogTag(), throwable.message ?: throwable.toString())
                if (progressFragment.isVisible) {
                    progressFragment.dismiss()
                    showErrorDialog()
                }
            } else downloadedFile?.also { file ->
                when {
                    // A recorded file missing from disk falls back to DocumentLoader's copy, and
                    // nothing opens if that is null too.
                    file.exists() -> openPdfViewer(file)
                    else -> {
                        progressFragment.dismiss()
                        DocumentLoader.getOrCopyDocumentFile(viewModel.document, version)?.let(::openPdfViewer)
                    }
                }
            }
        }
        // Dismissing the dialog cancels the download, then waits in the view model's scope until
        // the cancelled job has finished.
        progressFragment.setDialogOnCancelListener {
            documentJob.cancel("User dismissed download progress dialog for document $documentId")
            viewModel.viewModelScope.launch {
                documentJob.join()
            }
        }
    }

    /**
     * The page index and both version numbers travel as extras alongside the file given to the
     * intent builder.
     */
    fun openCompareActivity(documentFile: File, pageIndex: Int, originDocumentVersion: Int, compareDocumentVersion: Int) {
        val configuration = PSPdfUtils
            .getConfiguration(
                PdfActivityConfiguration.Builder(appContext),
                PSPdfCompareActivity::class.java.name,
            )
            .build()
        val intent = PSPdfUtils
            .createIntentBuilder(documentFile, appContext)
            .configuration(configuration)
            .activityClass(PSPdfCompareActivity::class.java)
            .build()
        intent.run {
            putExtra("DocumentComparisonPageIndex", pageIndex)
            putExtra("DocumentComparisonOriginVersion", originDocumentVersion)
            putExtra("DocumentComparisonCompareVersion", compareDocumentVersion)
        }
        appContext.startActivity(intent)
    }

    private fun openPdfViewer(documentFile: File) {
        val uri = Uri.fromFile(documentFile)
        val configuration = PSPdfUtils
            .getConfiguration(
                PdfActivityConfiguration.Builder(appContext),
                PSPdfViewActivity::class.java.name,
            )
            .build()
        // Unlike comparison, the viewer gets its configuration and file URI as extras on a plain
        // intent. CLEAR_TOP closes any activities above an existing viewer in the task.
        val intent = Intent(appContext, PSPdfViewActivity::class.java).apply {
            putExtra("DocumentId", documentId)
            putExtra("CURRENT_PROJECT_ID", projectId)
            putExtra("MeetingIdKey", meetingId)
            putExtra("versionNumber", version)
            putExtra("DocumentLaunchOrigin", "document navigation")
            putExtra("pspdfkit_extra_configuration", configuration.configuration)
            putExtra("pspdfkit_extra_uri", uri)
            putExtra("isImageDocument", FileUtils.hasImageMimeType(appContext, uri))
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        appContext.startActivity(intent)
    }

    private fun showErrorDialog() {
        // Not cancelable, so only OK closes it; OK has no listener and just dismisses.
        AlertDialog.Builder(appContext)
            .setMessage(R.string.document_cant_be_downloaded)
            .setCancelable(false)
            .setPositiveButton(R.string.anc_ok, null)
            .show()
    }

    fun getLogTag() = "DocumentFileLoader"

    companion object

    /**
     * showProgressDialog is called as a download starts, and onDownloadComplete reports the result
     * code, where 1 is success.
     */
    interface DownloadListener {
        fun onDownloadComplete(fileName: String?, pageCount: Int?, result: Int)
        fun showProgressDialog(documentId: String)
    }
}
