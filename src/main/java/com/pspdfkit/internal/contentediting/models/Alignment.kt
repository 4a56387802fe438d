package com.pspdfkit.internal.contentediting.models

/**
 * How a text block's lines sit against its anchor.
 */
internal enum class Alignment {
    START,
    CENTER,
    END
}
