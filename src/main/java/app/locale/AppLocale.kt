package app.locale

/**
 * Represents a language/region locale in the application.
 *
 * AppLocale is a lightweight wrapper around a [PlatformLocale] that provides access to
 * the underlying locale and its language tag. Two AppLocale instances are considered equal if
 * they represent the same language tag.
 *
 * You can create an AppLocale either by passing a [PlatformLocale] instance or by providing a
 * language tag string directly, which is resolved through the [LocaleProvider].
 *
 * The companion object's [current] property retrieves the first system locale.
 *
 * @see JavaLocaleWrapper
 * @see LocaleProvider
 */
class AppLocale(val platformLocale: PlatformLocale) {

    /**
     * Resolving goes through the holder, so the first use of this constructor triggers provider
     * creation.
     */
    constructor(languageTag: String) : this(LocaleProviderHolder.provider.localeFromTag(languageTag))

    /**
     * The BCP 47 language tag as retrieved from the underlying [PlatformLocale].
     *
     * A language tag is a standardized string representation of a locale that includes the language
     * code, script, region, variant, and extensions. Examples: "en", "en-US", "zh-Hans-CN".
     */
    val languageTag: String
        get() = platformLocale.languageTag

    /**
     * Equality rests only on the language tag, so locales from different providers or wrappers
     * with the same tag compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is AppLocale) {
            return false
        }
        if (this === other) {
            return true
        }
        return languageTag == other.languageTag
    }

    /**
     * Hashes the same tag that equals compares, keeping equal locales in the same hash bucket.
     */
    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    /**
     * current reads index 0, so it depends on every provider returning at least one locale.
     */
    companion object {
        /**
         * Returns the current system locale.
         *
         * This is the first entry of the locale list returned by the [LocaleProvider].
         *
         * @return An [AppLocale] wrapping the current system locale.
         */
        val current: AppLocale
            get() = LocaleProviderHolder.provider.locales[0]
    }
}
