package com.pspdfkit.internal.ui.annotations

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

// Content of an animated visibility block that shows a progress indicator.
internal val progressIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
  CircularProgressIndicator()
}
