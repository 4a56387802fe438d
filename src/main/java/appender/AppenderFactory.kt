/*
 * Turns an appender type string into a new appender instance.
 */
package appender

object AppenderFactory {
    fun createAppender(
        type: String,
        name: String,
        config: Map<String, Any?>?
    ): Appender? {
        // Both cloud type strings build the same CloudAppender class, and an unknown type returns
        // null, so callers must check.
        return when (type) {
            "SLCloudAppender" -> CloudAppender(name, config)
            "SBCloudAppender" -> CloudAppender(name, config)
            "ConsoleAppender" -> ConsoleAppender(name, config)
            else -> null
        }

    }
}
