/*
 * Maps a ForeignKey to its id string and wraps strings back; null stays null.
 */
package com.solrefen.solrefen.room.typeconverters

import app.model.ForeignKey

class ForeignKeyConverter {
    fun toForeignKey(value: String?): ForeignKey? {
        return value?.let { ForeignKey(it) }
    }

    fun fromForeignKey(ktForeignKey: ForeignKey?): String? {
        return ktForeignKey?.id
    }
}
