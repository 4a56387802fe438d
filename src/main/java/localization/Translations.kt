/*
 * Read-only lookup of localized strings, string lists and plural forms, each nullable when
 * missing.
 */
package localization

import java.util.Locale

interface Translations {
    fun getStringList(key: String): List<String>?
    fun getString(key: String): String?
    fun getPluralString(key: String, quantityName: String): String?
    fun getLocale(): Locale
}
