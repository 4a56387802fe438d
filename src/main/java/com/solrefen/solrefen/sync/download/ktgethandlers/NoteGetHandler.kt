/*
 * Parses the notes download, shown as "Points", into KtNote entities. Each note is tagged with the
 * Note entry kind, and any comment whose author id equals the current project id is flagged as
 * read. The list is then returned for an incremental step.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.formreport.EntryKind
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.notes.KtNote
import sync.AbstractSyncHandler

/**
 * Sync handler to load Notes.
 */
class NoteGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "notesync"
    }

    override fun handlerName(): String {
        return "NoteGetHandler"
    }

    override fun displayName(): String {
        return "Points"
    }

    override fun description(): String {
        return "Load all points/comments in the project."
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        val notes =
            SolreFenApplication.getInstance().createGson().fromJson(json, Array<KtNote>::class.java)
        for (index in notes.indices) {
            val note = notes[index]
            // Every note is tagged, including notes without comments, because the tag is set
            // before the comments check.
            note.noteType = EntryKind.Note.name
            note.comments?.run {
                // The project id is looked up only for notes that have a comment list, because run
                // is skipped when comments is null.
                val currentProjectId = SolreFenApplication.getInstance().projectIdOrDefault
                for (comment in this) {
                    val commentOwner = comment.fromId
                    if (commentOwner?.id == currentProjectId) { // Mark comments whose author id matches as read
                        comment.isRead = true
                    }
                }
            }
        }
        return notes.toMutableList()
    }

    override fun isIncremental(): Boolean = true

    companion object
}
