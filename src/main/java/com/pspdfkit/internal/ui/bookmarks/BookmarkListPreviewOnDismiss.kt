/*
 * This dismiss callback takes no arguments and has no effect.
 */
package com.pspdfkit.internal.ui.bookmarks

internal object BookmarkListPreviewOnDismiss : () -> Unit {
    override fun invoke() = Unit
}
