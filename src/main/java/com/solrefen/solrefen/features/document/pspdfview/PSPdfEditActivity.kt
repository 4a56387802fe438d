package com.solrefen.solrefen.features.document.pspdfview

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.annotation.layer.LayerDrawingInfo
import app.annotation.layer.LayerType
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.solrefen.solrefen.R

/**
 * Drawing on a document attached to a note: the enabled tools add annotations where the page is
 * tapped, and saving stores all of the document's annotations as the note's drawing on the
 * current page.
 */
class PSPdfEditActivity : PSPdfPreviewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val readOnly = intent.getBooleanExtra("forceReadOnly", false)
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.title = title
            toolbar.setNavigationOnClickListener { finish() }
            if (!readOnly) {
                toolbar.menu.add(0, R.id.action_save_drawing, 0, R.string.pdf_save_drawing)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                toolbar.setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.action_save_drawing) {
                        saveDrawing()
                        true
                    } else false
                }
            }
        }
        val tools = findViewById<LinearLayout>(R.id.annotation_tools) ?: return
        if (readOnly || !configuration.isAnnotationEditingEnabled) {
            return
        }
        for (tool in configuration.enabledAnnotationTools) {
            val button = Button(this)
            button.setText(toolLabel(tool))
            // A second tap on the active tool leaves the creation mode.
            button.setOnClickListener {
                val fragment = pdfFragment ?: return@setOnClickListener
                if (fragment.activeAnnotationTool == tool) {
                    fragment.exitCurrentlyActiveMode()
                } else {
                    fragment.enterAnnotationCreationMode(tool)
                }
            }
            tools.addView(button)
        }
    }

    /** Stores the document's annotations as the note's drawing and closes the screen. */
    private fun saveDrawing() {
        val fragment = pdfFragment ?: return
        val document = fragment.document ?: return
        fragment.exitCurrentlyActiveMode()
        // Each annotation is one shape of the drawing, from its bounding box's corners.
        viewModel.annotationDrawingInfoMap.clear()
        for (annotation in document.annotationProvider.allAnnotations) {
            val box = annotation.boundingBox
            viewModel.annotationDrawingInfoMap[annotation.name ?: annotation.toString()] =
                LayerDrawingInfo(layerType(annotation.type), 1, annotation.color, listOf(box.left, box.top, box.right, box.bottom), null)
        }
        viewModel.saveNote(noteDocumentId, noteId, viewModel.exportAnnotationJson(document), fragment.pageIndex)
        finish()
    }

    private fun layerType(type: AnnotationType): LayerType = when (type) {
        AnnotationType.LINE -> LayerType.LINE
        AnnotationType.CIRCLE -> LayerType.OVAL
        AnnotationType.FREETEXT -> LayerType.TEXT
        AnnotationType.INK -> LayerType.FREE_LINE
        AnnotationType.STAMP -> LayerType.PIN
        else -> LayerType.RECT
    }

    private fun toolLabel(tool: AnnotationTool): Int = when (tool) {
        AnnotationTool.LINE -> R.string.pdf_tool_line
        AnnotationTool.STAMP -> R.string.pdf_tool_stamp
        AnnotationTool.CIRCLE -> R.string.pdf_tool_circle
        AnnotationTool.SQUARE -> R.string.pdf_tool_square
        AnnotationTool.FREETEXT -> R.string.pdf_tool_freetext
        AnnotationTool.INK -> R.string.pdf_tool_ink
        // The edit configuration (PdfViewerConfigs.applyEditConfig) names only the six above.
        else -> error("No label for $tool")
    }
}
