/*
 * Resolves a locale from an optional custom code, falling back to the device default.
 */
package localization

import java.util.Locale

class LocaleBundle(
    val customLocaleCode: String? = null
) {
    val locale: Locale = customLocaleCode?.let { LocaleUtils.parseLocale(it) } ?: Locale.getDefault()
    /**
     * The tag keeps the custom code as given rather than the parsed locale's form.
     */
    val localeTag: String = customLocaleCode ?: locale.toString()
}
