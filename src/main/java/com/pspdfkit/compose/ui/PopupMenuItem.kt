/*
 * Contract for one popup menu entry: a label and a callback.
 */
package com.pspdfkit.compose.ui

interface PopupMenuItem {
    val text: String
    val action: () -> Unit
}
