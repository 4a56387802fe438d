/*
 * Backs a PDF viewer screen: it holds state flows of notes, forms and drawings for one document
 * and builds a visual comparison between two versions of that document. For a comparison,
 * startComparison has DocumentFileLoader fetch the other version, and its callback runs
 * createComparisonPdf. That merges one page of both versions into a cached PDF on an IO thread,
 * then hands the file to the loader to open the compare screen. documentId, projectId and the
 * current document Uri must be set before these calls. saveNote creates or updates a drawing
 * depending on what loadDrawings last put into drawingsState.
 */
package app.pdfviewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.layer.LayerDrawingInfo
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository
import com.solrefen.solrefen.repository.ktrepositories.FormRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DocumentLoader
import com.solrefen.solrefen.utils.FileUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pspdfkit.annotations.BlendMode
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.formatters.DocumentJsonFormatter
import com.pspdfkit.document.processor.PagePdf
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import app.document.loader.DocumentFileLoader
import app.drawing.xml.DrawingXMLBuilder
import app.filters.QueryBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observers.ResultObserver
import org.json.JSONException
import org.json.JSONObject

class PdfDocumentViewModel : ViewModel() {

    val tag: String = "PSPdfDocumentViewModel"

    val noteDocumentsState = MutableStateFlow(listOf<NoteDocumentViewModelKt>())
    val formsState = MutableStateFlow(listOf<FormDocumentViewModelKt>())

    /**
     * Both are lateinit, so reading documentId in startComparison, loadPoints, loadFormsUnchecked
     * or saveNote before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var projectId: String
    lateinit var documentId: String
    var sourceTag: String? = null
    /**
     * Read only inside createComparisonPdf, after the document loader finishes; if it is still
     * null there, the comparison is abandoned with a warning.
     */
    private var currentPdfDocumentUri: Uri? = null
    /**
     * Both are assigned in createComparisonPdf, and clear checks only the disposable's
     * initialization before also deleting this file.
     */
    private lateinit var mComparisonFile: File
    private lateinit var mProcessDocumentFlowable: Disposable

    val drawingsState = MutableStateFlow(listOf<KtDrawing>())
    /**
     * Only the values are serialized by buildDrawingInfoJson; the keys just keep one entry per
     * layer name.
     */
    val annotationDrawingInfoMap: HashMap<String, LayerDrawingInfo> = HashMap()

    private val drawingRepository = DrawingRepository()
    private val formRepository = FormRepository()

    fun setCurrentPdfDocumentUri(uri: Uri?) {
        currentPdfDocumentUri = uri
    }

    fun startComparison(
        context: Context,
        pageIndex: Int,
        originDocumentVersion: Int,
        latestDocumentVersion: Int,
        isCurrentVersionLatest: Boolean
    ) {
        val documentRepository =
            DocumentRepository()
        val currentDocument = documentRepository.findById(documentId)
        // Picks the version that is not on screen, e.g. origin 2 and latest 5: with
        // isCurrentVersionLatest true version 2 is loaded, otherwise version 5.
        val currentDocumentVersion: Int =
            if (isCurrentVersionLatest) originDocumentVersion else latestDocumentVersion
        // The cache file's Uri is computed now but only opened inside the loadDocument callback,
        // once the loader has had the chance to fetch that version.
        val originDocumentFile = FileUtils.getCacheFile(
            DocumentLoader.buildDocumentFileName(
                currentDocument,
                currentDocumentVersion
            )
        )
        val originDocumentFileUri = Uri.fromFile(originDocumentFile)
        val documentFileLoader =
            DocumentFileLoader(context, documentId, projectId, sourceTag, currentDocumentVersion)
        documentFileLoader.loadDocument {
            createComparisonPdf(
                documentFileLoader,
                context,
                originDocumentFileUri,
                pageIndex,
                originDocumentVersion,
                latestDocumentVersion,
                isCurrentVersionLatest
            )
        }
    }

