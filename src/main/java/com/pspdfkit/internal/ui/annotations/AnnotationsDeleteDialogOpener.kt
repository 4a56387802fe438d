/*
 * A click callback that opens the delete dialog by setting the shared shouldShowDeleteDialog state
 * to true.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.MutableState

internal class AnnotationsDeleteDialogOpener(
    private val shouldShowDeleteDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        shouldShowDeleteDialog.value = true
    }
}
