/*
 * Converts dates to epoch-millisecond Longs and back, passing null through.
 */
package com.solrefen.solrefen.room.typeconverters

import java.util.Date

class DateConverter {
    fun toTimestamp(date: Date?): Long? = date?.time

    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
