/*
 * Makes Gson skip every field named primaryKey in any class it handles, while never excluding a
 * whole class.
 */
package com.solrefen.solrefen.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class PrimaryKeyExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes?): Boolean {
        return f?.name == "primaryKey"
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