    private fun createComparisonPdf(
        documentLoader: DocumentFileLoader,
        context: Context, originDocumentUri: Uri,
        pageIndex: Int,
        originDocumentVersion: Int,
        latestDocumentVersion: Int,
        isCurrentVersionLatest: Boolean
    ) {
        val documentUri = currentPdfDocumentUri ?: run {
            ApiLogger.warn(
                tag,
                "Document Uri for comparison is nullable for document $documentId",
                NullPointerException("currentPdfDocumentUri is null")
            )
            return
        }

        val documentPsPdf: PdfDocument
        var originDocumentPsPdfUri = originDocumentUri
        // In both branches the base document is the latest version and the other version is merged
        // onto it. If the screen shows the latest, the screen's Uri is the base; otherwise the
        // cached file is the base and the screen's Uri becomes the overlay.
        if (isCurrentVersionLatest) {
            documentPsPdf = PdfDocumentLoader.openDocument(context, documentUri)
        } else {
            documentPsPdf = PdfDocumentLoader.openDocument(context, originDocumentUri)
            originDocumentPsPdfUri = documentUri
        }

        // The overlay's page at pageIndex is merged onto the same index of the base with DARKEN,
        // so the darker pixel of the two versions wins wherever they differ.
        val task = PdfProcessorTask.fromDocument(documentPsPdf).mergePage(
            PagePdf(context, originDocumentPsPdfUri, pageIndex), pageIndex, BlendMode.DARKEN
        )
        task.changeStrokeColorOnPage(pageIndex, -65536)

        // Named only by documentId, so a new comparison of the same document overwrites the
        // previous cached output.
        val comparisonFile = FileUtils.getCacheFile("comparison-$documentId.pdf")

        mComparisonFile = comparisonFile
        // Kept so clear can cancel processing; the filter means the consumer fires once, on the
        // final progress event, on the main thread.
        mProcessDocumentFlowable = PdfProcessor.processDocumentAsync(task, comparisonFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(LastPageProgressFilter.INSTANCE)
            .subscribe(
                ComparisonCompleteConsumer(
                    documentLoader,
                    this,
                    pageIndex,
                    originDocumentVersion,
                    latestDocumentVersion
                ),
                Consumer<Throwable> { throwable ->
                    ApiLogger.errorReport(
                        tag,
                        "Error while trying to create PDF document.",
                        throwable, true
                    )
                }
            )
    }

    fun loadPointsIfEnabled(
        filterQuery: QueryBuilder? = null
    ) {
        val preferences = AppSharedPreferences.getInstance()
        // The preference defaults to true, so points are shown when it was never set.
        val enabled = preferences.getBooleanWithDefault("show_points_on_documents", true)
        if (enabled) {
            loadPoints(filterQuery)
        }
    }

    fun loadPoints(
        filterDocumentOptions: QueryBuilder? = null
    ) {
        val preferences = AppSharedPreferences.getInstance()
        val enabled = preferences.getBooleanWithDefault(
            "show_points_on_documents",
            true
        )
        // Repeats the preference check, so calling loadPoints directly still honours the setting;
        // the query runs in viewModelScope and is cancelled when the view model is cleared.
        if (enabled) {
            viewModelScope.launch {
                val data = NoteDocumentRepository().queryNotesForDocument(
                    documentId,
                    sourceTag,
                    filterDocumentOptions
                )
                // Replaces the whole list; a StateFlow does not re-emit a value equal to the
                // current one.
                noteDocumentsState.emit(data)
            }
        }
    }

    fun loadFormsIfEnabled(
        filterQuery: QueryBuilder? = null
    ) {
        val preferences = AppSharedPreferences.getInstance()
        val enabled = preferences.getBooleanWithDefault(
            "show_forms_on_documents",
            true
        )
        if (enabled) {
            loadFormsUnchecked(filterQuery)
        }
    }

    fun loadFormsUnchecked(
        filterDocumentOptions: QueryBuilder? = null
    ) {
        val preferences = AppSharedPreferences.getInstance()
        val enabled = preferences.getBooleanWithDefault(
            "show_forms_on_documents",
            true
        )
        // Despite its name this also checks show_forms_on_documents, so when that is off neither
        // form loader emits anything.
        if (enabled){
            viewModelScope.launch {
                val data = formRepository.getDocumentForms(
                    documentId,
                    sourceTag,
                    filterDocumentOptions
                )
                formsState.emit(data)
            }
        }
    }

    fun clear() {
        // Does nothing unless a comparison was started; dispose stops pending processing and the
        // cached comparison file is removed.
        if (this::mProcessDocumentFlowable.isInitialized) {
            mProcessDocumentFlowable.dispose()
            mComparisonFile.delete()
        }
    }

    fun clearNotes() {
        viewModelScope.launch {
            noteDocumentsState.update { emptyList() }
        }
    }

    /**
     * Runs synchronously, unlike clearNotes, which posts the same reset through viewModelScope.
     */
    fun clearForms(){
        formsState.update { emptyList() }
    }

    // Lets through only the progress event of the last processed page
    private class LastPageProgressFilter private constructor() : Predicate<PdfProcessor.ProcessorProgress> {
        override fun test(it: PdfProcessor.ProcessorProgress): Boolean {
            return isLastPage(it)
        }

        private fun isLastPage(it: PdfProcessor.ProcessorProgress): Boolean {
            // For a 3-page document this passes only when pagesProcessed is 2.
            return it.pagesProcessed == it.totalPages - 1
        }

        companion object {
            val INSTANCE: LastPageProgressFilter = LastPageProgressFilter()
        }
    }

    private class ComparisonCompleteConsumer(
        private val documentLoader: DocumentFileLoader,
        private val documentVM: PdfDocumentViewModel,
        private val pageIndex: Int,
        private val originDocumentVersion: Int,
        private val latestDocumentVersion: Int
    ) : Consumer<PdfProcessor.ProcessorProgress> {
        /**
         * observeOn puts this on the main thread, so the one-second sleep happens there; the file
         * is read from the view model's mComparisonFile field set in createComparisonPdf.
         */
        override fun accept(o: PdfProcessor.ProcessorProgress) {
            // Wait one second before handing the comparison file over
            TimeUnit.SECONDS.sleep(1)

            // Navigate to the compare activity
            documentLoader.openCompareActivity(
                documentVM.mComparisonFile,
                pageIndex,
                originDocumentVersion,
                latestDocumentVersion
            )
        }
    }

    fun saveNote(
        noteDocumentId: String,
        noteId: String,
        documentJson: String?,
        pageIndex: Int
    ) {
        // Serializes the current annotationDrawingInfoMap, so the map must reflect the edited
        // layers before saveNote is called.
        val layerJson = buildDrawingInfoJson()

        // Matches against the list last delivered by loadDrawings; if that failed or has not run,
        // the list is empty and a new drawing is created.
        val drawing = drawingsState.value.find { it?.noteDocumentId == noteDocumentId }

        if (drawing == null) {
            drawingRepository.createDrawing(
                noteId,
                documentId,
                noteDocumentId,
                layerJson,
                documentJson,
                pageIndex
            )
        } else {
            // The update path turns null JSON into empty strings, while createDrawing receives the
            // nulls unchanged.
            drawingRepository.updateDrawing(
                drawing,
                layerJson ?: "",
                documentJson ?: "",
                pageIndex
            )
        }
    }



    /**
     * Written bytes are collected and decoded as UTF-8, so multi-byte sequences become single
     * characters.
     */
    private class ExportBuffer : OutputStream() {
        /**
         * Bytes accumulate unchanged; decoding happens only in toString, so a multi-byte character
         * split across write calls is still decoded whole.
         */
        private val buffer = ByteArrayOutputStream()
        override fun write(b: Int) {
            buffer.write(b)
        }
        override fun toString(): String {
            return String(buffer.toByteArray(), Charsets.UTF_8)
        }
    }
    /**
     * Returns null when only attachments, pdfId and format were present, e.g. an export with no
     * annotations. If the export is not valid JSON, it logs the raw text and returns it
     * unmodified, with those keys not removed.
     */
    fun exportAnnotationJson(document: PdfDocument): String? {
        val buffer = ExportBuffer()

        DocumentJsonFormatter.exportDocumentJson(document, buffer)
        try {
            val jsonObject = JSONObject(buffer.toString())
            jsonObject.remove("attachments")
            jsonObject.remove("pdfId")
            jsonObject.remove("format")
            // nothing left after the removal
            if (jsonObject.length() == 0) {
                return null
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            ApiLogger.errorReport(
                tag, "Cannot parse annotation JSON string",
                JSONException(buffer.toString()), true
            )
            return buffer.toString()
        }

    }

    fun buildDrawingInfoJson(): String? {
        val drawingXMLBuilder = DrawingXMLBuilder()

        // Delegates to DrawingXMLBuilder over the map's values; iteration order follows the
        // HashMap, not insertion.
        return drawingXMLBuilder.serialize(annotationDrawingInfoMap.values.toList())
    }

    /**
     * {"annotations":[a,b]} yields two strings, one per serialized element, and an empty array
     * yields an empty list. Input without that key comes back as a one-element list. Input that is
     * not a JSON object makes asJsonObject throw.
     */
    fun splitAnnotations(json: String): List<String> {
        val jsonObj: JsonObject = JsonParser.parseString(json).asJsonObject
        if (jsonObj.has("annotations")) {
            return jsonObj.get("annotations").asJsonArray
                .map { element: JsonElement -> element.toString() }
        }
        return listOf(json)
    }

    /**
     * Each call starts a new subscription whose disposable is not kept. Success replaces
     * drawingsState and an error resets it to empty, which makes the next saveNote create instead
     * of update.
     */
    fun loadDrawings(noteDocumentId: String) {
        drawingRepository.observeDrawings(noteDocumentId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : ResultObserver<List<KtDrawing>>() {
            override fun onSuccess(value: List<KtDrawing>) {
                super.onSuccess(value)
                drawingsState.value = value
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                drawingsState.value = listOf()
            }
        })
    }

}
