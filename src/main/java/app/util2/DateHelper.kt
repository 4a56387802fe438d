/*
 * Parses and formats dates through one shared US-locale pattern with milliseconds and a numeric
 * zone offset.
 */
package app.util2

import com.solrefen.solrefen.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    /**
     * Any parse failure is logged and returns null instead of throwing.
     */
    fun parseDate(string: String): Date? = try {
        sDateFormat.parse(string)
    } catch (e: Exception) {
        Logger.error(className, "error in the parse", e)
        null
    }
}

private val className = DateHelper::class.java.simpleName

private val sDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

fun Date.format() = sDateFormat.format(this)
