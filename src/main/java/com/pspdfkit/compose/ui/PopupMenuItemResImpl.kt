/*
 * Popup menu entry whose label is read from a string resource at construction.
 */
package com.pspdfkit.compose.ui

import android.content.Context

data class PopupMenuItemResImpl(
    val context: Context,
    val textId: Int,
    override val action: () -> Unit,
) : PopupMenuItem {
    override val text: String = context.getString(textId)
}
