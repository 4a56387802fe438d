package sync

import app.model.BaseEntity

/**
 * Base of the download handlers (`ktgethandlers`). A handler names the sync endpoint it reads
 * ("projectsync", "notesync", ...), how it is shown, and how a JSON page of that endpoint is turned
 * into entities.
 *
 * Handlers describe themselves in one of two equivalent forms, each mapped onto the other:
 * [syncKey] / [syncName], [title] / [displayName], [description] / [description],
 * [handlerName] / [handlerName], [isEssential] / [isIncremental] and [parseResponse] / [parseItems].
 * A handler overrides one member of each pair. The download engine ([com.solrefen.solrefen.sync.download.SyncServiceDownloader],
 * DownloadEntitiesAsyncTask) reads [apiName], [syncKey], [hasProjectId] and [parseEntities].
 */
abstract class AbstractSyncHandler {

    /** Key of the sync endpoint, for example "chaptersync". */
    open val syncKey: String
        get() = syncName()

    open fun syncName(): String = syncKey

    /** Name shown for this download. */
    open val title: String
        get() = displayName()

    open fun displayName(): String = title

    open val description: String
        get() = description()

    open fun description(): String = description

    /** Tag the handler logs under. */
    open val handlerName: String
        get() = handlerName()

    open fun handlerName(): String = handlerName

    /**
     * Essential (incremental) handlers download the data of one project: they are asked once per
     * synced project, with its id, from the timestamp saved for that project.
     */
    open val isEssential: Boolean
        get() = isIncremental()

    open fun isIncremental(): Boolean = isEssential

    /** Turns one page (a JSON array) into entities. */
    open fun parseResponse(response: String): List<BaseEntity> = parseItems(response).filterNotNull()

    open fun parseItems(json: String?): List<BaseEntity?> = parseResponse(json ?: "")

    /** The endpoint called for this download: GET `<apiName>?timestamp=...`. */
    val apiName: String
        get() = syncKey

    val endpoint: String
        get() = apiName

    fun hasProjectId(): Boolean = isEssential

    fun parseEntities(json: String?): List<BaseEntity> = parseItems(json).filterNotNull()
}
