package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.pspdfkit.R
import com.pspdfkit.ui.fonts.Font

/**
 * This is the share of the font color mixed into the background for unselected rows. At 0.3 the
 * result is 70% background and 30% font color, so white with black gives a gray near 0xB3 per
 * channel.
 */
private const val UNSELECTED_FONT_ALPHA = 0.3f

/**
 * Displays a list of fonts from which the user can select. Each font is shown in a row with a sample of the text.
 *
 * @param fonts The list of fonts to display.
 * @param onFontSelected Function to call when a font is selected by the user.
 * @param modifier Modifier for additional styling and layout adjustments.
 * @param fontColor The color to use for the selected font.
 * @param typedSignature The text to display in the font list, which changes based on user's typed input.
 */
@Composable
internal fun FontList(
    fonts: List<Font>,
    onFontSelected: (Font) -> Unit,
    modifier: Modifier = Modifier,
    fontColor: Int,
    typedSignature: String?,
) {
    val listState = rememberLazyListState()
    val ctx = LocalContext.current
    // The background is read as an ARGB Int because ColorUtils.blendARGB works on packed ints, not
    // Compose Color values.
    val backgroundColor = ContextCompat.getColor(ctx, R.color.pspdf__electronic_signature_font_select_bg_color)

    // fonts.first() throws NoSuchElementException on an empty list, so callers must pass at least
    // one font. The remember has no key, so the selection is kept when the fonts list changes.
    var selectedFont by remember { mutableStateOf(fonts.first()) }

    // Compute the text to be displayed in the font list whenever user's input changes.
    val textToDisplay by remember(typedSignature) {
        // This is recomputed only when typedSignature changes, because that is the remember key.
        mutableStateOf(
            if (typedSignature == null || typedSignature.trim().isEmpty()) {
                // Null, empty and whitespace-only input all show the localized placeholder instead
                // of blank rows.
                ctx.getString(R.string.pspdf__signature)
            } else {
                // Non-blank input is shown exactly as typed, including leading and trailing
                // spaces.
                typedSignature
            },
        )
    }

    LazyColumn(
        modifier = modifier
            .background(colorResource(id = R.color.pspdf__electronic_signature_font_select_bg_color))
            .padding(bottom = dimensionResource(id = R.dimen.pspdf__signatures_font_list_bottom_padding)),
        state = listState,
    ) {
        items(fonts) { font ->
            val isSelected = selectedFont == font
            val defaultTypeface = font.defaultTypeface
            // When a font has no default typeface, fontFamily stays null and the text uses the
            // default family.
            val fontStyle = TextStyle(
                color = Color(
                    if (isSelected) {
                        fontColor
                    } else {
                        ColorUtils.blendARGB(
                            backgroundColor,
                            fontColor,
                            UNSELECTED_FONT_ALPHA,
                        )
                    },
                ),
                fontFamily = if (defaultTypeface != null) FontFamily(defaultTypeface) else null,
            )

            // The local selection is updated before the callback, so the highlight moves even if
            // the parent ignores the event. The samples are kept between 12sp and 30sp.
            FontItem(
                text = textToDisplay,
                isFontSelected = isSelected,
                onFontSelected = {
                    selectedFont = font
                    onFontSelected(font)
                },
                fontStyle = fontStyle,
                maxFontSize = 30.sp,
                minFontSize = 12.sp,
            )
            // A divider follows every row, including the last one.
            Divider()
        }
    }
}
