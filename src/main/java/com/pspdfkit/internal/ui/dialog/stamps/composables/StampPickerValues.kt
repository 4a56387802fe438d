package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.pxToDp

/**
 * Dimensions are read as pixels and converted to Dp with the given density. The values match the
 * resources only when that density belongs to the same display as the context.
 */
internal class StampPickerValues(context: Context, density: Density) {

    /** Padding for the panel horizontally. */
    val horizontalPadding: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_horizontal_padding).pxToDp(density)

    /** Padding for the panel vertically. */
    val verticalPadding: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_vertical_padding).pxToDp(density)

    /** Padding for FAB views. */
    val fabPadding: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_fab_padding).pxToDp(density)

    /** Padding of the color grid. */
    val colorGridPadding: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_color_grid_padding).pxToDp(density)

    /** Color item grid spacing. */
    val colorGridSpacing: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_color_grid_spacing).pxToDp(density)

    /** Header bar padding. */
    val headerPadding: Dp = context.resources.getDimension(R.dimen.pspdf__stamp_picker_header_padding).pxToDp(density)
}
