package com.solrefen.solrefen.features.document.pspdfview

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.annotation.layer.LayerDrawingInfo
import app.annotation.layer.LayerType
import app.braderia.AddItemSheetFragment
import app.databinding.PdfDrawerBinding
import app.fragments.BaseAppCompatActivity
import app.pdfviewmodel.PdfDocumentViewModel
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfActivity
import com.pspdfkit.ui.PdfFragment
import com.solrefen.solrefen.R
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.utils.PSPdfUtils
import com.solrefen.solrefen.utils.PdfViewerConfigs
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The PDF document screen: the document's page, with a marker for each of its notes and forms,
 * under the document screen (PSPdfDocumentFragment: toolbar, bottom bar, list of notes and forms).
 * A tap on a marker shows its item; a tap elsewhere puts a pin there and offers to add an item at
 * that place.
 */
class PSPdfViewActivity : BaseAppCompatActivity(), DocumentListener {

    private lateinit var binding: PdfDrawerBinding
    private lateinit var viewModel: PdfDocumentViewModel
    private var pdfFragment: PdfFragment? = null
    private var documentFragment: PSPdfDocumentFragment? = null
    private var pinAnnotation: Annotation? = null
    private val markers = mutableListOf<Annotation>()
    private var items = listOf<BaseDocumentViewModelKt>()

    override fun getLogTag(): String = "PSPdfViewActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val uri: Uri? = intent.getParcelableExtra(PdfActivity.EXTRA_URI)
        val configuration: PdfConfiguration = intent.getParcelableExtra(PdfActivity.EXTRA_CONFIGURATION)
            ?: PSPdfUtils.getConfiguration(PdfActivityConfiguration.Builder(this), javaClass.name).build().configuration
        val isImage = intent.getBooleanExtra("isImageDocument", intent.getBooleanExtra(PdfActivity.EXTRA_IMAGE, false))

        viewModel = ViewModelProvider(this)[PdfDocumentViewModel::class.java]
        viewModel.projectId = intent.getStringExtra("CURRENT_PROJECT_ID") ?: ""
        viewModel.documentId = intent.getStringExtra("DocumentId") ?: ""
        // The document list passes the meeting as "MeetingIdKey", note and form screens as
        // "meetingId".
        viewModel.sourceTag = intent.getStringExtra("MeetingIdKey") ?: intent.getStringExtra("meetingId")
        viewModel.setCurrentPdfDocumentUri(uri)

        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PdfFragment
            ?: (if (isImage) PdfFragment.newImageInstance(uri, configuration) else PdfFragment.newInstance(uri, configuration))
                .also { supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commit() }
        fragment.addDocumentListener(this)
        pdfFragment = fragment

        documentFragment = supportFragmentManager.findFragmentById(R.id.bottom_container) as? PSPdfDocumentFragment
            ?: PSPdfDocumentFragment.newInstance(
                viewModel.projectId,
                viewModel.documentId,
                viewModel.sourceTag ?: "",
                intent.getBooleanExtra("forceReadOnly", false),
                intent.getIntExtra("versionNumber", -1),
                intent.getIntExtra("launchType", 0),
                configuration.title ?: ""
            ).also { supportFragmentManager.beginTransaction().add(R.id.bottom_container, it).commit() }

