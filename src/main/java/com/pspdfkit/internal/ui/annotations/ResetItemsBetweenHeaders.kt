/*
 * Refills a shared list with the items that calculateItemsBetweenHeaders returns for an index.
 * Clearing first keeps entries from an earlier call out.
 */
package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.annotations.calculateItemsBetweenHeaders
import com.pspdfkit.internal.views.outline.annotations.ListItem

internal class ResetItemsBetweenHeaders(
    private val itemsBetweenHeaders: MutableList<ListItem>,
    private val listItems: List<ListItem>,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        itemsBetweenHeaders.clear()
        itemsBetweenHeaders += calculateItemsBetweenHeaders(
            index,
            listItems,
        )
    }
}
