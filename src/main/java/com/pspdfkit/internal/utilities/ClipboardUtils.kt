package com.pspdfkit.internal.utilities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pspdfkit.utils.PdfLog

object ClipboardUtils {
    private val LOG_TAG = "PSPDF.ClipboardUtils"

    /**
     * Copies the specified data to clipboard.
     *
     * @param data The clipboard data to set.
     * @param context Optional context whose specifics should be taken into account while attempting to access the clip board.
     * @param successToast String resource of the toast shown on success, or 0 for none.
     * @param failToast String resource of the toast shown on failure, or 0 for none.
     * @param toastDuration Duration of the shown toast.
     * @return The result of set operation.
     */
    @JvmStatic
    @JvmOverloads
    fun setClipboardData(
        data: ClipData,
        context: Context? = null,
        @StringRes successToast: Int = 0,
        @StringRes failToast: Int = 0,
        toastDuration: Int = Toast.LENGTH_SHORT
    ): Boolean {
        // Stays false if the clipboard service is missing or setting the clip throws.
        var result = false
        var failureOrSuccessMessage: String? = null

        // If there is no explicit context we'll grab the application context.
        val actualContext = context ?: ApplicationContextProvider.applicationContext

        // A missing clipboard service returns false without a toast.
        ContextCompat.getSystemService(actualContext, ClipboardManager::class.java)?.let { clipboardManager ->
            try {
                // Errors from the clipboard are logged and turned into a false result instead of
                // being thrown.
                clipboardManager.setPrimaryClip(data)
                result = true
            } catch (t: Throwable) {
                PdfLog.w(LOG_TAG, t, "Error on setPrimaryClip")
            }

            // Only show the toast if the caller requested it and the current thread is the main thread.
            if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
                failureOrSuccessMessage = when {
                    // A resource id of 0 or less means no toast for that outcome.
                    result && successToast > 0 -> context.getString(successToast)
                    !result && failToast > 0 -> context.getString(failToast)
                    else -> null
                }
                failureOrSuccessMessage?.let {
                    Toast.makeText(context, it, toastDuration).show()
                }
            }
        }

        return result
    }

    /**
     * Copies the specified text to clipboard.
     *
     * @param text The text to copy to clipboard.
     * @param label A User-friendly label for the data that may be displayed to the user to help identifying the data in the clip board.
     * @param context Optional context whose specifics should be taken into account while attempting to access the clip board.
     * @param successToast String resource of the toast shown on success, or 0 for none.
     * @param failToast String resource of the toast shown on failure, or 0 for none.
     * @param toastDuration Duration of the shown toast.
     * @return The result of set operation.
     */
    @JvmStatic
    @JvmOverloads
    fun setClipboardText(
        text: CharSequence?,
        label: CharSequence? = "",
        context: Context? = null,
        @StringRes successToast: Int = 0,
        @StringRes failToast: Int = 0,
        toastDuration: Int = Toast.LENGTH_SHORT
    ): Boolean {
        // Null and empty text are both treated as nothing to copy, so the clipboard is left
        // unchanged and false is returned.
        val stringToCopy = if (text?.isEmpty() != false) null else text
        return if (stringToCopy != null) {
            val clipboardData = ClipData.newPlainText(label, stringToCopy)
            setClipboardData(clipboardData, context, successToast, failToast, toastDuration)
        } else {
            false
        }
    }
}
