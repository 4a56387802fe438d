/*
 * Shows an index string as small white text on a rounded, half-transparent black background,
 * centred horizontally within a column.
 */
package com.pspdfkit.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("DEPRECATION")
@Composable
internal fun ColumnScope.IndexView(index: String, paddingValues: PaddingValues) {
  // Modifier order matters: the outer paddingValues come before the background, so they add space
  // outside it, while the 12 by 6 dp padding after the background sits inside it around the text.
  Text(
    modifier = Modifier
      .padding(paddingValues)
      .background(shape = RoundedCornerShape(10.dp), color = Color(0x80000000))
      .padding(horizontal = 12.dp, vertical = 6.dp)
      .align(Alignment.CenterHorizontally),
    text = index,
    fontSize = 12.sp,
    color = Color.White
  )
}
