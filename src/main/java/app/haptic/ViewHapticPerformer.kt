/*
 * Performs haptic feedback through an Android View by mapping the two named feedback kinds to
 * platform constants.
 */
package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPerformer(private val view: View) : HapticPerformer {
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        // Matching compares the wrapped int values; any other kind is ignored without vibrating or
        // throwing.
        when (hapticFeedbackType) {
            HapticFeedbackType.LongPress
            -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            HapticFeedbackType.TextHandleMove
            -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            else -> {} // NO-OP
        }
    }
}
