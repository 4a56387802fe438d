package com.pspdfkit.internal.documentinfo

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.internal.utilities.LocalizationUtils

/**
 * Determines whether to hide this group.
 * In editing mode, show the CONTENT group, even if there are no items to show.
 *
 * @param context Context to fetch the translated strings.
 * @param isInEditingMode Editing mode enabled.
 */
internal fun DocumentInfoGroup.shouldHideGroup(context: Context, isInEditingMode: Boolean): Boolean {
    val hasItemsToShow = this.items.any { item ->
        when (item) {
            is PageBindingDocumentInfoItem -> item.getLabelValue(context) != LocalizationUtils.getString(context, R.string.pspdf__page_binding_unknown)
            else -> item.getLabelValue(context).isNotEmpty()
        }
    }
    // Editing mode keeps the CONTENT group visible even when every item is empty, so values can
    // still be entered.
    val showEvenIfEmpty = this.type == DocumentInfoGroup.Type.CONTENT && isInEditingMode
    return !hasItemsToShow && !showEvenIfEmpty
}

/** Determines whether to hide this [DocumentInfoItem]. */
internal fun DocumentInfoItem.shouldHideItem(state: DocumentInfoState): Boolean {
    // Hidden items are still listed in editing mode.
    return !state.isInEditingMode && this.isHidden
}

internal fun DocumentInfoGroup.updateDocumentInfoGroupWithThemeIcon(
    documentInfoState: DocumentInfoState,
) {
    val themeConfiguration = documentInfoState.themeConfiguration
    // Any group type other than SIZE and CHANGES takes the content icon; a missing theme or icon
    // keeps the current icon.
    val iconRes = when (this.type) {
        DocumentInfoGroup.Type.SIZE -> themeConfiguration?.documentInfoSizeIcon
        DocumentInfoGroup.Type.CHANGES -> themeConfiguration?.documentInfoChangesIcon
        else -> themeConfiguration?.documentInfoContentIcon
    } ?: return

    setIconResourceId(iconRes)
}
