/*
 * Wraps an int code for a kind of haptic feedback; each named kind is read from
 * PlatformHapticFeedbackType.
 */
package app.haptic

@JvmInline
value class HapticFeedbackType(val value: Int) {
    companion object {
        val LongPress: HapticFeedbackType
            get() = PlatformHapticFeedbackType.LongPress

        val TextHandleMove: HapticFeedbackType
            get() = PlatformHapticFeedbackType.TextHandleMove
    }
}
