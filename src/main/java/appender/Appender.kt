/*
 * Defines the named base type that every appender extends.
 */
package appender

import da.LogEvent

abstract class Appender(val name: String, private val config: Map<String, Any?>?) {

    abstract fun reconfigure(config: Map<String, Any?>?)
    abstract fun append(log: LogEvent)
}
