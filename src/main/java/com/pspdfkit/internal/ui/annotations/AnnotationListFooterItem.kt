/*
 * Wraps the list footer as a lazy-list item. The footer animates in and out depending on whether
 * the list has any items, and the same constructor values are passed on to
 * AnnotationListFooterContent.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.annotations.AnnotationsListState
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.views.outline.annotations.ListItem

internal class AnnotationListFooterItem(
    private val listItems: List<ListItem>,
    private val state: AnnotationsListState,
    private val theme: OutlineViewThemeConfiguration,
    private val values: AnnotationListValues,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The footer is visible only while listItems has at least one entry. With an empty list it
        // animates out.
        AnimatedVisibility(
            visible = listItems.isNotEmpty(),
            content = AnnotationListFooterContent(state, listItems, theme, values),
        )
    }
}
