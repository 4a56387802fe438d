/*
 * Wraps one private SharedPreferences file, chosen by context and name, and runs its opening and
 * each typed getter through ignoreDiskReadsStrictModeViolation, while the map view, key check and
 * editor call the underlying preferences directly.
 */
package com.pspdfkit.internal.preferences

import android.content.Context
import android.content.SharedPreferences
import com.pspdfkit.internal.utilities.ignoreDiskReadsStrictModeViolation

internal class Preferences(context: Context, name: String) {

    /**
     * MODE_PRIVATE limits the file to this app, and it is opened once, when the object is built.
     */
    val preferences: SharedPreferences = ignoreDiskReadsStrictModeViolation {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        ignoreDiskReadsStrictModeViolation {
            preferences.getBoolean(key, defaultValue)
        }

    fun getFloat(key: String, defaultValue: Float): Float =
        ignoreDiskReadsStrictModeViolation {
            preferences.getFloat(key, defaultValue)
        }

    fun getInt(key: String, defaultValue: Int): Int =
        ignoreDiskReadsStrictModeViolation {
            preferences.getInt(key, defaultValue)
        }

    fun getString(key: String, defaultValue: String?): String? =
        ignoreDiskReadsStrictModeViolation {
            preferences.getString(key, defaultValue)
        }

    val all: Map<String, *>
        get() = preferences.all

    fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * Changes made through the returned editor are saved only once commit or apply is called on
     * it.
     */
    fun edit(): SharedPreferences.Editor = preferences.edit()

}
