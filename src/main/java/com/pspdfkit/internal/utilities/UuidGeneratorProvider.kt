package com.pspdfkit.internal.utilities

import androidx.annotation.RestrictTo
import kotlin.jvm.JvmStatic

/**
 * Provides implementations of [UuidGenerator] that can be used across the library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object UuidGeneratorProvider {
    /**
     * UuidGenerator that is used for generating unique uuids used by the library. This is set in the library
     * with the [RandomUuidGenerator] implementation, but can be overridden by the host application.
     */
    private var uuidGenerator: UuidGenerator? = null

    /**
     * Lazily creates a RandomUuidGenerator the first time if none was set.
     */
    @JvmStatic
    @Synchronized
    fun getUuidGenerator(): UuidGenerator {
        if (uuidGenerator == null) {
            uuidGenerator = RandomUuidGenerator()
        }
        return uuidGenerator!!
    }

    /**
     * Not synchronized like the getter, so concurrent set and get calls can race.
     */
    @JvmStatic
    fun setUuidGenerator(generator: UuidGenerator) {
        uuidGenerator = generator
    }
}
