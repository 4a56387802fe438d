/*
 * A click callback that flips the shared isEditing state on each call, switching edit mode on or
 * off.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.MutableState

internal class AnnotationsEditToggle(
    private val isEditing: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        isEditing.value = !isEditing.value
    }
}
