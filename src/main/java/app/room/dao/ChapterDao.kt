package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtChapter
import io.reactivex.rxjava3.core.Single

/**
 * observeChapters emits the chapter list through u_2, while searchChapters returns a Cursor that
 * callers must close.
 */
interface ChapterDao : EntityDao<KtChapter> {

    fun listChaptersByProject(projectId: String): MutableList<KtChapter>

    fun observeChapters(projectId: String): Single<MutableList<KtChapter>>

    fun queryChapters(projectId: String): Cursor

    fun searchChapters(projectId: String, searchText: String): Cursor

}
