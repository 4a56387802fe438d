/*
 * Supplies BaseRepository with the note-base-link DAO, entity class and log tag. Its bulk save
 * inserts only the link entities found in a mixed list.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.NoteBaseLinkDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.base.KtNoteBaseLink

class NoteBaseLinkRepository : BaseRepository<KtNoteBaseLink>() {

    public override fun getDao(): NoteBaseLinkDao? {
        return SolrefenDatabase.instance?.noteBaseLinkDao()
    }

    public override fun getLogTag(): String {
        return "NoteBaseLinkRepositoryKt"
    }

    public override fun getEntityClass(): Class<KtNoteBaseLink> {
        return KtNoteBaseLink::class.java
    }

    public override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // The safe cast drops entities of other types: a list with two links and one module
        // inserts two rows. Nothing is inserted when the DAO is unavailable.
        val list = entities
            .mapNotNull { entity -> entity as? KtNoteBaseLink }
            .toMutableList()
        getDao()?.insertAll(list)
    }
}
