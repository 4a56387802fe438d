/*
 * Draws the background behind a swiped bookmark row. It takes the swipe direction from the dismiss
 * state, the color and icon from the theme, and the padding and height from the list's size
 * values.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.composables.SwipeDeleteBackground
import com.pspdfkit.internal.ui.composables.SwipeDeleteBackgroundStyling

/** Delete background shown behind a bookmark while it is swiped; only drawn in editing mode. */
@OptIn(ExperimentalMaterialApi::class)
internal class SwipeDeleteBackgroundContent(
    private val dismissState: DismissState,
    private val theme: OutlineViewThemeConfiguration,
    private val bookmarkListValues: BookmarkListValues,
    private val isEditing: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override operator fun invoke(rowScope: RowScope) {
        // Outside editing mode nothing is composed, so a swipe reveals no background.
        if (isEditing.value) {
            // The elvis return leaves invoke before anything is drawn when dismissDirection is
            // null. Material's DismissState reports null while the row has no swipe offset.
            SwipeDeleteBackground(
                dismissState.dismissDirection ?: return,
                theme.bookmarksDeleteBackgroundColor,
                theme.bookmarksDeleteIcon,
                SwipeDeleteBackgroundStyling(
                    itemHorizontalPadding = bookmarkListValues.itemHorizontalPadding,
                    itemVerticalPadding = bookmarkListValues.itemVerticalPadding,
                ),
                Modifier
                    .height(bookmarkListValues.bookmarkItemHeight)
                    .fillMaxWidth(),
            )
        }
    }
}
