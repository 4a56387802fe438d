/*
 * Holds the current locale bundle and a pending translations load; getRepository blocks until that
 * load completes.
 */
package localization

import java.util.concurrent.Future

class BundleHolder {
    var repositoryFuture: Future<Translations?>? = null
    var localeBundle: LocaleBundle = LocaleBundle()

    fun getRepository(): Translations? {
        return repositoryFuture?.get()
    }
}
