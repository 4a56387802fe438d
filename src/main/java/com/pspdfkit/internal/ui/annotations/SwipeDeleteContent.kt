/*
 * Draws the background that sits behind a list item while it is swiped to delete. It uses the
 * outline theme's delete color and icon, sized to the list's item height and the full width.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.composables.SwipeDeleteBackground
import com.pspdfkit.internal.ui.composables.SwipeDeleteBackgroundStyling

@OptIn(ExperimentalMaterialApi::class)
internal class SwipeDeleteContent(
    private val isItemEditableAndEditing: Boolean,
    private val dismissState: DismissState,
    private val theme: OutlineViewThemeConfiguration,
    private val values: AnnotationListValues,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(it: RowScope) {
        // Nothing is drawn unless isItemEditableAndEditing is true, so non-editing rows show an
        // empty background during a swipe.
        if (isItemEditableAndEditing) {
            // The elvis return exits without drawing while the dismiss state has no direction yet,
            // because the background needs one to lay itself out.
            SwipeDeleteBackground(
                direction = dismissState.dismissDirection ?: return,
                deleteBackground = theme.bookmarksDeleteBackgroundColor,
                deleteIcon = theme.annotationsDeleteIcon,
                styling = SwipeDeleteBackgroundStyling(),
                modifier = Modifier
                    .height(values.listItemHeight)
                    .fillMaxWidth(),
            )
        }
    }
}
