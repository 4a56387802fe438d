package com.pspdfkit.listeners.scrolling;

/**
 * Stand-in for the PDF SDK's ScrollState (the SDK is not served by any registry).
 */
public enum ScrollState {
    IDLE,
    DRAGGED,
    SETTLING
}
