package com.pspdfkit.annotations.appearance;

/**
 * Stand-in for the PDF SDK's AppearanceStreamGenerator (the SDK is not served by any registry):
 * nothing generates appearance streams here.
 */
public interface AppearanceStreamGenerator {
}
