package com.pspdfkit.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.pspdfkit.compose.ui.components.DefaultScrollbarHead
import com.pspdfkit.configuration.compose.ScrollbarConfiguration

/**
 * Renders the vertical scrollbar head and reports its measured height into headY.
 */
internal class VerticalScrollHead(
  private val headY: MutableState<Float>,
  private val scrollbarConfiguration: ScrollbarConfiguration,
) {
  @Composable operator fun invoke() {
    // The measured height is written into headY on every size change.
    val modifier = Modifier.onSizeChanged { headY.value = it.height.toFloat() }

    Box(modifier, contentAlignment = Alignment.TopStart) {
      // A head supplied by the configuration replaces the default; without one,
      // DefaultScrollbarHead is shown.
      scrollbarConfiguration.verticalScrollHead?.invoke() ?: DefaultScrollbarHead()
    }
  }
}
