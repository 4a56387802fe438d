/*
 * Draws the footer at the end of the annotation list. It is a composable lambda with an
 * AnimatedVisibilityScope receiver, so it can be passed directly as the content of an
 * AnimatedVisibility. It hands AnnotationListFooter the loading flag from state, the number of
 * list items, the theme's default text color for the spinner and the footer padding from values.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.annotations.AnnotationsListState
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.views.outline.annotations.ListItem
import com.pspdfkit.utils.debugTestTag
import androidx.compose.animation.AnimatedVisibilityScope

internal class AnnotationListFooterContent(
    private val state: AnnotationsListState,
    private val listItems: List<ListItem>,
    private val theme: OutlineViewThemeConfiguration,
    private val values: AnnotationListValues,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The item count comes from the list given at construction, not from state.
        AnnotationListFooter(
            isLoadingMoreAnnotations = state.isLoadingAnnotations,
            annotationsListItemsCount = listItems.size,
            loadingSpinnerColor = theme.defaultTextColor,
            annotationFooterPaddingPx = values.footerPadding,
            modifier =
                Modifier.fillMaxWidth()
                    // setting some debug tag to find and test the component
                    .debugTestTag("Annotations List Footer"),
        )
    }
}
