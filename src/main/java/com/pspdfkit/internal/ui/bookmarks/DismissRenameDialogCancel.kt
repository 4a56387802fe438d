/*
 * This cancel callback clears the shared flag, hiding the rename dialog without renaming.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableState

internal class DismissRenameDialogCancel(
    private val shouldShowRenameDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowRenameDialog.value = false
    }
}
