/*
 * Draws the background shown behind a list item while it is swiped to delete: a full-width box
 * whose color animates toward the delete color and which centers the delete icon inside padding
 * taken from the styling. A preview renders it with default styling.
 */
package com.pspdfkit.internal.ui.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import com.pspdfkit.R

@Composable
internal fun SwipeDeleteBackground(
    direction: DismissDirection,
    deleteBackground: Int,
    deleteIcon: Int,
    styling: SwipeDeleteBackgroundStyling,
    modifier: Modifier,
) {
    val color by animateColorAsState(
        targetValue = when(direction) {
            DismissDirection.StartToEnd -> Color.Unspecified
            // deleteBackground is a packed ARGB int, as ContextCompat.getColor returns in the
            // preview.
            DismissDirection.EndToStart -> Color(deleteBackground)
        },
        label = "swipe_to_delete_background"
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color)
            .padding(
                start = styling.itemHorizontalPadding,
                top = styling.itemVerticalPadding,
                end = styling.itemHorizontalPadding,
                bottom = styling.itemVerticalPadding,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = deleteIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

@Preview
@Composable
fun SwipeDeleteBackgroundPreview() {
    // Default styling means zero padding on every side.
    val styling = SwipeDeleteBackgroundStyling()

    SwipeDeleteBackground(
        direction = DismissDirection.EndToStart,
        deleteBackground = ContextCompat.getColor(LocalContext.current, R.color.pspdf__red),
        deleteIcon = R.drawable.pspdf__ic_delete,
        styling = styling,
        modifier = Modifier,
    )
}
