/*
 * Downloads a project document's PDF into a cache file and reports an integer result code to a
 * DownloadListener. startDownload handles one document and downloadDocuments handles a list. Both
 * store projectId, documentVersion and callback in fields before any download runs, because the
 * private download chain reads them. checkAndDownloadDocument checks connectivity, sync pause and
 * the token service before calling performDownload. performDownload gets the body through
 * fetchResponseBody and executeDownloadCall and copies it to a cache file. The fields document and
 * documentId are overwritten for each document, so they always describe the item currently being
 * processed.
 */
package app.document.loader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.params.RequestParams
import app.intercom.SyncCoordinator
import app.network.SessionManager
import app.network.WebServiceManager
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.sync.exceptions.NetworkingException
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DocumentLoader
import com.solrefen.solrefen.utils.FileUtils
import com.solrefen.solrefen.utils.NetworkUtils
import com.solrefen.solrefen.utils.PerformanceTraces
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

class DocumentFileViewModel : ViewModel() {
    private val tag: String = "DocumentFileViewModel"
    var document: KtDocument? = null
    private lateinit var projectId: String
    private lateinit var documentId: String
    /**
     * Stays -1 until startDownload or downloadDocuments sets it; it goes into the request as a
     * string and into the cache file name.
     */
    private var documentVersion: Int = -1

    /**
     * A non-null error body or a null body is thrown as NetworkingException. The trace started
     * here is separate from performDownload's trace, and it is only stopped on these failure
     * paths.
     */
    @Throws(NetworkingException::class, IOException::class)
    private fun fetchResponseBody(): ResponseBody {
        ApiLogger.debugReport(tag, String.format("Starting actual download of PDF Document %s", documentId), true)
        val trace = PerformanceTraces.startTrace("document_file_download")
        val response = executeDownloadCall()
        // The error body is checked before the body, so a response carrying both counts as a
        // failure.
        if (response.errorBody() != null) {
            ApiLogger.debugReport(tag, String.format("Error while downloading PDF Document %s. Response has an error: %s", documentId, response.errorBody()), true)
            PerformanceTraces.stopTraceFailed(trace)
            throw NetworkingException(response.errorBody(), "Response's error body was not null while trying to load PDF document", tag)
        }
        return response.body() ?: run {
            ApiLogger.debugReport(tag, String.format("Error while downloading PDF Document %s. Response body is null", documentId), true)
            PerformanceTraces.stopTraceFailed(trace)
            throw NetworkingException("EMPTY_RESPONSE_BODY", "Response's body was not null while trying to load PDF documents", NullPointerException("Response's body was not null while trying to load PDF document"), tag)
        }
    }

    /**
     * execute() is a blocking Retrofit call, so this must run off the main thread. It also needs
     * document to be non-null (because of !!) and projectId and documentId to be set.
     */
    @Throws(IOException::class)
    private fun executeDownloadCall(): Response<ResponseBody> {
        ApiLogger.debugReport(tag, String.format("Starting actual download of PDF Document %s", documentId), true)
        val params = RequestParams()
        params.setProjectId(projectId)
        return WebServiceManager.getInstance().documentService
            .downloadFile(params, documentId, "Gui", documentVersion.toString(), "working", document!!.getName())
            .execute()
    }

    /**
     * Returns false only when the copy to the cache fails. Networking and IO errors are logged,
     * the trace is marked failed, and the error is rethrown; EntityException is not caught here.
     */
    @Throws(NetworkingException::class, IOException::class, EntityException::class)
    private fun performDownload(): Boolean {
        ApiLogger.debugReport(tag, "Start download PDF document: $documentId", true)
        val trace = PerformanceTraces.startTrace("document_file_download")
        return try {
            val body = fetchResponseBody()
            // Uses the same file name that reportResult later hands to the callback, so the
            // listener receives the path of the file written here.
            if (!FileUtils.copyStreamToCacheFile(DocumentLoader.buildDocumentFileName(document, documentVersion), body.byteStream())) {
                PerformanceTraces.stopTraceFailed(trace)
                return false
            }
            PerformanceTraces.stopTraceSuccess(trace)
            true
        } catch (exception: NetworkingException) {
            PerformanceTraces.stopTraceFailed(trace)
            ApiLogger.errorReport(tag, "Error while downloading PDF document", exception, true)
            throw exception
        } catch (exception: IOException) {
            PerformanceTraces.stopTraceFailed(trace)
            ApiLogger.errorReport(tag, "Error while downloading PDF document", exception, true)
            throw exception
        }
    }

