package com.pspdfkit.internal.utilities

import com.pspdfkit.utils.PdfLog
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * This class is used to log the elapsed time in order to profile performance. It is meant for internal use only.
 * @param message an optional message, that will be put before the value of the timer when logged.
 */
class ProfilingTimer(val message: String? = null) {
  private val start = System.nanoTime()
  private var lastIntervalStart = start

  private fun createMessage(message: String?): String {
    // If a message was set when creating the timer and another is set when logging the time.
    val messageComplete = StringBuilder()
    val finalMessage = message ?: getCallingMethodName()
    if (this.message != null) {
      messageComplete.append(this.message).append(" - ")
    }
    messageComplete.append(finalMessage)

    return messageComplete.toString()
  }

  private fun formatDuration(duration: Long): String {
    return String.format(Locale.US, "%.2f", duration / NANOSECOND_IN_ONE_MILLISECOND.toFloat())
  }

  companion object {
    private const val NANOSECOND_IN_ONE_MILLISECOND: Int = 1000000
    private const val LOG_TAG = "PSPDF.ProfilingTimer"

    /**
     * Run a runnable, and return the return value of the run method.
     * Also logs the time it took to run the runnable, with VERBOSE priority.
     * @param callable The runnable to run.
     * @param <T> The return type of the call() method.
     * @return the return value of the call() method of the callable parameter.
     */
    @JvmStatic
    fun <T> logTime(callable: Callable<T>): T {
      val timer = ProfilingTimer()
      val returnValue = callable.call()

      timer.logInterval()
      return returnValue
    }
  }

  /**
   * Log the elapsed time between the ProfilingTimer creation and the call to this method.
   * @param message an optional message, that will be appended to the value of the timer when logged.
   */
  @JvmOverloads
  fun logTime(message: String? = null) {
    val endTime = System.nanoTime() - start
    PdfLog.i(LOG_TAG, createMessage(message) + ": " + formatDuration(endTime)
      + " ms (since start)")
  }

  /**
   * Log the elapsed time between the ProfilingTimer creation(or the last log...Interval() method call) and the call to this method.
   * @param message an optional message, that will be appended to the value of the timer when logged.
   */
  @JvmOverloads
  fun logInterval(message: String? = null) {
    val endTime = System.nanoTime() - lastIntervalStart
    PdfLog.v(LOG_TAG, createMessage(message) + ": " + formatDuration(endTime) + "")
    lastIntervalStart = System.nanoTime()
  }

    /**
     * Runs a runnable, and logs the elapsed time, with VERBOSE priority.
     * @param callable The runnable to run.
     * @param message An optional message.
     * @param <T> The return type of the call() method.
     * @return the return value of the call() method of the callable parameter.
     */
  @JvmOverloads
  fun <T> logInterval(callable: Callable<T>, message: String? = null): T {
    val returnValue = callable.run {
      call()
    }

    logInterval(message)

    return returnValue
  }
}
