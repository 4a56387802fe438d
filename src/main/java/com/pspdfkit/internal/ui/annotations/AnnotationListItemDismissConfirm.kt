/*
 * Confirms swipe-to-dismiss changes for one annotation list item. It reports a deletion when the
 * item is swiped fully toward the start.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import com.pspdfkit.internal.views.outline.annotations.ListItem

@OptIn(ExperimentalMaterialApi::class)
internal class AnnotationListItemDismissConfirm(
    private val onDeleteConfirmed: (ListItem) -> Unit,
    private val listItem: ListItem,
) : Function1<DismissValue, Boolean> {

    override fun invoke(it: DismissValue): Boolean {
        if (it == DismissValue.DismissedToStart) {
            onDeleteConfirmed(listItem)
        }
        // Every state change is accepted, including resets and end-direction dismissals. Only
        // DismissedToStart calls the delete callback.
        return true
    }
}
