package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.pspdfkit.R

/**
 * Represents a font option in a list that displays a sample of the font text with a selectable radio button.
 *
 * @param text The text to display, which changes based on user's typed input.
 * @param isFontSelected Whether this font is currently selected, which changes the UI accordingly.
 * @param onFontSelected Function to call when this font is selected, e.g., to update the UI.
 * @param fontStyle Styling details including font family, color, etc., all managed from parent.
 * @param maxFontSize The maximum font size to use when displaying the text, sets a visual limit.
 * @param minFontSize The minimum font size to use when displaying the text, ensures readability.
 */
@Composable
internal fun FontItem(
    text: String,
    isFontSelected: Boolean,
    onFontSelected: () -> Unit,
    fontStyle: TextStyle,
    maxFontSize: TextUnit,
    minFontSize: TextUnit,
) {
    // The context is captured so the layout callback can read the display width in pixels. The
    // text is measured against the full screen width, not the width of this row.
    val context = LocalContext.current
    // Sizing starts at the minimum and is held as state, so every change triggers a new layout
    // pass and runs onTextLayout again. Growth is one sp per pass, so going from 12sp to 30sp
    // takes up to 18 passes.
    var fontSize by remember { mutableStateOf(minFontSize) }

    // The row height is fixed, so a larger font size only changes the sample's width, never the
    // row's height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.pspdf__signatures_font_item_height))
            .padding(
                start = dimensionResource(id = R.dimen.pspdf__signatures_font_item_padding),
                end = dimensionResource(id = R.dimen.pspdf__signatures_font_item_padding),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Radio button tinted with the themed selection color.
        RadioButton(
            selected = isFontSelected,
            onClick = onFontSelected,
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.pspdf__color),
            ),
        )

        // Single-line text item that adjusts its size to fit the available width, with padding for spacing.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.pspdf__signatures_font_item_text_padding),
            ),
            maxLines = 1,
            style = fontStyle.copy(fontSize = fontSize),
            onTextLayout = { textLayoutResult ->
                val screenWidth = context.resources.displayMetrics.widthPixels
                val textWidth = textLayoutResult.multiParagraph.maxIntrinsicWidth

                if (textWidth > screenWidth) {
                    // Text is too large to fit the screen, reduce the font size down to the minimum size.
                    while (textWidth > screenWidth &&
                        fontSize > minFontSize
                    ) {
                        // Each step is 1 sp. The loop condition stops at minFontSize, so the size
                        // never drops below the lower bound.
                        fontSize = (fontSize.value - 1).sp
                    }
                } else if (textWidth * (fontSize.value + 1) / fontSize.value <= screenWidth && fontSize < maxFontSize) {
                    // Text is smaller than the screen, increase the font size by one step towards the max size.
                    fontSize = (fontSize.value + 1).sp
                }
            },
        )
    }
}
