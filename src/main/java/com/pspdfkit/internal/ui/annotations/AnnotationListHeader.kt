package com.pspdfkit.internal.ui.annotations

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.pspdfkit.internal.annotations.AnnotationListValues

/**
 * The page header row of the annotation list: its label at the header text size.
 */
@Composable
internal fun AnnotationListHeader(headerLabelText: String, values: AnnotationListValues) {
    Text(text = headerLabelText, fontSize = values.headerTextSize)
}
