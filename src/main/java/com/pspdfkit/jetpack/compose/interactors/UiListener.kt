package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.listeners.scrolling.ScrollState

/**
 * Listener for UI events.
 */
class UiListener(
    val onImmersiveModeEnabled: ((isImmersive: Boolean) -> Unit?)? = null,
    val onDocumentScroll: ((ScrollState) -> Unit?)? = null
)
