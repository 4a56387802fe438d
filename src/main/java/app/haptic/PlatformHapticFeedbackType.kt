package app.haptic

/**
 * The values behind [HapticFeedbackType]'s constants; [ViewHapticPerformer] maps them to the
 * platform's feedback constants.
 */
internal object PlatformHapticFeedbackType {
    val LongPress: HapticFeedbackType = HapticFeedbackType(0)

    val TextHandleMove: HapticFeedbackType = HapticFeedbackType(1)
}
