/*
 * Provides helpers for reading Cursor values that may be null, a touch listener that fires only
 * after a long hold, and user-facing text for upload errors. messageForProject narrows a list of
 * UploadError to one project and category and picks one at random. When that error wraps a
 * NetworkingException, it hands it to getLocalizedErrorText. getErrorAdvice and
 * getErrorDescription take the same exception and choose text by the same rule: a non-empty
 * errorTag or a null errorCode selects the tag table, otherwise the errorCode table is used.
 * Values that match no table entry fall back to a generic message.
 */
package com.solrefen.solrefen.utils

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.upload.DownloadCategory
import app.upload.UploadError
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.sync.exceptions.NetworkingException

object SyncErrorUtils {

    fun booleanToInt(value: Boolean): Int {
        return if (value) 1 else 0
    }

    /**
     * Returns null for a SQL NULL value and also for any exception, including the
     * IllegalArgumentException that getColumnIndexOrThrow raises for a missing column. Callers
     * therefore cannot tell a missing column from an empty value.
     */
    fun getLongOrNull(cursor: Cursor, columnName: String): Long? {
        return try {
            val index = cursor.getColumnIndexOrThrow(columnName)
            if (cursor.isNull(index)) {
                null
            } else {
                cursor.getLong(index)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Follows the same null rules as getLongOrNull, but reads the value with getInt.
     */
    fun getIntOrNull(cursor: Cursor, columnName: String): Int? {
        return try {
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)
            if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Follows the same null rules as getLongOrNull, but reads the value as text with getString.
     */
    fun getStringOrNull(cursor: Cursor, columnName: String): String? {
        return try {
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)

            if (cursor.isNull(columnIndex)) null
            else cursor.getString(columnIndex)

        } catch (_: Exception) {
            null
        }
    }

    /**
     * Replaces any touch listener already set on the view; after this, the view also runs
     * performClick each time the finger lifts.
     */
    fun setHoldTouchListener(view: View, listener: () -> Unit) {
        view.setOnTouchListener(HoldTouchListener(listener))
    }


    /**
     * Each instance has its own handler, so its pending callbacks belong to that instance only.
     */
    class HoldTouchListener(private val listener: () -> Unit) : View.OnTouchListener {

        /**
         * The handler posts to the main looper, so the listener runs on the UI thread whatever
         * thread created this object.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * The listener fires only if no UP or CANCEL event arrives within this delay.
         */
        private val holdDelayMillis = 5000L // 5 seconds

        private fun invokeListener(listener: () -> Unit) {
            listener()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when {
                // Each DOWN event schedules the listener. Moving the finger does not cancel it;
                // only UP or CANCEL does.
                event?.action == MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed({ invokeListener(listener) }, holdDelayMillis)
                }

                // performClick runs on every release, even after the hold listener has already
                // fired. All pending posts on this handler are then dropped, so a short tap never
                // triggers the listener.
                event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                    v?.performClick()
                    handler.removeCallbacksAndMessages(null)
                }
            }

            // Returning true for DOWN makes the view deliver the later UP and CANCEL events to
            // this listener.
            return true // Consume touch event
        }
    }

    fun messageForProject(
        items: List<UploadError>?,
        category: DownloadCategory,
        projectId: String
    ): String {

        // A null list gives the unknown-error text rather than an empty string.
        if (items == null)
            return SolreFenApplication.getInstance().getString(R.string.sync_err_unknown_error)

        // The category must match exactly, while project ids are compared ignoring case.
        val filteredItems = items.filter {
            it.syncCategory == category && it.projectId.equals(projectId, ignoreCase = true)
        }

        if (filteredItems.isNotEmpty()) {

            // When several errors match, one is chosen at random, so repeated calls on the same
            // list can return different messages.
            val randomObject: UploadError =
                filteredItems.random()
            val exception: Throwable? = randomObject.let {
                it.exception
            }
            if (exception != null) {
                // An empty filtered list, a null exception or an exception that is not a
                // NetworkingException all fall through to the unknown-error text below.
                if (exception is NetworkingException) {
                    val errorMsgResId = getLocalizedErrorText(exception)
                    return errorMsgResId
                }
            }
        }
        return SolreFenApplication.getInstance().getString(R.string.sync_err_unknown_error)
    }

    /**
     * The tag branch is taken when errorTag is non-empty or errorCode is null, so a set tag wins
     * over any code. When both are empty or null, the tag branch reaches else and returns the
     * unknown-error text. Example: a null tag with code SSL_ERROR gives the bad-network text, and
     * tags 404 and 410 share one string.
     */
    fun getLocalizedErrorText(exception: NetworkingException): String {
        return if (
            !exception.errorTag.isNullOrEmpty() ||
            exception.errorCode == null
        ) {
            when (exception.errorTag) {
                "401" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_401)

                "403" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_403)

                "404" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_404_410)

                "410" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_404_410)

