/*
 * Popup menu entry with a literal label; equality compares callbacks by reference.
 */
package com.pspdfkit.compose.ui

data class PopupMenuItemImpl(override val text: String, override val action: () -> Unit): PopupMenuItem {
}
