/*
 * Projects and their visibilities: lookups by id, unsynced projects, a count and the selected
 * project id. Project searches and summary queries return ShareOptions lists through an RxJava
 * Single.
 */
package app.room.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.document.model.FolderEntry
import app.document.model.ShareOptions
import com.solrefen.solrefen.room.models.projects.KtProject
import com.solrefen.solrefen.room.models.projects.KtProjectVisibility
import io.reactivex.rxjava3.core.Single

interface ProjectDao : EntityDao<KtProject> {

    fun insertProjectVisibilities(visibilities: List<KtProjectVisibility>)

    fun findProjectById(id: String?): KtProject?

    fun getUnsyncedProjects(): List<KtProject>

    /**
     * isActive and hasToBeSynced are passed as Int values rather than Booleans, and orderBy is an
     * Int as well.
     */
    fun searchProjects(userId: String?, isActive: Int, hasToBeSynced: Int, searchText: String?, orderBy: Int, type: String?): Single<List<ShareOptions>>

    fun selectProject(id: String?): Int

    fun clearSelection(): Int

    fun getSelectedProjectId(): String?

    fun getCount(): Int

    fun findProjectSummariesByQuery(query: SupportSQLiteQuery?): Single<List<ShareOptions>>

    fun findNoteReferenceByQuery(query: SupportSQLiteQuery?): FolderEntry?

}
