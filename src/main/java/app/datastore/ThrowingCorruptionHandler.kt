/*
 * Treats stored-data corruption as fatal by rethrowing the same exception unchanged.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
