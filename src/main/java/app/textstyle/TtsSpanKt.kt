package app.textstyle

import D0.O_2
import D0.Q_2
import android.text.style.TtsSpan
import kotlin.NoWhenBranchMatchedException

/**
 * Only Q_2 maps to a span; any other O_2 throws NoWhenBranchMatchedException.
 */
internal fun O_2.toTtsSpan(): TtsSpan {
    return when (this) {
        is Q_2 -> toVerbatimTtsSpan()
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The text from a() is wrapped in a verbatim TtsSpan.
 */
internal fun Q_2.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(a()).build()
}
