/*
 * Binds one list item to a click callback as a no-argument action that forwards that item.
 */
package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.views.outline.annotations.ListItem

internal class ItemClickAction(
    private val onItemClick: (ListItem) -> Unit,
    private val listItem: ListItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(listItem)
    }
}
