/*
 * Turns string maps into JSON and back through a new Gson per call, with a TypeToken keeping the
 * map's generic type.
 */
package com.solrefen.solrefen.room.typeconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapConverter {
    fun toMap(value: String): Map<String, String> {
        val type = object : TypeToken<Map<String, String?>?>() {}.getType()
        return Gson().fromJson(value, type)
    }

    fun toJson(map: Map<String, String>?): String {
        return Gson().toJson(map)
    }
}
