package app.locale

import android.os.LocaleList
import java.util.Locale
import app.text.LockFactory

/**
 * Locale functionality provider for Android API levels 24+.
 *
 * LocaleListProvider implements the [LocaleProvider] interface for devices running Android API levels
 * 24 and above. It caches the last [LocaleList] instance and the [AppLocaleList] built from it, so the
 * [AppLocale] wrappers are only rebuilt when the system returns a different list instance.
 *
 * Key characteristics:
 * - Uses JavaLocaleWrapper to wrap Java Locale objects for platform abstraction
 * - Supports multiple locales through the LocaleList API
 * - Synchronizes cache access on a lock object
 *
 * Functions used in this provider:
 * - [LocaleList.getDefault] - Obtains the system's default locale list
 * - [Locale.forLanguageTag] - Converts a BCP 47 language tag string into a [Locale] instance
 *   (e.g., "en-US" -> Locale representing English as used in the United States)
 *
 * @see LocaleProvider
 * @see LegacyLocaleProvider
 * @see JavaLocaleWrapper
 */
class LocaleListProvider : LocaleProvider {

    private val lock = LockFactory.createLock()
    private var lastLocaleList: android.os.LocaleList? = null
    private var cachedLocales: AppLocaleList? = null

    override val locales: AppLocaleList
        get() {
            // The system list is read outside the lock so that only the cache check and update are
            // serialized.
            val currentLocaleList = android.os.LocaleList.getDefault()

            synchronized(lock) {
                val lastCache = cachedLocales
                // The cache is reused only for the very same list instance
                if (lastCache != null && currentLocaleList === lastLocaleList) {
                    return lastCache
                }

                // Order follows the system list, which keeps the preferred locale at index 0 for
                // AppLocale.current.
                val localesValue = buildList(currentLocaleList.size()) {
                    for (i in 0 until currentLocaleList.size()) {
                        add(AppLocale(JavaLocaleWrapper(currentLocaleList[i])))
                    }
                }

                val result = AppLocaleList(localesValue)

                // Both fields are written together under the lock so a reader never pairs a list
                // with a cache built from another list.
                lastLocaleList = currentLocaleList
                cachedLocales = result

                return result
            }
        }

    /**
     * Same tag resolution as the legacy provider, so tags resolve identically on every API level.
     */
    override fun localeFromTag(languageTag: String): PlatformLocale {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
