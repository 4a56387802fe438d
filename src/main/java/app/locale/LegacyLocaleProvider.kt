package app.locale

import java.util.Locale

/**
 * Locale functionality provider for Android API levels below 24.
 *
 * LegacyLocaleProvider implements the [LocaleProvider] interface for devices running Android
 * versions older than API level 24 (Android 7.0, Nougat). It uses the `java.util.Locale` class
 * instead of the `LocaleList` API (which was introduced in API level 24).
 *
 * Key characteristics:
 * - Uses JavaLocaleWrapper for locale representation
 * - The locale list always contains exactly one locale: the current default locale
 * - Does not cache locales (builds a fresh instance on each access)
 * - Resolves locales from language tag strings using `Locale.forLanguageTag()`
 *
 * Functions used in this provider:
 * - [Locale.getDefault] - Obtains the default locale of the JVM
 * - [Locale.forLanguageTag] - Converts a BCP 47 language tag string into a [Locale] instance
 *   (e.g., "en-US" -> Locale representing English as used in the United States)
 *
 * @see LocaleProvider
 * @see LocaleListProvider
 * @see JavaLocaleWrapper
 * @see java.util.Locale.getDefault
 * @see java.util.Locale.forLanguageTag
 */
class LegacyLocaleProvider : LocaleProvider {

    /**
     * A fresh single-entry list is built on every read, so index 0 always exists and always
     * reflects the current default locale.
     */
    override val locales: AppLocaleList
        get() = AppLocaleList(listOf(AppLocale(JavaLocaleWrapper(Locale.getDefault()))))

    /**
     * Locale.forLanguageTag does not reject malformed tags; the ill-formed part is dropped, so
     * this never throws for a bad tag.
     */
    override fun localeFromTag(languageTag: String): PlatformLocale {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
