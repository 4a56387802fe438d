package app.textstyle

import androidx.compose.ui.text.TtsAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import android.text.style.TtsSpan
import kotlin.NoWhenBranchMatchedException

/**
 * Only VerbatimTtsAnnotation maps to a span; any other TtsAnnotation throws NoWhenBranchMatchedException.
 */
internal fun TtsAnnotation.toTtsSpan(): TtsSpan {
    return when (this) {
        is VerbatimTtsAnnotation -> toVerbatimTtsSpan()
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The verbatim text is wrapped in a verbatim TtsSpan.
 */
internal fun VerbatimTtsAnnotation.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
