package com.pspdfkit.internal.ui.redaction

import A9.SchedulerProvider
import B9.CompositeDisposable
import X9.IoScheduler
import Y9.Subject
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pspdfkit.R
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.ui.DocumentDescriptor
import com.pspdfkit.ui.PdfActivity
import com.pspdfkit.ui.PdfUi
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.document.editor.DocumentEditorProgressDialog
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Fragment that is used to apply redactions to a document.
 * The fragment retains its instance while the redaction is running.
 */
internal class RedactionProcessorFragment : Fragment() {

    private var document: InternalPdfDocument? = null
    private var targetUri: Uri? = null

    // The PdfUi hosting this fragment, and whether it is currently available.
    private var currentPdfUi: PdfUi? = null
    private val hasPdfUiSubject: Subject<Boolean> = Subject.create()

    private val progressDialog: DocumentEditorProgressDialog = DocumentEditorProgressDialog()
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        private const val FRAGMENT_TAG: String = "RedactionProcessorFragment"
        private const val LOG_TAG: String = "PSPDF.RedactProcessFrag"

        private fun isRedactionOngoing(activity: AppCompatActivity): Boolean {
            return activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) != null
        }

        /**
         * Shows the fragment that will apply the redaction to the given document.
         * The fragment will then overwrite the document and update the UI.
         * @param activity top-most activity.
         * @param document document to apply the redaction to.
         */
        fun showForOverwritingDocument(activity: AppCompatActivity, document: InternalPdfDocument) {
            showRedactionFragment(activity, document)
        }

        /**
         * Shows the fragment that will apply the redaction to the given document.
         * The result will be saved to the targetUri.
         * @param activity top-most activity.
         * @param document document to apply the redaction to.
         * @param targetUri target document uri.
         */
        fun showForRedactingToNewDocument(
            activity: AppCompatActivity,
            document: InternalPdfDocument,
            targetUri: Uri,
        ) {
            showRedactionFragment(activity, document, targetUri)
        }

        private fun showRedactionFragment(
            activity: AppCompatActivity,
            document: InternalPdfDocument,
            documentUri: Uri? = null,
        ) {
            // Don't add the same fragment multiple times.
            if (isRedactionOngoing(activity)) {
                return
            }

            // Create the fragment and set the document to be redacted.
            val redactionFragment = RedactionProcessorFragment().apply {
                this.document = document
                this.targetUri = documentUri
            }

            // Safely add the fragment.
            activity.supportFragmentManager
                .beginTransaction()
                .add(redactionFragment, FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The instance is kept across configuration changes so the running redaction and its
        // disposables are not lost with the activity.
        retainInstance = true
        // The field is copied to a local so the null check also covers the later calls.
        val documentToRedact = document
        if (documentToRedact == null) {
            // If document to redact is null, remove the fragment as it will never run.
            removeFromActivity()
        } else if (targetUri != null) {
            performRedactionToNewFile(documentToRedact, targetUri!!)
        } else {
            performRedactionInCurrentDocument(documentToRedact)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The progress dialog is shown whenever the view is created, which happens again after the
        // activity is recreated.
        progressDialog.showIndeterminateProgressDialog(requireContext(), R.string.pspdf__redaction_redacting)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // The PdfUi might be hosted under this activity, let's try to fetch it.
        val activity = context as FragmentActivity
        (activity as? PdfActivity)?.let {
            currentPdfUi = it
            hasPdfUiSubject.onNext(true)
        }

        // If it's not in the activity, try to find it within the fragments.
        if (currentPdfUi == null) {
            val fragments = activity.supportFragmentManager.fragments
            // A PdfActivity host takes priority. The fragment list is searched only when the
            // activity is not one.
            currentPdfUi = fragments.firstOrNull { it is PdfUiFragment } as? PdfUiFragment
            if (currentPdfUi != null) hasPdfUiSubject.onNext(true)
        }

        // If there is no document we can remove the fragment from the activity.
        if (document == null) {
            removeFromActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pending UI work waits on this subject until onStart sends true again, so results never
        // reach a stopped host.
        hasPdfUiSubject.onNext(false)
        currentPdfUi = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes every subscription once the fragment is destroyed.
        disposables.dispose()
    }

    private fun performRedactionInCurrentDocument(documentToRedact: InternalPdfDocument) {
        // Redactions are applied as part of a normal save with the document's default options.
        val saveOptions = documentToRedact.getDefaultDocumentSaveOptions(false).apply {
            setApplyRedactions(true)
        }
        disposables.add(
            documentToRedact.saveAsync(saveOptions)
                // Here we re-open the document that we saved.
                .flatMap { PdfDocumentLoader.openDocumentsAsync(requireContext(), documentToRedact.documentSources) }
                // Invalidate the bitmap cache.
                .flatMap { newDocument -> Modules.getBitmapCache().invalidateForDocument(newDocument).andThen(Single.just(newDocument)) }
                .observeOn(IoScheduler.io())
                // Re-show the document or fallback to error handling.
                .subscribe(
                    { reopenedDocument ->
                        (reopenedDocument as InternalPdfDocument).reopenDocument()
                    },
                    { exception: Throwable ->
                        PdfLog.w(LOG_TAG, exception, "Document couldn't be redacted.")
                        showErrorDialog()
                    },
                )
        )
    }

    private fun performRedactionToNewFile(
        documentToRedact: PdfDocument,
        documentUri: Uri,
    ) {
        disposables.add(
            Completable.defer {
                // The stream is opened inside defer so this runs only on subscription, on the
                // scheduler set by subscribeOn.
                val outputStream: OutputStream?
                try {
                    outputStream = requireContext().contentResolver.openOutputStream(documentUri, "w")
                } catch (exception: FileNotFoundException) {
                    // A missing target is returned as an error of the completable so that it
                    // reaches the shared error handler.
                    return@defer Completable.error(exception)
                }
                val processorTask = PdfProcessorTask.fromDocument(documentToRedact)
                    .applyRedactions()
                // Without a stream no source is returned, which makes the deferred completable fail.
                outputStream?.let {
                    // The output is written when the processing finishes. Its progress values are
                    // dropped and only completion or failure is kept.
                    PdfProcessor.processDocumentAsync(processorTask, it)
                        .toObservable()
                        .ignoreElements()
                }
            }
                .subscribeOn(IoScheduler.io())
                // Re-show the document or fallback to error handling.
                .subscribe(
                    {
                        // Success means the redacted copy exists at documentUri. The source
                        // document is left unchanged.
                        showDocumentInNewTab(documentToRedact, documentUri)
                    },
                    { exception: Throwable ->
                        PdfLog.w(LOG_TAG, exception, "Document couldn't be redacted.")
                        showErrorDialog()
                    },
                )
        )
    }

    private fun removeFromActivity(dismissDialog: Boolean = true) {
        // The fields are cleared first so that a later onStart sees no document and does not start
        // the work again.
        document = null
        targetUri = null
        // A remove transaction is committed only while the fragment is attached to a manager.
        if (isAdded) {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commit()
        }
        // This flag is false only after the error dialog has been shown, so that dialog stays
        // open.
        if (dismissDialog) {
            progressDialog.dismiss()
        }
    }

    private fun InternalPdfDocument.reopenDocument() {
        disposables.add(
            hasPdfUiSubject.filter { it } // here we wait for the hosting activity to be available
                .firstElement() // take just the first
                // Switch threads so that actions with the PdfUi happen in the UI thread.
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { isHostActivityAvailable ->
                        val pdfUi = currentPdfUi
                        // Both conditions are checked because the filter only passes true values,
                        // but the PdfUi can be cleared in onStop before this callback runs.
                        if (isHostActivityAvailable && pdfUi != null) {
                            // The page index is read before setDocument and written back after it,
                            // so the reader stays on the same page after the reload.
                            val pageIndex = pdfUi.pageIndex
                            pdfUi.documentCoordinator.setDocument(
                                DocumentDescriptor.fromDocument(this)
                            )
                            pdfUi.pageIndex = pageIndex
                        }
                        // The fragment is removed whether or not the document could be shown
                        // again, so it never stays attached after the work ends.
                        removeFromActivity()
                    },
                    { exception: Throwable ->
                        PdfLog.w(LOG_TAG, exception, "Document couldn't be redacted.")
                        showErrorDialog()
                    },
                    {
                        // This runs when the stream completes without passing a value, so the
                        // fragment is still removed.
                        removeFromActivity()
                    }
                )
        )
    }

    private fun showDocumentInNewTab(
        document: PdfDocument,
        outputFileUri: Uri,
    ) {
        disposables.add(
            hasPdfUiSubject.filter { it } // here we wait for the hosting activity to be available
                .firstElement() // take just the first
                // Switch threads so that actions with the PdfUi happen in the UI thread.
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { isHostActivityAvailable ->
                        val pdfUi = currentPdfUi
                        if (isHostActivityAvailable && pdfUi != null) {
                            val documentDescriptor = DocumentDescriptor.fromUri(
                                outputFileUri,
                                document.documentSource.password
                            )
                            pdfUi.documentCoordinator.addDocument(documentDescriptor)
                            // The new document is added as a tab and then made visible, so the
                            // user sees the redacted result.
                            pdfUi.documentCoordinator.setVisibleDocument(documentDescriptor)
                        }
                        removeFromActivity()
                    },
                    { exception: Throwable ->
                        PdfLog.w(LOG_TAG, exception, "Document couldn't be redacted.")
                        showErrorDialog()
                    },
                    {
                        removeFromActivity()
                    }
                )
        )
    }

    private fun showErrorDialog() {
        disposables.add(
            hasPdfUiSubject.filter { it }.firstElement()
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { isHostActivityAvailable ->
                        val pdfUi = currentPdfUi
                        // The error dialog needs a live host. Without one, the fragment only
                        // cleans up and dismisses the progress dialog.
                        if (isHostActivityAvailable && pdfUi != null) {
                            progressDialog.showErrorDialog(
                                requireContext(),
                                R.string.pspdf__redaction_apply_dialog_failed
                            )
                            // The progress dialog is kept so the error dialog it shows stays
                            // visible.
                            removeFromActivity(dismissDialog = false)
                        } else {
                            removeFromActivity()
                        }
                    },
                    { removeFromActivity() },
                    { removeFromActivity() }
                )
        )
    }
}
