package app.locale

import java.util.Locale

/**
 * Standard Java [Locale] wrapped as a [PlatformLocale].
 *
 * @param javaLocale Underlying platform locale being exposed through [PlatformLocale] APIs.
 */
class JavaLocaleWrapper(
    val javaLocale: Locale
) : PlatformLocale {
    /**
     * The tag is recomputed from the wrapped locale on every read, so it is never cached here.
     */
    override val languageTag: String
        get() = javaLocale.toLanguageTag()
}
