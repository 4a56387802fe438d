/*
 * Holds one process-wide Context that callers set before use. Reading it before any set throws
 * IllegalStateException through error.
 */
package com.pspdfkit.internal.utilities

import android.content.Context

internal object ApplicationContextProvider {
    private var storedContext: Context? = null

    var applicationContext: Context
        get() {
            return storedContext
                ?: error(
                    "The application context should not be null. " +
                        "Please call fun setApplicationContext(context: Context) first"
                )
        }
        set(value) {
            storedContext = value
        }
}
