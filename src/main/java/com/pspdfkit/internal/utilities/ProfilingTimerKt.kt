/*
 * Walks the current thread's stack to find the first frame after the ProfilingTimer or
 * companion-object frames, so log messages can name their caller.
 */
@file:JvmName("ProfilingTimerKt")

package com.pspdfkit.internal.utilities

internal fun getCallingMethodName(): String {
  var found = false
  val stackTrace = Thread.currentThread().stackTrace
  for (i in stackTrace.indices) {
    val element = stackTrace[i]
    if (element.className == ProfilingTimer::class.java.name ||
        element.className.contains("\$Companion", ignoreCase = false)) {
      found = true
    } else if (found) {
      return element.toString()
    }
  }
  // Reached when no frame follows those frames.
  return ""
}
