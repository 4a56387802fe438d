/*
 * Renders the bottom bar of the annotation list as a centered row with two controls: a text button
 * that clears all annotations and an icon button that edits them. The bar's height and shadow come
 * from AnnotationListValues, and its colors and icon come from AnnotationListBottomBarStyling. One
 * enabled flag controls both buttons and fades them to half alpha when false. Clicks go straight
 * to the caller's callbacks, and a preview composable builds sample inputs from resources.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat

import com.pspdfkit.R
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.utils.debugTestTag

/**
 * The caller's modifier is applied first, so width settings such as fillMaxWidth combine with the
 * fixed height, shadow and background added here. Color ints are wrapped with Color(), so they are
 * read as ARGB.
 */
@Composable
internal fun AnnotationListBottomBar(
    styling: AnnotationListBottomBarStyling,
    areEditButtonsEnabled: Boolean,
    onEditAnnotations: () -> Unit,
    onClearAnnotations: () -> Unit,
    values: AnnotationListValues,
    modifier: Modifier,
) {
    Row (
        modifier = modifier
            .height(values.bottomBarHeight)
            .shadow(values.bottomBarElevation)
            .background(color = Color(styling.backgroundColor)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        TextButton(
            enabled = areEditButtonsEnabled,
            modifier = Modifier.debugTestTag("Clear All Annotations Button"),
            onClick = onClearAnnotations
        ) {
            // The label is uppercased at runtime, so it shows in capitals whatever the casing of
            // the string resource. When disabled, alpha drops to 0.5, so opaque white 0xFFFFFFFF
            // is drawn half transparent.
            Text(
                text = stringResource(id = R.string.pspdf__clear_annotations).uppercase(),
                style = TextStyle(
                    color = Color(styling.iconColor).copy(
                        alpha = if (areEditButtonsEnabled) 1f else 0.5f
                    ),
                ),
            )
        }

        // The tint repeats the label's dimming rule, so both controls fade together whenever
        // areEditButtonsEnabled is false.
        IconButton(
            enabled = areEditButtonsEnabled,
            modifier = Modifier.debugTestTag("Edit Annotation Button"),
            onClick = onEditAnnotations,
        ) {
            Icon(
                painter = painterResource(id = styling.editingIcon),
                contentDescription = stringResource(id = R.string.pspdf__edit),
                tint = Color(styling.iconColor).copy(
                    alpha = if (areEditButtonsEnabled) 1f else 0.5f
                ),
            )
        }
    }
}

@Preview
@Composable
internal fun Preview() {
    // This context resolves the resource colors and, together with the current density, builds the
    // AnnotationListValues.
    val context = LocalContext.current
    AnnotationListBottomBar(
        styling = AnnotationListBottomBarStyling(
            backgroundColor = ContextCompat.getColor(context, R.color.pspdf__color_dark_blue),
            iconColor = ContextCompat.getColor(context, R.color.pspdf__color_white),
            editingIcon = R.drawable.pspdf__ic_edit
        ),
        areEditButtonsEnabled = true,
        onEditAnnotations = {},
        onClearAnnotations = {},
        values = AnnotationListValues(context = context, LocalDensity.current),
        modifier = Modifier.fillMaxWidth(),
    )
}
