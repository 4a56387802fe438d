/*
 * Builds the foreground row inside a swipe-to-dismiss container. It takes the item styling from
 * the theme and draws the item across the full width. A tap on the row is routed to onItemClick
 * with this row's item.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.annotations.getAnnotationListItemStyling
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.views.outline.annotations.ListItem

internal class AnnotationListItemSwipeContent(
    private val theme: OutlineViewThemeConfiguration,
    private val listItem: ListItem,
    private val isItemEditableAndEditing: Boolean,
    private val values: AnnotationListValues,
    private val onItemClick: (ListItem) -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val styling = theme.getAnnotationListItemStyling()
        // ItemClickAction binds this listItem to the callback, so every click on the row reports
        // the same item.
        val modifier =
            Modifier.fillMaxWidth().clickable(onClick = ItemClickAction(onItemClick, listItem))

        // The same edit flag that decides whether swiping is enabled is passed on to the row
        // drawing.
        AnnotationListItem(
            item = listItem,
            isItemEditableAndEditing = isItemEditableAndEditing,
            styling = styling,
            values = values,
            modifier = modifier,
        )
    }
}
