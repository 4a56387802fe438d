/*
 * Keeps projects in the local Room database and drives project creation through the web service.
 * Sync saves decide each incoming project's hasToBeSynced flag from the stored row before one bulk
 * insert, while createProject posts a new project, stores the server's copy, marks it for sync and
 * starts downloads. List screens get project summaries either from raw SQL assembled out of the
 * small clause helpers (loadProjects) or from a DAO query (observeProjects); both run on the IO
 * scheduler and deliver on the main thread. Meeting id lookups go through MeetingRepository,
 * trying a private meeting before the public one.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus
import com.solrefen.solrefen.room.models.projects.KtProject
import com.solrefen.solrefen.room.models.projects.KtProjectVisibility
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.ErrorParser
import com.solrefen.solrefen.utils.StringUtils
import com.solrefen.solrefen.utils.SyncErrorUtils
import app.room.dao.ProjectDao
import app.model.BaseEntity
import features.FeatureKeys
import io.reactivex.rxjava3.core.Single
import java.util.Date
import app.document.model.FolderEntry
import app.document.model.ShareOptions
import app.network.WebServiceManager
import observers.ResultObserver
import app.api.params.FolderDefaultsParams
import app.ui.attrs.PermissionManager
import app.permission.ItemPolicy
import androidx.sqlite.db.SimpleSQLiteQuery
import retrofit2.Response
import settings.AppSettings
import sorting.ProjectGroupBy
import app.intercom.SyncCoordinator
import schedulers.IoScheduler
import mainthread.SchedulerProvider

class ProjectRepository : BaseRepository<KtProject>() {
    /**
     * Each clause starts with a space so it can be appended straight after the WHERE filters. Null
     * or any other group adds no ORDER BY, leaving row order to SQLite; START_DATE puts the latest
     * start date first and breaks ties by name.
     */
    private fun orderByClause(projectGroup: ProjectGroupBy?): String {
        return when (projectGroup) {
            ProjectGroupBy.NAME -> " ORDER BY Project.name COLLATE NOCASE ASC"
            ProjectGroupBy.CODE -> " ORDER BY Project.code COLLATE NOCASE ASC"
            ProjectGroupBy.START_DATE -> " ORDER BY Project.startDate DESC, Project.name ASC"
            ProjectGroupBy.END_DATE -> " ORDER BY Project.endDate DESC, Project.name ASC"
            else -> ""
        }
    }

    /**
     * The false branch also matches NULL, so rows whose flag was never set count as not synced.
     */
    private fun syncFilterClause(hasToBeSynced: Boolean): String =
        if (hasToBeSynced) " AND Project.hasToBeSynced = 1" else " AND (Project.hasToBeSynced = 0 OR Project.hasToBeSynced IS NULL)"

    private fun activeFilterClause(isActive: Boolean): String =
        if (isActive) " AND Project.isActive = 1" else " AND Project.isActive = 0"

    /**
     * The clause has two placeholders, name then code, so the same pattern is added twice in that
     * order and must follow any argument added earlier in the query. For "ab" both arguments
     * become "%ab%"; an empty string gives "%%", which matches every non-null name or code.
     */
    private fun searchFilterClause(arguments: MutableList<Any>, searchText: String?): String {
        if (searchText == null) return ""
        arguments.add("%$searchText%")
        arguments.add("%$searchText%")
        return " AND (Project.name LIKE ? OR Project.code LIKE ?)"
    }

    /**
     * loadProjects answers through this; hasToBeSynced is passed back unchanged so the caller can
     * tell which filtered list a reply belongs to.
     */
    interface ProjectListener {
        fun onItemsLoaded(models: List<ShareOptions>, hasToBeSynced: Boolean?)
        fun onNoItems(hasToBeSynced: Boolean?)
    }

    override fun getEntityClass() = KtProject::class.java

    /**
     * Entities that are not KtProject are dropped by filterIsInstance and never saved.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val projects = entities.filterIsInstance<KtProject>()

        // A single project arriving in an empty table is synced by default
        var defaultSynced = false
        // Only a batch of exactly one project into an empty table gets the default; with two
        // projects into an empty table, both end up false.
        if (projects.size == 1) {
            val dao = getDao()
            if (dao != null && dao.getCount() == 0) {
                projects[0].hasToBeSynced = true
                defaultSynced = true
            }
        }

        // The loop overwrites hasToBeSynced with the stored row's flag; when no row exists it uses
        // the default set just above for a lone project in an empty table, otherwise false.
        for (project in projects) {
            // A null id is looked up as "", and a stored row's flag wins, so a sync choice already
            // on the device survives re-saving the same project.
            val existing = SolrefenDatabase.instance?.projectDao()?.findProjectById(project.id ?: "")
            project.hasToBeSynced = existing?.hasToBeSynced ?: defaultSynced
            // Inactive or deleted projects are forced to false whatever the stored row said.
            if (!project.isProjectActive() || project.isDeleted == true) {
                project.hasToBeSynced = false
            }

            // Visibilities are written for each project before the projects themselves are
            // inserted.
            project.visibilities?.let { visibilities ->
                saveVisibilities(visibilities)
            }
        }
        // The insert comes after the loop so every project goes in with its final flag.
        getDao()?.insertAll(projects)
    }

    fun createProject(projectName: String, projectCode: String, addProjectListener: CreateProjectListener?) {
        // The folder defaults are sent as freshly constructed, with nothing set on them here.
        val folderDefaults = FolderDefaultsParams()

        val project = KtProject().apply {
            initNewEntity(this)
            name = projectName
            code = projectCode
            isActive = true
        }

        // The new project is sent as a one-element JSON array, and the reply is parsed back as an
        // array too.
        val projects = arrayOf(project)
        val strJson = SolreFenApplication.getInstance().createGson().toJson(projects)

        WebServiceManager.getInstance().activeTokenService.createProject(folderDefaults, strJson)
            .subscribeOn(IoScheduler.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ResultObserver<Response<String>>(getLogTag() + "-- createNewProject()") {
                override fun onSuccess(response: Response<String>) {
                    super.onSuccess(response)
                    // Any status but 200, including other 2xx codes, counts as refused and goes to
                    // onRequestError with the parsed error code.
                    if (response.code() != 200) {
                        addProjectListener?.onRequestError(ErrorParser.parseErrorCode(response))
                        return
                    }

                    // Only the first project in the reply is used.
                    val baseArray = SolreFenApplication.getInstance()
                        .createGson().fromJson(response.body(), Array<KtProject>::class.java)
                    if (baseArray.isNotEmpty()) {
                        val baseNewModel = baseArray[0]
                        baseNewModel.hasToBeSynced = true
                        saveEntity(baseNewModel)
                        baseNewModel.visibilities?.let { visibilities ->
                            SolrefenDatabase.instance?.projectDao()?.insertProjectVisibilities(visibilities)
                        }
                        // setSyncFlag reloads the row just saved by id and updates it, so the flag
                        // is written a second time.
                        setSyncFlag(baseNewModel.id, true)
                        SyncCoordinator.getInstance().selectAndDownload(listOf(baseNewModel.id))
                        addProjectListener?.onProjectCreated(baseNewModel.id)
                    } else {
                        addProjectListener?.onError(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"))
                    }

                    // Runs whether or not the reply held a project, but not on a refused status,
                    // where the method has already returned.
                    SyncCoordinator.getInstance().startFullDownloadData(null)
                }

                // Request failures reach the listener as a generic message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    addProjectListener?.onError(ErrorParser.getGenericErrorMessage(e))
                }
            })
    }

    /**
     * False when the project is not stored or its flag is null.
     */
    fun isPrivateMeetingAvailable(projectId: String): Boolean {
        val project = findById(projectId)
        return project?.hideParticipantVisibility ?: false
    }

    /**
     * With MEETINGS_VIEW allowed for the project, the first visible meeting is returned only if
     * the ADD_POINT policy lets it be modified. Otherwise, or when no visible meeting exists
     * (logged as a warning), the public meeting is returned, and that lookup can itself throw
     * EntityException.
     */
    @Throws(EntityException::class)
    fun getPrivateMeetingId(projectId: String): String {
        if (PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW).isAllowed(projectId)) {
            // This application value is what goes in as the userId argument of
            // findPrivateMeetingId.
            val pId = SolreFenApplication.getInstance().projectIdOrDefault
            try {
                val privateId = findPrivateMeetingId(projectId, pId)
                if (PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT).canModify(privateId)) {
                    return privateId
                }
            } catch (e: EntityException) {
                ApiLogger.warn(getLogTag(), String.format("Could not find private Meeting id for project %s", projectId), e)
            }
        }
        return findPublicMeetingId(projectId)
    }

    @Throws(EntityException::class)
    fun findPrivateMeetingId(projectId: String?, userId: String?): String {
        val repository = MeetingRepository()
        val meetings = repository.getVisibleMeetings(projectId, userId, 0, "")
        if (meetings.isNotEmpty()) {
            return meetings[0].id ?: ""
        }
        throw EntityException(
            EntityException.EntityErrorType.ENTITY_NOT_FOUND,
            String.format("Could not get private Meeting of User %s on Project %s", userId, projectId)
        )
    }

    @Throws(EntityException::class)
    fun findPublicMeetingId(projectId: String?): String {
        val repository = MeetingRepository()
        val meetings = repository.getPublicMeetings(projectId, 0, "")
        if (meetings.isNotEmpty()) {
            return meetings[0].id ?: ""
        }
        throw EntityException(
            EntityException.EntityErrorType.ENTITY_NOT_FOUND,
            String.format("Could get public Meeting of Project %s", projectId)
        )
    }

    /**
     * Counted again on every read; nothing is cached.
     */
    val projectCount: Int
        get() = count()

    /**
     * Null when there is no database instance, which is why callers use safe calls and fall back
     * to empty results.
     */
    override fun getDao(): ProjectDao? = SolrefenDatabase.instance?.projectDao()

    @Throws(EntityException::class)
    fun getProjectStatus(projectId: String): KtNoteProjectStatus? {
        return NoteProjectStatusRepository().getDefaultStatus(projectId)
    }

    /**
     * tableName is written into the SQL text, so it must name a table with entityId, projectId and
     * meetingId columns; only userId and noteBaseId are bound, in that order. A row comes back
     * only if the user has a non-deleted visibility on an active, non-deleted project.
     */
    fun findNoteProject(noteBaseId: String?, userId: String?, tableName: String?): FolderEntry? {
        val query = "SELECT DISTINCT Project.entityId as projectId, $tableName.entityId as noteBaseId, $tableName.meetingId as meetingId FROM $tableName" +
            " INNER JOIN Project ON $tableName.projectId = Project.entityId" +
            " JOIN ProjectVisibility ON ProjectVisibility.projectId = Project.entityId AND ProjectVisibility.isDeleted = 0 AND ProjectVisibility.invitedUserId = ?" +
            " LEFT JOIN ProjectVisibility as ProjectVisibilityAuthor ON ProjectVisibilityAuthor.projectId = Project.entityId AND ProjectVisibilityAuthor.isDeleted = 0 AND ProjectVisibilityAuthor.isCreator = 1" +
            " LEFT JOIN ContactDetails as ContactDetailsAuthor ON ContactDetailsAuthor.projectId = Project.entityId AND ContactDetailsAuthor.userId = ProjectVisibilityAuthor.inviterUserId AND ContactDetailsAuthor.isDeleted = 0" +
            " WHERE Project.isDeleted = 0 AND $tableName.entityId = ? AND Project.isActive = 1 limit 1"

        val raw = SimpleSQLiteQuery(query, arrayOf(userId, noteBaseId))
        val result = getDao()?.findNoteReferenceByQuery(raw)
        if (result != null) {
            // The returned entry carries the table name as its tag, so the caller knows which
            // table it came from.
            result.tag = tableName
            return result
        }
        return null
    }

    /**
     * @see ProjectListener
     * @param hasToBeSynced - null means to get all items no matter if it has to be synced or not
     *                      true means only items that have to be synced
     *                      false means items that don't have to be synced
     */
    fun loadProjects(userId: String, searchText: String?, isActive: Boolean, projectGroup: ProjectGroupBy?, hasToBeSynced: Boolean?, callback: ProjectListener?) {
        val listParams = mutableListOf<Any>()
        val query = StringBuilder()
            .append("SELECT DISTINCT Project.entityId, Project.name, Project.code, Project.startDate, Project.hasToBeSynced ,")
            .append(" ContactDetailsAuthor.displayName as author, Project.logoUrl, Project.isActive, Project.lastOpenedDate")
            .append(" FROM Project")
            .append(" JOIN ProjectVisibility ON ProjectVisibility.projectId = Project.entityId AND ProjectVisibility.isDeleted = 0 AND ProjectVisibility.invitedUserId = ?")
            .append(" LEFT JOIN ProjectVisibility as ProjectVisibilityAuthor ON ProjectVisibilityAuthor.projectId = Project.entityId AND ProjectVisibilityAuthor.isDeleted = 0 AND ProjectVisibilityAuthor.isCreator = 1")
            .append(" LEFT JOIN ContactDetails as ContactDetailsAuthor ON ContactDetailsAuthor.projectId = Project.entityId AND ContactDetailsAuthor.userId = ProjectVisibilityAuthor.inviterUserId AND ContactDetailsAuthor.isDeleted = 0")
            .append(" WHERE Project.isDeleted = 0")

        // userId must be the first argument because the JOIN's placeholder comes before any search
        // placeholders.
        listParams.add(userId)
        query.append(activeFilterClause(isActive))
        hasToBeSynced?.let {
            query.append(syncFilterClause(it))
        }
        query.append(searchFilterClause(listParams, searchText))
            .append(orderByClause(projectGroup))

        val raw = SimpleSQLiteQuery(query.toString(), listParams.toTypedArray())
        // With no DAO, an empty list is emitted, so the callback receives onNoItems.
        var projectsSingle = getDao()?.findProjectSummariesByQuery(raw)?.map { projects ->
            for (project in projects) {
                // Runs on the IO thread as part of the Single: each summary is marked as a list
                // item, notify reflects the PROJECT_EDIT_NAME_CODE permission for its owner, and
                // isChecked mirrors isVisible.
                project.version = "TYPE_ITEM"
                project.notify = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_EDIT_NAME_CODE).isAllowed(project.owner)
                project.isChecked = project.isVisible
            }
            projects
        } ?: Single.just<List<ShareOptions>>(emptyList())

        projectsSingle
            .subscribeOn(IoScheduler.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ResultObserver<List<ShareOptions>>(getLogTag()) {
                override fun onSuccess(t: List<ShareOptions>) {
                    super.onSuccess(t)
                    if (t.isEmpty()) {
                        callback?.onNoItems(hasToBeSynced)
                    } else {
                        callback?.onItemsLoaded(t, hasToBeSynced)
                    }
                }

                // Errors are reported as onNoItems, so the callback cannot tell a failed query
                // from an empty one.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback?.onNoItems(hasToBeSynced)
                }
            })
    }

    /**
     * Unlike loadProjects, a null hasToBeSynced is sent to the DAO as 0, the same value false
     * gives, while the emitted Pair still carries the original null. A null search becomes "", and
     * a null group becomes order index 0.
     */
    fun observeProjects(
        userId: String,
        searchText: String?,
        isActive: Boolean,
        projectGroup: ProjectGroupBy?,
        hasToBeSynced: Boolean?,
        observer: ResultObserver<Pair<List<ShareOptions>, Boolean?>>
    ) {
        val dao = getDao()
        (getDao()?.searchProjects(
            userId = userId,
            isActive = SyncErrorUtils.booleanToInt(isActive),
            hasToBeSynced = hasToBeSynced?.let { SyncErrorUtils.booleanToInt(it) } ?: 0,
            searchText = searchText ?: "",
            orderBy = projectGroup?.menuIndex ?: 0,
            type = "TYPE_ITEM"
        )?.map { projects -> Pair(projects, hasToBeSynced) } ?: Single.just(Pair(emptyList(), hasToBeSynced)))
            .subscribeOn(IoScheduler.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(observer)
    }

    /** Whether the project is chosen to be synced to the device; false for an unknown project. */
    fun isSyncedProject(projectId: String?): Boolean {
        return findById(projectId)?.isHasToBeSynced() ?: false
    }

    /**
     * Null for a null or empty logo name. For project "p1" and logo "a.png" the result is
     * serverUrl followed by "projectimages/logo/p1/a.png?projectId=p1".
     */
    fun getProjectLogoUrl(projectId: String?, logoUrl: String?): String? {
        if (StringUtils.isNullOrEmpty(logoUrl)) return null
        return AppSettings.getInstance().serverUrl + String.format(
            "projectimages/logo/%s/%s?projectId=%s",
            projectId,
            logoUrl,
            projectId
        )
    }

    /**
     * Collects project ids, not names, from getAllProjects; a null id adds "".
     */
    fun getProjectNames(): List<String> {
        val names = mutableListOf<String>()
        val projects = getAllProjects()
        for (project in projects) {
            names.add(project.id ?: "")
        }
        return names
    }

    /**
     * Returns whatever the DAO's getUnsyncedProjects query gives, or an empty list without a
     * database.
     */
    fun getAllProjects(): List<KtProject> {
        return getDao()?.getUnsyncedProjects() ?: emptyList()
    }

    /**
     * "" means no project is selected or there is no database.
     */
    fun getCurrentProjectId(): String {
        val currentProjectId = getDao()?.getSelectedProjectId()
        return currentProjectId ?: ""
    }

    fun clearCache() {
        getDao()?.clearSelection()
    }

    /**
     * The old selection is cleared first so it is not left set alongside the new one.
     */
    fun selectProject(projectId: String) {
        clearCache()
        getDao()?.selectProject(projectId)
    }

    /**
     * Null entries are dropped before the insert.
     */
    fun saveVisibilities(visibilityList: List<KtProjectVisibility?>) {
        getDao()?.insertProjectVisibilities(visibilityList.filterNotNull())
    }

    /**
     * Loads the stored row and writes only the flag onto it, so unsaved changes held in other
     * copies of the project are not included.
     */
    fun setSyncFlag(projectId: String?, hasToBeSynced: Boolean) {
        val project = findById(projectId)
        project?.hasToBeSynced = hasToBeSynced
        updateEntity(project)
    }

    /**
     * Nothing runs until the Single is subscribed; it emits true once the change has been
     * recorded, and lookup errors pass through.
     */
    fun updateLastOpenDate(projectId: String?): Single<Boolean> {
        return findByIdRx(projectId).flatMap { project ->
            project.lastOpenedDate = Date()
            Single.fromCallable { recordEntityChange(project) }.map { true }
        }
    }

    /**
     * Stamps lastSyncDate, not lastOpenedDate, and saves synchronously on the caller's thread; an
     * unknown id does nothing.
     */
    fun markProjectOpened(projectId: String?) {
        val project = findById(projectId)
        if (project != null) {
            project.lastSyncDate = Date()
            saveEntity(project)
        }
    }

    /**
     * Subscribes itself on the IO scheduler and returns nothing, so the caller cannot observe when
     * the update finishes.
     */
    fun updateLogo(projectId: String, uploadedLogoName: String) {
        findByIdRx(projectId).flatMap { project ->
            project.logoUrl = uploadedLogoName
            updateEntityRx(project).andThen(Single.just(projectId))
        }.subscribeOn(IoScheduler.io()).subscribe()
    }

    /**
     * The lookup and renaming run on IO, but recordEntityChange then runs in onSuccess on the main
     * thread.
     */
    fun renameProject(projectId: String, projectName: String, projectCode: String) {
        findByIdRx(projectId).map { project ->
            project.name = projectName
            project.code = projectCode
            project
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ResultObserver<KtProject>() {
                override fun onSuccess(t: KtProject) {
                    super.onSuccess(t)
                    recordEntityChange(t)
                }
            })
    }

    /**
     * Used both as the observers' log tag and for the private-meeting warning.
     */
    override fun getLogTag() = "ProjectRepositoryKt"

    /** What createProject tells its caller. */
    interface CreateProjectListener {
        /**
         * Receives the id of the server's copy after it has been saved and marked for sync.
         */
        fun onProjectCreated(projectId: String?)

        /** The server refused the project; errorCode is its error code. */
        fun onRequestError(errorCode: String?)

        /**
         * Receives a generic message for request failures, or the UNEXPECTED_ERROR message when
         * the reply holds no project.
         */
        fun onError(message: String?)
    }
}
