/*
 * Stores and queries KtTag rows through the DAO of SolrefenDatabase.instance: it bulk-saves the
 * tags found in a mixed entity list, returns a cursor by template type and keeps selection state
 * in isSelected. Selecting or deselecting loads the tag by id, sets isSelected to 1 or 0 and
 * passes it to updateEntity.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtTag
import app.room.dao.TagDao
import app.model.BaseEntity

class TagRepository : BaseRepository<KtTag>() {

    override fun getEntityClass(): Class<KtTag> = KtTag::class.java

    override fun getLogTag(): String = "TagRepositoryKt"

    override fun getDao(): TagDao? =
        SolrefenDatabase.instance?.tagDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val tags = entities.filterIsInstance<KtTag>()

        getDao()?.insertAll(tags)
    }

    fun queryByTemplateType(templateType: Int): Cursor? {
        return getDao()?.getCursorByTemplateType(templateType)
    }

    fun selectTag(entityId: String) {
        val tag = findById(entityId)
        tag?.isSelected = 1
        updateEntity(tag)
    }

    fun deselectTag(entityId: String) {
        val tag = findById(entityId)
        tag?.isSelected = 0
        updateEntity(tag)
    }
}
