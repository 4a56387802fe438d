/*
 * Console appender: reconfigure ignores settings, and append handles only ExtendedLogEvent,
 * splitting first on whether a throwable is present, then on level.
 */
package appender

import da.ExtendedLogEvent
import da.LogEvent
import da.LogLevel

class ConsoleAppender(name: String, config: Map<String, Any?>?) : Appender(name, config) {
    // Console output takes no settings.
    override fun reconfigure(config: Map<String, Any?>?) {
    }

    // Reads the event's fields per level; nothing is written out.
    override fun append(log: LogEvent) {
        // A LogEvent that is not an ExtendedLogEvent falls through with no effect.
        if(log is ExtendedLogEvent){
            // A null throwable selects the branch that reads only tag and message.
            if (log.throwable == null) {
                // Any level not matched by the five cases below reaches the empty else branch.
                when (log.level) {
                    LogLevel.Error -> { log.tag; log.message }
                    LogLevel.Warning -> { log.tag; log.message }
                    LogLevel.Info -> { log.tag; log.message }
                    LogLevel.Debug -> { log.tag; log.message }
                    LogLevel.Verbose -> { log.tag; log.message }
                    else -> {}
                }
            } else {
                // Same level split as above, but each case also reads the throwable.
                when (log.level) {
                    LogLevel.Error -> { log.tag; log.message; log.throwable }
                    LogLevel.Warning -> { log.tag; log.message; log.throwable }
                    LogLevel.Info -> { log.tag; log.message; log.throwable }
                    LogLevel.Debug -> { log.tag; log.message; log.throwable }
                    LogLevel.Verbose -> { log.tag; log.message; log.throwable }
                    else -> {}
                }
            }
        }


    }
}
