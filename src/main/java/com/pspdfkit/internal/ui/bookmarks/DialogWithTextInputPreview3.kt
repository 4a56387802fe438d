/*
 * Holds a private singleton Function0 whose invoke returns Unit without doing anything.
 */
package com.pspdfkit.internal.ui.bookmarks

private object DialogWithTextInputPreview3 : Function0<Unit> {
    override fun invoke() {
    }
}
