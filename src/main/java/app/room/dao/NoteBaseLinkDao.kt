/*
 * Applies EntityDao's shared operations to KtNoteBaseLink and declares nothing of its own.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.base.KtNoteBaseLink

interface NoteBaseLinkDao : EntityDao<KtNoteBaseLink> {



}
