package com.pspdfkit.ui;

/**
 * Stand-in for the PDF SDK's ImmersiveModeCallback (the SDK is not served by any registry): told
 * when the UI enters or leaves immersive mode.
 */
public interface ImmersiveModeCallback {

    void isImmersiveModeEnabled(boolean enabled);
}
