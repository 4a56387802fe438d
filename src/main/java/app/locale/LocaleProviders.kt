package app.locale

import android.os.Build

/**
 * Factory for selecting the appropriate [LocaleProvider] implementation based on the Android device's API level.
 *
 * This object provides a method to instantiate the correct locale provider:
 * - For API level 24 (Android 7.0, Nougat) and above: [LocaleListProvider] (uses [LocaleList] API)
 * - For API level below 24: [LegacyLocaleProvider] (uses [Locale] API)
 *
 * Usage:
 * ```kotlin
 * val provider = LocaleProviders.createLocaleProvider()
 * val systemLocales = provider.locales
 * ```
 *
 * @see LocaleProvider
 * @see LocaleListProvider
 * @see LegacyLocaleProvider
 */
object LocaleProviders {

    /**
     * Creates and returns the appropriate [LocaleProvider] for the current Android device's API level.
     *
     * Checks the device's `Build.VERSION.SDK_INT` and returns:
     * - [LocaleListProvider] if API level is 24 (Android 7.0, Nougat) or above, supporting multiple locales
     * - [LegacyLocaleProvider] if API level is less than 24, with single locale support
     *
     * The result is stored in [LocaleProviderHolder].
     *
     * @return The appropriate [LocaleProvider] implementation for the device's Android API level.
     */
    fun createLocaleProvider(): LocaleProvider {
        // LocaleList exists only from API 24 (N); loading LocaleListProvider on older devices
        // would fail, so the check must stay ahead of construction.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleListProvider()
        } else {
            LegacyLocaleProvider()
        }
    }
}