    // Result codes: 1 downloaded, 2 no internet or failed with an error, 3 download reported failure,
    // 4 sync paused or no token service, 5 invalid credentials, 6 account locked.
    suspend fun checkAndDownloadDocument(): Int = withContext(Dispatchers.IO) {
        // Starts at 2, so any caught exception other than account-locked or bad credentials ends
        // as 2.
        var result = 2
        ApiLogger.debugReport(tag, "Starting to download document: $documentId", true)
        if (!NetworkUtils.isConnected()) {
            ApiLogger.debugReport(tag, String.format("Cannot download Document %s - No Internet access", documentId), true)
            return@withContext 2
        }
        // Runs after the connectivity check, so a device that is both offline and paused gets 2,
        // not 4.
        if (SyncCoordinator.getInstance().isPaused) {
            ApiLogger.debugReport(tag, String.format("Cannot download Document %s - Sync is paused", documentId), true)
            return@withContext 4
        }
        if (SessionManager.getInstance().shouldRunTokenService()) {
            try {
                // Reloads the document, replacing whatever the caller stored in the field.
                document = DocumentRepository().findById(documentId)
                result = if (performDownload()) {
                    1
                } else 3
            } catch (exception: EntityException) {
                ApiLogger.errorReport(tag, "Error fail exception", exception, true)
            } catch (exception: NetworkingException) {
                // An InvalidToken error is not logged but still falls through to the default
                // result 2.
                if (exception.errorCode != "InvalidToken")
                    ApiLogger.errorReport(tag, "Download PDF error ${exception.errorCode}", exception, true)
                if (exception.errorCode == "ACCOUNT_LOCKED")
                    return@withContext 6
                if (exception.errorCode == "INVALID_USERNAME_OR_PASSWORD")
                    return@withContext 5
            } catch (exception: IOException) {
                ApiLogger.errorThrowableReport(tag, exception, true)
            }
        } else {
            // A session that should not run the token service reports 4, the same code as a paused
            // sync.
            result = 4
        }
        result
    }

    /**
     * Documents are processed one after another, because each async block is awaited before the
     * next documentId is set. The shared fields therefore hold one item at a time.
     */
    fun downloadDocuments(
        documentIds: List<String>,
        projectId: String,
        documentVersion: Int,
        callback: DocumentFileLoader.DownloadListener
    ): Job {
        this.projectId = projectId
        this.documentVersion = documentVersion
        this.callback = callback
        return viewModelScope.launch {
            documentIds.forEach { documentId ->
                this@DocumentFileViewModel.documentId = documentId
                val documentDeferred = async(Dispatchers.IO) {
                    val document = DocumentRepository().findById(documentId)
                    this@DocumentFileViewModel.document = document
                    notifyStarted()
                    var result = 1
                    // An existing file for this version skips the network and reports 1.
                    if (!DocumentLoader.documentFileExists(document, documentVersion)) {
                        result = checkAndDownloadDocument()
                    }
                    reportResult(result)
                }
                documentDeferred.await()
            }
        }
    }

    /**
     * Reads the current document field; the page count passed on is null when document is null.
     */
    fun reportResult(result: Int) {
        callback.onDownloadComplete(
            DocumentLoader.buildDocumentFileName(document, documentVersion),
            document?.getPagesCount(),
            result
        )
    }

    fun notifyStarted() {
        callback.showProgressDialog(documentId)
    }

    /**
     * notifyStarted and reportResult throw UninitializedPropertyAccessException if they are called
     * before a download method has set this field.
     */
    private lateinit var callback: DocumentFileLoader.DownloadListener

    fun startDownload(
        projectId: String,
        documentId: String,
        documentVersion: Int,
        callback: DocumentFileLoader.DownloadListener
    ): Job {
        this.projectId = projectId
        this.documentId = documentId
        this.documentVersion = documentVersion
        this.callback = callback
        // The lookup runs on the calling thread, before the coroutine is launched.
        document = DocumentRepository().findById(documentId)
        return viewModelScope.launch {
            notifyStarted()
            // The != false test treats a null result as an existing file. For example,
            // documentFileExists returning null leads straight to reportResult(1). A file found by
            // id alone also counts.
            if (DocumentLoader.documentFileExists(document, documentVersion) != false ||
                DocumentLoader.findDocumentFile(documentId) != null
            ) {
                reportResult(1)
                return@launch
            }
            checkAndDownloadDocument().also {
                if (it != 1) {
                    // cancel does not stop the following non-suspending code, so reportResult
                    // still runs with the failure code, for example 3. The returned Job then ends
                    // in the cancelled state.
                    cancel(CancellationException("Cannot download document: $documentId"))
                }
            }.also { reportResult(it) }
        }
    }
}
