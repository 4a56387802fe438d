/*
 * Represents one note-to-document link with its form item id and display order, as a LabeledItem
 * whose JSON keys come from the annotations. Equality and hashing use the four declared fields,
 * and the label joins the note and document ids.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

class KtNoteDocument(

    @JsonFieldName("Note")
    var note: ForeignKey? = null,

    @JsonFieldName("FormItemId")
    var formItemId: String? = null,

    @JsonFieldName("Document")
    var document: ForeignKey? = null,

    @JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0
) : LabeledItem() {
    /**
     * typeId is computed once, when the companion is initialised; with a KtNote.typeCount of 3,
     * typeId is 4.
     */
    companion object {
        // One above the type id of the note it refers to
        @JvmStatic
        val typeId = KtNote.typeCount + 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNoteDocument) return false
        if (note != other.note) return false
        if (formItemId != other.formItemId) return false
        if (document != other.document) return false
        if (displayOrder != other.displayOrder) return false
        return true
    }

    override fun hashCode(): Int {
        // A null note hashes to 0 through Kotlin's Any?.hashCode, the same way the other nullable
        // fields do.
        var result = note.hashCode()
        result = 31 * result + (formItemId?.hashCode() ?: 0)
        result = 31 * result + (document?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        return result
    }

    override fun getLabel(): String {
        var label = note?.id ?: ""
        // The separator is added only when a note id came first, so "N1" and "D2" give "N1, D2",
        // and a document alone gives "D2".
        document?.let { label += "${if (label.isNotEmpty()) ", " else ""}${it.id}" }
        return label
    }

    override fun getTypeName(): String {
        return "NoteDocument"
    }

    override fun toString(): String {
        return "KtNoteDocument(noteId=$note, formItemId=$formItemId, documentId=$document, displayOrder=$displayOrder)"
    }
}
