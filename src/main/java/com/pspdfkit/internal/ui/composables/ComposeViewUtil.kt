/*
 * Creates a ComposeView that hosts the given content and disposes its composition when the view
 * tree's lifecycle owner is destroyed, not when the view detaches from its window.
 */
package com.pspdfkit.internal.ui.composables

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

internal fun createComposeView(context: Context, content: @Composable () -> Unit = {}): ComposeView = ComposeView(context).apply {
    this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    this.setContent {
        content()
    }
}
