package com.solrefen.solrefen.features.document.pspdfview

import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.formatters.DocumentJsonFormatter
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.utils.ApiLogger
import org.json.JSONException

/**
 * Adds the annotations saved with a note's drawings to the open document. A drawing without
 * annotation JSON adds nothing; one whose JSON cannot be read is logged and skipped.
 */
internal fun importNoteDrawings(tag: String, document: PdfDocument, drawings: List<KtDrawing>) {
    for (drawing in drawings) {
        val json = drawing.drawingAnnotationsJson
        if (json.isNullOrEmpty()) {
            continue
        }
        try {
            DocumentJsonFormatter.importDocumentJson(document, json)
        } catch (e: IllegalArgumentException) {
            ApiLogger.errorReport(tag, "Cannot read the annotations of a drawing", JSONException(json), true)
        }
    }
}
