/*
 * Draws the horizontal scrollbar head inside a box and reports the box's measured width through a
 * shared state.
 */
package com.pspdfkit.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.pspdfkit.compose.ui.components.DefaultScrollbarHead
import com.pspdfkit.configuration.compose.ScrollbarConfiguration

internal class HorizontalScrollHead(
  private val headX: MutableState<Float>,
  private val scrollbarConfiguration: ScrollbarConfiguration,
) {
  @Composable operator fun invoke() {
    // The width in pixels is written to headX on every size change, so readers of that state see
    // the head's width.
    val modifier = Modifier.onSizeChanged { headX.value = it.width.toFloat() }
    Box(modifier, contentAlignment = Alignment.TopStart) {
      // A configured head takes precedence; otherwise the default head is drawn with false passed
      // in.
      scrollbarConfiguration.horizontalScrollHead?.invoke() ?: DefaultScrollbarHead(false)
    }
  }
}
