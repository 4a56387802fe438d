package app.locale

/**
 * Provides access to Android system locale information.
 *
 * LocaleProvider abstracts the retrieval of locale data from the Android device, regardless of the
 * API level. Different implementations are used depending on what the API provides.
 *
 * Implementations must:
 * - Provide all system locales via [locales]
 * - Support converting language tags (e.g., "en-US") to locale objects
 *
 * The returned locale objects are wrapped in [JavaLocaleWrapper], which implements the [PlatformLocale]
 * interface.
 *
 * @see JavaLocaleWrapper
 * @see PlatformLocale
 */
interface LocaleProvider {

    /** Returns all system locales in preferred order. */
    val locales: AppLocaleList

    /** Creates a locale from a BCP 47 language tag like "en-US". */
    fun localeFromTag(languageTag: String): PlatformLocale
}
