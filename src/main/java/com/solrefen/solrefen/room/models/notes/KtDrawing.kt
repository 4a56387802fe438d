/*
 * Holds one drawing on a page, linked to a note comment and a note document by id, with its
 * position and its shape XML and annotation JSON kept as raw strings. Its companion builds
 * linkedTypeCount on KtNoteComment.typeCount, and equals, hashCode and toString all use the same
 * seven properties.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.LabeledItem

import com.solrefen.solrefen.utils.ArrayUtils

import json.JsonFieldName

class KtDrawing(
    @field:JsonFieldName("NoteCommentId") var noteCommentId: String? = null,
    @field:JsonFieldName("NoteDocumentId") var noteDocumentId: String? = null,
    @field:JsonFieldName("Left") var left: Int? = 0,
    @field:JsonFieldName("Top") var top: Int? = 0,
    @field:JsonFieldName("PageIndex") var pageIndex: Int? = 0,
    @field:JsonFieldName("DrawingShapesXml") var drawingShapesXml: String? = null,
    @field:JsonFieldName("DrawingAnnotationsJson") var drawingAnnotationsJson: String? = null
) : LabeledItem() {

    companion object {
        private val linkedTypeIds = intArrayOf(
            KtNoteComment.typeCount,
            KtNoteDocument.typeId
        )
        /**
         * This is one above the largest linked id. If ArrayUtils.max gives the largest entry and
         * KtNoteComment.typeCount is 4, the result is 5, unless KtNoteDocument.typeId is 5 or
         * more.
         */
        val linkedTypeCount = ArrayUtils.max(linkedTypeIds) + 1
    }

    override fun getTypeName(): String = "Drawing"

    override fun getLabel(): String {
            // Both ids set gives "C1, D1", only the document id gives "D1", and neither gives "".
            // An empty noteCommentId leaves label empty, so the document id gets no comma.
            var label = ""
            noteCommentId?.let {
                label += it
            }
            noteDocumentId?.let {
                label += if (label.isEmpty()) it else ", $it"
            }

            return label
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtDrawing) return false

        if (this.noteCommentId != other.noteCommentId) return false
        if (this.noteDocumentId != other.noteDocumentId) return false
        if (this.left != other.left) return false
        if (this.top != other.top) return false
        if (this.pageIndex != other.pageIndex) return false
        if (this.drawingShapesXml != other.drawingShapesXml) return false
        if (this.drawingAnnotationsJson != other.drawingAnnotationsJson) return false
        return true
    }

    override fun hashCode(): Int {
        // A null property hashes to 0 through the nullable hashCode extension. Changing any
        // compared property after the drawing is stored as a hash key changes its hash.
        var result = noteCommentId.hashCode()
        result = 31 * result + noteDocumentId.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + pageIndex.hashCode()
        result = 31 * result + (drawingShapesXml.hashCode())
        result = 31 * result + (drawingAnnotationsJson.hashCode())

        return result
    }

    override fun toString(): String {
        return "KtDrawing(noteCommentId=$noteCommentId, noteDocumentId=$noteDocumentId, left=$left, top=$top, pageIndex=$pageIndex, drawingShapesXml=$drawingShapesXml, drawingAnnotationsJson=$drawingAnnotationsJson)"
    }

    /**
     * A null pageIndex becomes 0.
     */
    fun getPageIndexOrZero(): Int = pageIndex ?: 0
}