                "500" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_500)

                "503" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_503)

                else -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_unknown_error)
            }
        } else {
            // NETWORK_IS_OFF and SYNC_PAUSED each have their own string. The DNS, IO, SSL, runtime
            // and timeout codes share the bad-network string, while the database, parsing, unknown
            // and unlisted codes share the internal-error string.
            when (exception.errorCode) {
                "NETWORK_IS_OFF" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_internet_network_off)

                "SYNC_PAUSED" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_synchronisation_paused)

                "DNS_ERROR" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_bad_network_error)

                "DATABASE_NOT_READY" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_internal_application_error)

                "CALL_EXECUTE_IO_EXCEPTION" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_bad_network_error)

                "SSL_ERROR" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_bad_network_error)

                "CALL_EXECUTE_RUNTIME_EXCEPTION" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_bad_network_error)

                "TIMEOUT_ERROR" ->
                    SolreFenApplication.getInstance()
                        .getString(R.string.sync_err_bad_network_error)

                "JSON_PARSING_ERROR" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_internal_application_error)

                "UNKNOWN_ERROR" -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_internal_application_error)

                else -> SolreFenApplication.getInstance()
                    .getString(R.string.sync_err_internal_application_error)
            }
        }
    }

    /**
     * Returns fixed English advice strings rather than string resources, and picks a branch by the
     * same rule as getLocalizedErrorText.
     */
    fun getErrorAdvice(exception: NetworkingException): String {
        // Shared by the database, parsing, unknown and unlisted codes.
        val fallback = "Please try to resynchronise the project a few times and if the problem persist, please contact Cobaltworks Support."
        return if (
            !exception.errorTag.isNullOrEmpty() ||
            exception.errorCode == null
        ) when (exception.errorTag) {
            "401" -> "Please try to sign-out from the application and re-login again."
            "403" -> "Try to resynchronise the project a few times. If the issue persist try to re-login again else contact Cobaltworks Support."
            "404" -> "Please check the internet connection on your device and try resynchronising the project again. Else contact Cobaltworks Support."
            "410" -> "Please check the internet connection on your device and try resynchronising the project again. Else contact Cobaltworks Support."
            "500" -> "Try to resynchronise the project a few times in a minute interval. If the issue persist contact Cobaltworks Support."
            "503" -> "Try to resynchronise the project a few times in a minute interval. If the issue persist contact Cobaltworks Support."
            else -> {
                // For an unlisted tag, or when both the tag and the code are absent, a non-empty
                // serverMessage from the exception is returned instead of the generic text.
                if (exception.serverMessage.isNullOrEmpty()) {
                    "Try to resynchronise the project a few times in a minute interval. If the issue persist contact Cobaltworks Support."
                } else {
                    exception.serverMessage
                }
            }
        }
        else when (exception.errorCode) {
            "NETWORK_IS_OFF" -> "Please check you internet connectivity."
            "SYNC_PAUSED" -> "Please reactivate the synchronization"
            "DNS_ERROR" -> "Please check if you have a stable internet connection and try syncing again."
            "DATABASE_NOT_READY" -> fallback
            "CALL_EXECUTE_IO_EXCEPTION" -> "Please check if you have a stable internet connection and try syncing again."
            "SSL_ERROR" -> "Please check if you have a stable internet connection and try syncing again."
            "CALL_EXECUTE_RUNTIME_EXCEPTION" -> "Please check if you have a stable internet connection and try syncing again."
            "TIMEOUT_ERROR" -> "Please check if you have a stable internet connection and try syncing again."
            "JSON_PARSING_ERROR" -> fallback
            "UNKNOWN_ERROR" -> fallback
            else -> fallback
        }
    }

    /**
     * Describes the cause as fixed English text rather than string resources, and picks a branch
     * by the same rule as getLocalizedErrorText.
     */
    fun getErrorDescription(exception: NetworkingException): String {
        return if (
            !exception.errorTag.isNullOrEmpty() ||
            exception.errorCode == null
        ) {
            when (exception.errorTag) {
                "401" -> "Your login session is unauthorized."
                "403" -> "Problem in authorizing with the server."
                "404" -> "Application fails to connect with the server, may be due to internet connection or some issue on server side. "
                "410" -> "Application fails to connect with the server, may be due to internet connection or some issue on server side. "
                "500" -> "There is some error on the server while processing this request."
                "503" -> "The server seems to be down."
                else -> {
                    // An unlisted or absent tag returns the server's message when there is one,
                    // otherwise a generic unknown-error sentence.
                    if (exception.serverMessage.isNullOrEmpty()) {
                        "There is some unknown error while processing this request."
                    } else {
                        exception.serverMessage
                    }
                }
            }
        } else {
            // The code mapping mirrors getLocalizedErrorText: connection-type codes share one
            // sentence, and the database, parsing, unknown and unlisted codes share another.
            when (exception.errorCode) {
                "NETWORK_IS_OFF" -> "Your internet connection seems off."
                "SYNC_PAUSED" -> "Sitefolio synchronisation is paused."
                "DNS_ERROR" -> "There seems to be some issues with the device internet connection."
                "DATABASE_NOT_READY" -> "There was some internal error in the application."
                "CALL_EXECUTE_IO_EXCEPTION" -> "There seems to be some issues with the device internet connection."
                "SSL_ERROR" -> "There seems to be some issues with the device internet connection."
                "CALL_EXECUTE_RUNTIME_EXCEPTION" -> "There seems to be some issues with the device internet connection."
                "TIMEOUT_ERROR" -> "There seems to be some issues with the device internet connection."
                "JSON_PARSING_ERROR" -> "There was some internal error in the application."
                "UNKNOWN_ERROR" -> "There was some internal error in the application."
                else -> "There was some internal error in the application."
            }
        }
    }
}
