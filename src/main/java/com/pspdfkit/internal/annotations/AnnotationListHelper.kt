/*
 * Helpers for the annotation list, whose flat item list mixes page headers with annotation items.
 * One helper cuts out the run of items between the headers around a position, and another filters
 * annotation items by page. Two more map an outline theme configuration to the styling objects for
 * list items and for the bottom bar, where the bar's icon switches between edit and done with the
 * editing state.
 */
package com.pspdfkit.internal.annotations

import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.annotations.AnnotationListBottomBarStyling
import com.pspdfkit.internal.ui.annotations.AnnotationListItemStyling
import com.pspdfkit.internal.utilities.ColorUtils
import com.pspdfkit.internal.views.outline.annotations.ListItem

/**
 * Returns the items between the headers surrounding [index].
 */
internal fun calculateItemsBetweenHeaders(index: Int, items: List<ListItem>): List<ListItem> {
    // These defaults cover a list with no header on one side, so a list without any headers is
    // returned whole.
    var start = 0
    var end = items.size

    // Search upward
    for (i in index downTo 0) {
        // The upward scan reads items[index] first, so index must be a valid position in items or
        // this throws.
        if (items[i].isHeader()) {
            // The slice starts just after the header, so the header itself is never part of the
            // result.
            start = i + 1
            break
        }
    }

    // Search downward
    for (i in index until items.size) {
        if (items[i].isHeader()) {
            end = i
            break
        }
    }

    // If index is itself a header, start becomes index + 1 while end becomes index. Coercing end
    // up to start turns that case into an empty list instead of an invalid range: for a header at
    // 3 the call is subList(4, 4).
    return items.subList(start, end.coerceAtLeast(start))
}

/**
 * Converts the annotation list bottom bar part of this theme configuration to the [AnnotationListBottomBarStyling].
 */
internal fun OutlineViewThemeConfiguration.getAnnotationListBottomBarStyling(
    isEditing: Boolean
): AnnotationListBottomBarStyling =
    AnnotationListBottomBarStyling(
        annotationsBarBackgroundColor,
        annotationsBarIconColor,
        if (isEditing) {
            annotationsDoneIcon
        } else {
            annotationsEditIcon
        }
    )

/**
 * Converts the annotation list item part of this theme configuration to the [AnnotationListItemStyling].
 */
fun OutlineViewThemeConfiguration.getAnnotationListItemStyling(): AnnotationListItemStyling {
    // The colour is read once so the same value feeds both the plain text colour and its
    // brightened variant.
    val defaultTextColor = this.defaultTextColor
    return AnnotationListItemStyling(
        backgroundColor,
        defaultTextColor,
        ColorUtils.brightenColor(defaultTextColor),
        annotationsDragHandleIcon,
        annotationsDragHandleIconColor
    )
}

internal fun List<ListItem>.getAnnotationsListItemsForPageIndex(pageIndex: Int) =
    filterIsInstance<ListItem.AnnotationListItem>().filter {
        it.pageIndex == pageIndex
    }

internal fun ListItem.isHeader() = this is ListItem.PageHeaderListItem
