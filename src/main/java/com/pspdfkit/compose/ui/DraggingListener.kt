/*
 * Records whether a drag is in progress by setting the AtomicBoolean held inside a shared Compose
 * state.
 */
package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean

internal class DraggingListener(private val isDragging: MutableState<AtomicBoolean>) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    isDragging.value.set(value)
  }
}
