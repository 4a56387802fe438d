package app.haptic

import android.view.HapticFeedbackConstants

/**
 * The haptic feedback types of the platform, as the view haptic constants.
 */
internal object PlatformHapticFeedbackType {
    val LongPress: HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.LONG_PRESS)

    val TextHandleMove: HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
}
