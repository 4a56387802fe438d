/*
 * Shows a floating action button that accepts a custom stamp. Clicking it passes the picker item
 * that the shared state holds at that moment, so any edits made elsewhere in the dialog are
 * included. The button's colors and icon come from the styling.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.annotations.stamps.StampPickerItem

// Button that hands the current picker item to the accept callback.
@Composable
private fun AnimatedVisibilityScope.StampAcceptButtonContent(
    styling: StampPickerStyling,
    onStampAccepted: (StampPickerItem) -> Unit,
    pickerItem: MutableState<StampPickerItem>,
) {
    val color = Color(styling.customStampAcceptIconBackgroundColor)

    // The click reads pickerItem.value when pressed, not during composition, so it always sends
    // the latest item.
    FloatingActionButton(
        onClick = { onStampAccepted(pickerItem.value) },
        backgroundColor = color,
        content = {
            val bitmap = styling.customStampAcceptIcon?.toBitmap()?.asImageBitmap()
            if (bitmap != null) {
                // If the styling has no accept icon, the button is drawn without content.
                Icon(
                    bitmap,
                    contentDescription = "",
                    tint = Color(styling.customStampAcceptIconColor),
                )
            }
        },
    )
}