        // Back first closes the document screen's side panel, then the screen.
        onBackPressedDispatcher.addCallback(this) {
            documentFragment?.onBackPressed2() ?: finish()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.noteDocumentsState.combine(viewModel.formsState) { notes, forms -> notes + forms }
                    .collect { showMarkers(it) }
            }
        }
    }

    /** Notes and forms added from this screen show once it is back in front. */
    override fun onResume() {
        super.onResume()
        if (pdfFragment?.document != null) {
            viewModel.loadPointsIfEnabled()
            viewModel.loadFormsIfEnabled()
        }
    }

    override fun onDestroy() {
        pdfFragment?.removeDocumentListener(this)
        super.onDestroy()
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        viewModel.loadPointsIfEnabled()
        viewModel.loadFormsIfEnabled()
        showMarkers(items)
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        documentFragment?.setPageIndex(pageIndex)
    }

    /**
     * A tap on a marker shows its note or form; a tap anywhere else on the page puts the pin there,
     * in place of the previous one, and offers the add actions for that place.
     */
    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean {
        val fragment = pdfFragment ?: return false
        if (clickedAnnotation != null && clickedAnnotation in markers) {
            val data = clickedAnnotation.customData ?: return false
            val noteId = data.optString(KEY_NOTE_ID)
            if (data.optBoolean(KEY_IS_FORM)) {
                documentFragment?.showFormDetails(noteId)
            } else {
                documentFragment?.showNoteDetails(noteId)
            }
            return true
        }
        if (pagePosition == null) {
            return false
        }
        removePinAnnotation()
        val pinSize = PdfViewerConfigs.getPageScale(fragment, resources, scaled = true)
        val pin = StampAnnotation(
            pageIndex,
            PdfViewerConfigs.createPinRect(pagePosition.x, pagePosition.y, pinSize),
            PIN_SUBJECT
        )
        fragment.addAnnotationToPage(pin, false)
        pinAnnotation = pin
        showAddSheet(pageIndex, pagePosition, pin)
        return true
    }

    /**
     * Offers the add actions for the pin: the new item starts with the pin as its drawing (as
     * drawing XML and as annotation JSON), and the items already on the page are listed.
     */
    private fun showAddSheet(pageIndex: Int, position: PointF, pin: Annotation) {
        val host = documentFragment ?: return
        viewModel.annotationDrawingInfoMap.clear()
        viewModel.annotationDrawingInfoMap[pin.name ?: PIN_SUBJECT] =
            LayerDrawingInfo(LayerType.PIN, 1, pin.color, listOf(position.x, position.y), null)
        val drawingXml = viewModel.buildDrawingInfoJson()
        val drawingJson = JSONObject().put("annotations", JSONArray().put(pin.toInstantJson())).toString()
        val pageItems = ArrayList(items.filter { it.pageIndex == pageIndex })
        AddItemSheetFragment.newInstance(pageItems, drawingXml, drawingJson)
            .show(host.childFragmentManager, AddItemSheetFragment.TAG)
    }

    fun hasPinAnnotation(): Boolean = pinAnnotation != null

    fun removePinAnnotation() {
        val pin = pinAnnotation ?: return
        pinAnnotation = null
        pdfFragment?.let { fragment ->
            fragment.document?.annotationProvider?.removeAnnotationFromPage(pin)
            fragment.notifyAnnotationHasChanged(pin)
        }
    }

    /** Turns the document to the page of the note's (or form's) marker, if it has one. */
    fun scrollToNote(noteId: String) {
        val fragment = pdfFragment ?: return
        val marker = markers.firstOrNull { it.customData?.optString(KEY_NOTE_ID) == noteId } ?: return
        if (marker.pageIndex != fragment.pageIndex) {
            fragment.setPageIndex(marker.pageIndex)
        }
    }

    /** Leaves the pending add: the pin is taken off the page. */
    fun onClosed() {
        removePinAnnotation()
    }

    /** Replaces the markers with one for each item, on its page, showing its number. */
    private fun showMarkers(newItems: List<BaseDocumentViewModelKt>) {
        items = newItems
        val fragment = pdfFragment ?: return
        val document = fragment.document ?: return
        markers.forEach { document.annotationProvider.removeAnnotationFromPage(it) }
        markers.clear()
        val pointSize = PdfViewerConfigs.getPageScale(fragment, resources, scaled = true, isPointAnnotation = true)
        for (item in newItems) {
            if (item.pageIndex < 0 || item.pageIndex >= document.pageCount) {
                continue
            }
            val marker = FreeTextAnnotation(
                item.pageIndex,
                PdfViewerConfigs.createPointRect(item.positionX, item.positionY, pointSize, item.noteNumber.length),
                item.noteNumber
            )
            marker.customData = JSONObject()
                .put(KEY_NOTE_ID, item.noteId)
                .put(KEY_IS_FORM, item is FormDocumentViewModelKt)
            document.annotationProvider.addAnnotationToPage(marker)
            markers.add(marker)
        }
        markers.lastOrNull()?.let { fragment.notifyAnnotationHasChanged(it) }
    }

    companion object {
        private const val PIN_SUBJECT = "pin"
        private const val KEY_NOTE_ID = "noteId"
        private const val KEY_IS_FORM = "isForm"
    }
}
