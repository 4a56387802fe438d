/*
 * Writes one item's slide state into a shared map, adding the item or replacing its earlier state.
 */
package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.views.outline.annotations.ListItem

internal class SetSlideState(
    private val slideStates: MutableMap<ListItem, SlideState>,
) : (ListItem, SlideState) -> Unit {
    override fun invoke(item: ListItem, slideState: SlideState) {
        slideStates[item] = slideState
    }
}
