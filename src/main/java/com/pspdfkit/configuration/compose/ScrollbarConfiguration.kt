package com.pspdfkit.configuration.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Configuration class for scrollbar behavior and appearance.
 */
data class ScrollbarConfiguration(
    val horizontalAlignment: Alignment = Alignment.BottomCenter,
    val verticalAlignment: Alignment = Alignment.CenterEnd,
    val autoHide: Boolean = true,
    val horizontalScrollHead: (@Composable () -> Unit)? = null,
    val verticalScrollHead: (@Composable () -> Unit)? = null
)
