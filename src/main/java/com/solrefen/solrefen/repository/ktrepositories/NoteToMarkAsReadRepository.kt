/*
 * Wraps the DAO for notes waiting to be marked as read. Each call fetches the DAO from the
 * database singleton again; when it is absent, the list read returns an empty list and the Rx
 * insert completes without doing anything.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead
import app.room.dao.NoteToMarkAsReadDao
import io.reactivex.rxjava3.core.Completable

class NoteToMarkAsReadRepository {
    fun saveNoteToMarkAsRead(noteToMarkAsRead: KtNoteToMarkAsRead) {
        noteDao?.delete(noteToMarkAsRead)
    }

    val noteDao: NoteToMarkAsReadDao?
        get() = SolrefenDatabase.instance?.noteToMarkAsReadDao()

    fun getNotesToMarkAsRead(): List<KtNoteToMarkAsRead> {
        return noteDao?.getNotesReadyToUpload() ?: emptyList()
    }

    fun insertNoteToMarkAsReadRx(noteToMarkAsRead: KtNoteToMarkAsRead): Completable {
        return noteDao?.insertRx(noteToMarkAsRead) ?: Completable.complete()
    }

}
