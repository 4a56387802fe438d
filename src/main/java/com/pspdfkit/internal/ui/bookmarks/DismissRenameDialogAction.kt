/*
 * This callback hides the rename dialog by setting the shared shouldShowRenameDialog flag to
 * false.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableState

internal class DismissRenameDialogAction(
    private val shouldShowRenameDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowRenameDialog.value = false
    }
}
