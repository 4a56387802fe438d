/*
 * Callback that stores a reported list index into the shared current-index state.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableIntState

internal class CurrentIndexSetter(
    private val currentIndex: MutableIntState,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        currentIndex.intValue = index
    }
}
