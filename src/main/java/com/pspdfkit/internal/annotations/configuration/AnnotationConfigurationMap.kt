/*
 * Stores configuration values in a hash map keyed by AnnotationConfigurationKey identity and
 * returns each value cast to its key's type on lookup.
 */
package com.pspdfkit.internal.annotations.configuration

import java.util.HashMap

internal class AnnotationConfigurationMap {

    private val properties = HashMap<AnnotationConfigurationKey<*>, Any>()

    fun <T> put(key: AnnotationConfigurationKey<T>, value: T) = apply {
        properties[key] = value as Any
    }

    fun <T> get(key: AnnotationConfigurationKey<T>): T? = properties[key]?.let { key.cast(it) }

    /**
     * Falls back to defaultValue only when the key is absent.
     */
    fun <T> get(key: AnnotationConfigurationKey<T>, defaultValue: T): T {
        return properties[key]?.let { key.cast(it) } ?: defaultValue
    }
}
