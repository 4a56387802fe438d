/*
 * Shows text in a TextView, cutting it to 20 characters with a trailing ellipsis when longer.
 */
package com.pspdfkit.internal.utilities

import android.widget.TextView
import androidx.annotation.RestrictTo

private const val DEFAULT_TEXT_LENGTH_LIMIT = 20

@RestrictTo(RestrictTo.Scope.LIBRARY)
fun TextView.setTextWithFixedLength(text: String?) {
    // A 25-character string keeps its first 17 characters plus three dots, 20 in total.
    val formattedText = if (text!!.length > DEFAULT_TEXT_LENGTH_LIMIT) {
        "${text.substring(0, DEFAULT_TEXT_LENGTH_LIMIT - 3)}..."
    } else {
        text
    }
    setText(formattedText)
}
