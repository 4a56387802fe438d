package app.locale

/**
 * Singleton that holds a single instance of [LocaleProvider].
 *
 * The provider is created by [LocaleProviders.createLocaleProvider], which selects the
 * appropriate implementation based on the device's Android API level.
 *
 * Usage:
 * ```kotlin
 * val provider = LocaleProviderHolder.provider
 * val systemLocales = provider.locales
 * ```
 */
object LocaleProviderHolder {

    /**
     * Created once when the object is first touched; the API-level choice is fixed for the process
     * lifetime.
     */
    val provider = LocaleProviders.createLocaleProvider()
}
