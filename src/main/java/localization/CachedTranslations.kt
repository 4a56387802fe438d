/*
 * Serves translations from already loaded locale data by plain map lookups, giving null for
 * unknown keys, and reports the locale of the bundle it was built with.
 */
package localization

import java.util.Locale
import remote.LocaleData

class CachedTranslations(
    private val localeData: LocaleData,
    private val localeBundle: LocaleBundle
) : Translations {
    override fun getStringList(key: String): List<String>? {
        return localeData.stringLists[key]
    }

    override fun getString(key: String): String? {
        return localeData.strings[key]
    }

    override fun getPluralString(key: String, quantityName: String): String? {
        // Null if either the key or that quantity name is absent.
        return localeData.pluralStrings[key]?.get(quantityName)
    }

    override fun getLocale(): Locale {
        return localeBundle.locale
    }
}
