package com.pspdfkit.compose.modifier

import androidx.compose.ui.Modifier

/**
 * Conditionally modifies the [Modifier] based on a condition.
 *
 * @param condition The condition to check.
 * @param ifTrue A lambda that takes the current [Modifier] and returns a modified [Modifier] if the condition is true.
 * @param ifFalse An optional lambda that takes the current [Modifier] and returns a modified [Modifier] if the condition is false. Defaults to returning the original [Modifier].
 * @return The modified [Modifier].
 */
internal fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: Modifier.() -> Modifier = { this }
): Modifier {
    // Each lambda builds on the receiver, so its result is returned as is; a lambda that returns
    // this adds nothing.
    return if (condition) {
        ifTrue()
    } else {
        // With the default ifFalse, the receiver comes back unchanged.
        ifFalse()
    }
}
