/*
 * Lets callers trigger a kind of haptic feedback without knowing what performs it.
 */
package app.haptic

interface HapticPerformer {
    fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType)
}
