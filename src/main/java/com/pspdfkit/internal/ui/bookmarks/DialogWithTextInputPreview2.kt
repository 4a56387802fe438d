/*
 * Holds a private singleton callable with no arguments; calling it does nothing.
 */
package com.pspdfkit.internal.ui.bookmarks

private object DialogWithTextInputPreview2 : Function0<Unit> {
    override fun invoke() {
    }
}
