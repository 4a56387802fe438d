/*
 * Provides chapter storage on top of the shared BaseRepository, reading and writing through the
 * Room chapter DAO, and nests a repository for contact issue types. Every query falls back to a
 * null cursor, an empty list or a Single of an empty list when the database instance is absent.
 * Deleting a project's chapters first clears the issue types that point at them.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.contacts.KtContactIssueType
import com.solrefen.solrefen.room.models.projects.KtChapter
import app.room.dao.ChapterDao
import app.room.dao.ContactIssueTypeDao
import io.reactivex.rxjava3.core.Single
import app.model.BaseEntity

class ChapterRepository : BaseRepository<KtChapter>() {
    override fun getLogTag(): String = "ChapterRepositoryKt"

    override fun getEntityClass(): Class<KtChapter> = KtChapter::class.java

    override fun getDao(): ChapterDao? = SolrefenDatabase.instance?.chapterDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Entities of any other type in the mixed batch are dropped here, and an empty result is
        // still passed to insertAll.
        val chapters = entities.filterIsInstance<KtChapter>()
        getDao()?.insertAll(chapters)
    }

    /**
     * Dependent issue types are removed before the project's chapters, while the chapter ids can
     * still be looked up.
     */
    override fun deleteByColumn(projectId: String?, projectKey: String?) {
        // Delete issue types whose parentChapterId is one of this project's entity ids
        IssueTypeRepository().deleteByColumnIn("parentChapterId", getEntityIdsByProject(projectId))
        super.deleteByColumn(projectId, projectKey)
    }

    fun searchChaptersCursor(projectId: String, searchText: String?): Cursor? {
        // Both a null and an empty search text select the unfiltered chapter cursor.
        return if (searchText.isNullOrEmpty()) {
            getDao()?.getChapterTextsCursor(projectId)
        } else {
            getDao()?.searchChapterTexts(projectId, searchText)
        }
    }

    fun getChaptersObservable(projectId: String): Single<List<KtChapter>> {
        // Without a database the Single still emits an empty list rather than an error.
        return getDao()?.getChaptersByProjectId(projectId) ?: Single.just(emptyList())
    }

    fun getChapters(projectId: String): List<KtChapter> {
        return getDao()?.getEnabledChapters(projectId) ?: emptyList()
    }

    /**
     * Its own batch save does nothing; ContactDetailsRepository uses it to delete issue types by
     * contactId.
     */
    class ContactIssueTypeRepository : BaseRepository<KtContactIssueType>() {
        override fun getLogTag(): String = ""

        override fun getEntityClass(): Class<KtContactIssueType> = KtContactIssueType::class.java

        override fun getDao(): ContactIssueTypeDao? = SolrefenDatabase.instance?.contactIssueTypeDao()

        override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
            // No-op: ContactIssueType entities are saved by ContactDetailsRepository
        }
    }
}
