/*
 * Draws a bottom bar with an add button at the start and an edit button at the end. It takes its
 * colors and icons from a styling object and its height and elevation from a values object. The
 * caller owns all state: three flags decide which buttons respond, and clicks go back through the
 * two callbacks. Each icon's alpha follows its button's enabled flag, so a disabled button looks
 * faded.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.utils.debugTestTag

/** Alpha level of a button that is currently disabled. */
private const val DISABLED_ITEM_ALPHA_FLOAT = 0.5f

/** Alpha level of a button that is currently enabled. */
private const val ENABLED_ITEM_ALPHA_FLOAT = 1.0f

/**
 * A custom bottom AppBar to contain the Bookmark Add and Edit functions.
 */
@Composable
internal fun BookmarkListBottomBar(
    styling: BookmarkListBottomBarStyling,
    onAddBookmark: () -> Unit,
    onEditBookmark: () -> Unit,
    isEditButtonEnabled: Boolean,
    isAddButtonEnabled: Boolean,
    isBookmarkEditingEnabled: Boolean,
    values: BookmarkListValues,
    modifier: Modifier,
) {
    // The background, shadow and height are chained onto the caller's modifier, so any width or
    // padding the caller sets comes first. SpaceBetween pins the two buttons to opposite ends.
    Row(
        modifier =
            modifier
                .background(Color(styling.backgroundColor))
                .shadow(elevation = values.bottomBarElevation)
                .height(values.bottomBarHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Add responds only when both flags are true. With bookmark editing off, the button still
        // takes up its slot but draws no icon.
        IconButton(
            onClick = onAddBookmark,
            modifier = Modifier.debugTestTag("Add Bookmark Button"),
            enabled = isAddButtonEnabled && isBookmarkEditingEnabled,
        ) {
            // Because the icon is drawn only when editing is on, its alpha below depends only on
            // the add flag.
            if (isBookmarkEditingEnabled) {
                Icon(
                    painter = painterResource(styling.addIcon),
                    contentDescription = stringResource(R.string.pspdf__add_bookmark),
                    tint =
                        Color(styling.iconColor).copy(
                            alpha =
                                if (isAddButtonEnabled) {
                                    ENABLED_ITEM_ALPHA_FLOAT
                                } else {
                                    // For example, with editing on but add turned off, the icon is
                                    // drawn at 0.5 alpha over a disabled button.
                                    DISABLED_ITEM_ALPHA_FLOAT
                                },
                        ),
                )
            }
        }
        // Unlike add, edit ignores isBookmarkEditingEnabled and depends only on its own flag.
        IconButton(
            onClick = onEditBookmark,
            modifier = Modifier.debugTestTag("Edit Bookmark Button"),
            enabled = isEditButtonEnabled,
        ) {
            Icon(
                painter = painterResource(styling.editingIcon),
                contentDescription = stringResource(R.string.pspdf__edit),
                tint =
                    Color(styling.iconColor).copy(
                        alpha =
                            if (isEditButtonEnabled) {
                                ENABLED_ITEM_ALPHA_FLOAT
                            } else {
                                DISABLED_ITEM_ALPHA_FLOAT
                            },
                    ),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
internal fun BookmarkListBottomBarPreview() {
    // The context resolves the color resources and builds the values object below.
    val context = LocalContext.current
    // The preview shows white icons on dark blue, with every flag true and callbacks that do
    // nothing, so both buttons appear enabled at full alpha.
    BookmarkListBottomBar(
        BookmarkListBottomBarStyling(
            ContextCompat.getColor(context, R.color.pspdf__color_dark_blue),
            R.drawable.pspdf__ic_add,
            R.drawable.pspdf__ic_edit,
            ContextCompat.getColor(context, R.color.pspdf__color_white),
        ),
        {},
        {},
        true,
        true,
        true,
        BookmarkListValues(context, LocalDensity.current),
        Modifier.fillMaxWidth(),
    )
}
