/*
 * Chapters of one project come back as an RxJava Single, as a plain list of enabled ones, or as
 * nullable Cursors of chapter texts, optionally narrowed by search text.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtChapter
import io.reactivex.rxjava3.core.Single

interface ChapterDao : EntityDao<KtChapter> {

    fun getChaptersByProjectId(projectId: String?): Single<List<KtChapter>>

    fun getChapterTextsCursor(projectId: String?): Cursor?

    fun getEnabledChapters(projectId: String?): List<KtChapter>

    fun searchChapterTexts(projectId: String?, searchText: String?): Cursor?

}
