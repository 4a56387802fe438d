/*
 * Reads and writes folders, adds per-user display names and counts to folder listings, and deletes
 * a project's folders together with their dependent rows. Every listing follows one path: a DAO
 * query returns FolderAndCount rows for a user and a folder, project or filter. decorateFolders
 * then copies the counts and creator onto each folder and sets displayName, and filterByName
 * narrows the result by that name. The user key is always the application's projectIdOrDefault
 * value. Access checks resolve a document's folder through DocumentRepository and count
 * invitations in the folder visibility table.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.document.model.FolderAndCount
import app.model.BaseEntity
import app.room.dao.FolderDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtPage
import com.solrefen.solrefen.room.models.documents.KtVersion
import com.solrefen.solrefen.room.models.folders.KtFolder
import com.solrefen.solrefen.room.models.folders.KtFolderVisibility

class FolderRepository : BaseRepository<KtFolder>() {
    override fun getEntityClass(): Class<KtFolder> =KtFolder::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Visibility rows are inserted for each folder as it is met, before all folders go in as
        // one batch; folders without visibilities are still stored.
        val folders= arrayListOf<KtFolder>()
        entities.filterIsInstance<KtFolder>().forEach { folder->
            folder.folderVisibilities?.let{visibilities->
                getDao()?.insertVisibilities(visibilities)
            }
            folders.add(folder)
        }
        getDao()?.insertAll(folders)
    }

    /**
     * Mutates the folder objects carried in the query rows and returns them in query order. For
     * example, with userId "u1", a type 2 folder created by "u2" with alias "Ann" shows the public
     * label followed by " – Ann".
     */
    private fun decorateFolders(
        folderAndCount: List<FolderAndCount>,
        userId: String
    ): ArrayList<KtFolder> {
        val result = ArrayList<KtFolder>()
        for (value in folderAndCount) {
            val folder = value.folder
            folder.let {
                it.countDocuments=value.countDocuments
                it.countSubfolders=value.countSubfolders
                it.creatorUserId=value.creatorUserId
                it.creatorAlias=value.creatorAlias
                // Type 1 folders show as "my photos" for their creator and as the all-contacts
                // label plus creator alias for others; type 2 the same with "my reports" and
                // public. Other types show their own name, or empty if null.
                when (it.folderType) {
                    1 ->
                        if (userId == it.creatorUserId)
                            it.displayName =
                                SolreFenApplication.getAppContext().getString(
                                    R.string.my_photos
                                )
                        else
                            it.displayName =
                                SolreFenApplication.getAppContext().getString(
                                    R.string.contacts_all_contacts
                                ) + " – " + it.creatorAlias

                    2->
                        if (userId == it.creatorUserId)
                            it.displayName =
                                SolreFenApplication.getAppContext().getString(
                                    R.string.my_reports
                                )
                        else
                            it.displayName =
                                SolreFenApplication.getAppContext().getString(
                                    R.string.title_public
                                ) + " – " + it.creatorAlias
                    else->
                       it.displayName =  it.name?:""

                }
                result.add(it)
            }
        }
        return result
    }

    private fun filterByName(
        folders: List<KtFolder>,
        searchingKey: String?
    ): List<KtFolder>{
        if (!searchingKey.isNullOrEmpty()){
            // The test is a case-insensitive substring match on displayName, so it must run after
            // decorateFolders has set that name. For example, "mai" keeps a folder named
            // "Maintenance" whose type is neither 1 nor 2.
            return folders.filter {  it.displayName.contains(searchingKey,true) }.toCollection(ArrayList())
        }
        // A null or empty key returns the input list unchanged.
        return folders
    }

    fun getSubFolders(folderId:String?, textSearch:String):List<KtFolder>{
          // A null folder id gives an empty list without running a query.
          if (folderId==null) return emptyList()
          val userId=SolreFenApplication.getInstance().projectIdOrDefault
          val folders= getDao()?.findByUserAndFolder(userId,folderId)
          return filterByName(decorateFolders(folders?: emptyList(), userId),textSearch)
    }
    fun getProjectFolders(projectId:String?, textSearch:String):List<KtFolder>{
        // A null project id gives an empty list without running a query.
        if (projectId==null) return emptyList()
        val userId=SolreFenApplication.getInstance().projectIdOrDefault
        val folders= getDao()?.findByUserAndProject(userId,projectId)
        return filterByName(decorateFolders(folders?: emptyList(), userId),textSearch)
    }

    override fun getDao(): FolderDao? = SolrefenDatabase.instance?.folderDao()

    /**
     * Follows the document's folder reference id and reloads that folder here, so the result is
     * null when the document, its folder reference or the stored folder is missing.
     */
    fun getFolderOfDocument(documentId: String): KtFolder? {
        return DocumentRepository().findById(documentId)
            ?.getFolder()
            ?.id
            ?.let {folderId ->  findById(folderId)}

    }

    @Throws(EntityException::class)
    fun getPhotoFolderId(projectId: String): String? {
        val userId = SolreFenApplication.getInstance().projectIdOrDefault
        // A found folder returns its id, or "" when that id is null; a missing DAO or no matching
        // row falls through to the exception.
        getDao()?.findByProjectAndUser(projectId, userId)?.let { folder ->
            return folder.id ?: ""
        }
        throw EntityException(
            EntityException.EntityErrorType.ENTITY_NOT_FOUND,
            "Could get photo Folder id of Project $projectId with User id $userId"
        )
    }

    /**
     * textSearch can be empty
     */
    fun getSubFoldersFiltered(folderId: String?, textSearch: String, filter: Int):List<KtFolder>{
        // Follows the same path as getSubFolders, with the filter value passed into the DAO query.
        if (folderId==null) return emptyList()
        val userId=SolreFenApplication.getInstance().projectIdOrDefault
        val folders= getDao()?.findByUserFolderFilter(userId,folderId,filter)
        return filterByName(decorateFolders(folders?: emptyList(), userId),textSearch)
    }

    /**
     * textSearch can be empty
     */
    fun getProjectFoldersFiltered(projectId: String?, textSearch: String, filter: Int):List<KtFolder>{
        // Follows the same path as getProjectFolders, with the filter value passed into the DAO
        // query.
        if (projectId==null) return emptyList()
        val userId=SolreFenApplication.getInstance().projectIdOrDefault
        val folders= getDao()?.findByUserProjectFilter(userId,projectId,filter)
        return filterByName(decorateFolders(folders?: emptyList(), userId),textSearch)
    }

    fun hasDocumentAccess(documentId: String, userId: String): Boolean {
        val folder = getFolderOfDocument(documentId)
        if (folder!=null){
            // A null folder id is counted under "", and a missing database or DAO counts as zero
            // invitations.
            val countVisibilities =
            SolrefenDatabase.instance?.folderVisibilityDao()?.countInvitations(
                folder.id?:"",
                userId
            )?:0
            // Access is granted when the folder is public or the user holds at least one
            // invitation row for it.
            return folder.isPublicValue() || countVisibilities>0
        }
        // A document whose folder cannot be resolved yields true.
        return true
    }

    override fun deleteByProject(projectId: String?){
        // A null id list from either lookup is treated as empty, so the deletes below receive no
        // ids.
        val folderIds=getEntityIdsByProject(projectId)?:emptyList()
        //delete folderVisibilities
        FolderVisibilityRepository().deleteByColumnIn(KtFolderVisibility.folderIdKey,folderIds)
        //delete documents
        val documentIds = DocumentRepository().getEntityIdsByColumnIn("folderId",folderIds)?: emptyList()
        // Document ids were collected on the line above before this delete, because versions and
        // pages are removed by document id and those ids could not be read back afterwards.
        DocumentRepository().deleteByColumnIn("folderId",folderIds)
        //delete versions
        VersionRepository().deleteByColumnIn(KtVersion.getDocumentIdKey(),documentIds)
        //delete pages
        PageRepository().deleteByColumnIn(KtPage.getDocumentIdKey(),documentIds)
        //delete folders
        super.deleteByProject(projectId)
    }
    override fun getLogTag(): String = "FolderRepositoryKt"
}
