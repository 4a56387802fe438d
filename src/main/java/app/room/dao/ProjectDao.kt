package app.room.dao

import V2.j_2
import app.document.model.FolderEntry
import app.document.model.ShareOptions
import com.solrefen.solrefen.room.models.projects.KtProject
import com.solrefen.solrefen.room.models.projects.KtProjectVisibility
import io.reactivex.rxjava3.core.Single

/**
 * getProjectList passes isActive and hasToBeSynced as Int, and type defaults to "TYPE_ITEM".
 * getProjectSummary and getProjectById may return null, while getLastProjectId is non-null.
 */
interface ProjectDao : EntityDao<KtProject> {

    fun getProjectList(
        userId: String,
        isActive: Int,
        hasToBeSynced: Int,
        searchText: String,
        projectGroup: Int,
        type: String = "TYPE_ITEM"
    ): Single<MutableList<ShareOptions>>

    fun countProjects(): Int

    fun getCount(): Int

    fun observeProjectNames(query: j_2): Single<MutableList<ShareOptions>>

    fun getProjectSummary(query: j_2): FolderEntry?

    fun countProjectMembers(projectId: String): Int

    fun getProjectById(entityId: String): KtProject?

    fun insertVisibilities(visibilities: MutableList<KtProjectVisibility>)

    fun getLastProjectId(): String

    fun listAllProjects(): MutableList<KtProject>

}
