/*
 * Loads translations for the current locale from a local cache and refreshes them from a remote
 * API, publishing results through the shared holder in LocaleStore. Construction queues a cache
 * load at once and registers a receiver for system locale changes, which rebuilds the bundle,
 * queues a new cache load and requests a remote update. Fetch results are posted to the main
 * thread, where a success replaces the holder's repository future with completed translations and
 * records the last-modified value. Loads and fetches derive the same cache key from distribution,
 * environment and locale tag.
 */
package localization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import remote.ApiResult
import remote.LocaleApi
import remote.LocaleCache
import remote.LocalePrefs

class LocalizationManager(
    context: Context,
    private val distribution: String,
    private val environment: String
) {
    /**
     * Remote fetch results are posted through this handler onto the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each executor runs its tasks one at a time in submission order, and keeping loads apart from
     * fetches means a slow fetch cannot hold up a cache load.
     */
    private val repositoryExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val updateExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val preferences: LocalePrefs = LocalePrefs(context)
    private val cache: LocaleCache = LocaleCache(context)
    private val api: LocaleApi = LocaleApi(distribution, environment, cache)
    private val deviceId: String = LocaleUtils.deviceId(context)

    /**
     * When set, this replaces the device id in fetch requests.
     */
    var customUserId: String? = null
    var buildNumber: Int? = null

    init {
        scheduleRepositoryLoad()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LocaleUtils.log("Locale changed: ${Locale.getDefault()}")
                // Keeps any custom code but builds a new bundle so that, without one, locale and
                // tag are re-read from the new system default.
                LocaleStore.holder().localeBundle = LocaleBundle(LocaleStore.holder().localeBundle.customLocaleCode)
                scheduleRepositoryLoad()
                requestUpdate()
            }
        }, IntentFilter().apply { addAction(Intent.ACTION_LOCALE_CHANGED) })
    }

    /**
     * One key per distribution, environment and locale combination, used both for the cache entry
     * and the last-modified record.
     */
    private fun buildCacheKey(localeCode: String): String {
        return LocaleUtils.hash("$distribution-$environment-$localeCode")
    }

    /**
     * The bundle and key are captured now, so a later locale change cannot alter this load;
     * storing the future right away makes getRepository wait for it.
     */
    private fun scheduleRepositoryLoad() {
        val localeBundle = LocaleStore.holder().localeBundle
        val localeHash = buildCacheKey(localeBundle.localeTag)
        val future = repositoryExecutor.submit(Callable {
            createRepository(this@LocalizationManager, localeHash, localeBundle)
        })
        LocaleStore.holder().repositoryFuture = future
    }

    /**
     * The callback, if any, travels with the bundle and key computed at request time.
     */
    fun requestUpdate(callback: LoadCallback? = null) {
        val localeBundle = LocaleStore.holder().localeBundle
        val localeHash = buildCacheKey(localeBundle.localeTag)
        updateExecutor.submit(FetchTask(this, localeBundle, localeHash, callback))
    }

    companion object {
        fun createRepository(
            manager: LocalizationManager,
            localeHash: String,
            localeBundle: LocaleBundle
        ): Translations? {
            // A cache miss yields null, so getRepository returns null for this load.
            val localeData = manager.cache.load(localeHash) ?: return null
            return CachedTranslations(localeData, localeBundle)
        }

        fun requestRemoteUpdate(
            manager: LocalizationManager,
            localeBundle: LocaleBundle,
            localeHash: String,
            callback: LoadCallback?
        ) {
            // The last-modified value recorded for this key is sent along, and customUserId takes
            // precedence over the device id.
            val apiResult = manager.api.fetch(
                localeBundle.localeTag,
                localeHash,
                manager.preferences.clientId(),
                "3.0.6",
                manager.preferences.sessionToken(),
                manager.preferences.lastModifiedFor(localeHash),
                manager.customUserId ?: manager.deviceId,
                manager.buildNumber
            )
            manager.mainHandler.post(PostResultTask(apiResult, localeBundle, manager, localeHash, callback))
        }

        fun handleUpdateResult(
            apiResult: ApiResult,
            localeBundle: LocaleBundle,
            manager: LocalizationManager,
            localeHash: String,
            callback: LoadCallback?
        ) {
            // Only a success changes state; NotModified and Failure just notify the callback and
            // leave the holder and preferences untouched.
            when (apiResult) {
                is ApiResult.Success -> {
                    val translations = CachedTranslations(apiResult.data, localeBundle)
                    // Replace the pending repository with an already completed one
                    LocaleStore.holder().repositoryFuture = ResultEvent(translations)
                    // Saved and committed before the callback runs, so a request made from the
                    // callback sends the new value.
                    manager.preferences.saveLastModified(localeHash, apiResult.lastModified)
                    manager.preferences.commit()
                    callback?.onResult(true)
                }
                is ApiResult.NotModified -> {
                    callback?.onResult(false)
                }
                is ApiResult.Failure -> {
                    callback?.onFailure()
                }
            }
        }
    }
}
