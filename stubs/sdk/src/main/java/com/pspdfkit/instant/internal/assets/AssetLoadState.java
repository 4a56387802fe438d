package com.pspdfkit.instant.internal.assets;

/**
 * Stand-in for the PDF SDK's AssetLoadState (the SDK is not served by any registry): the load
 * state an InstantAsset carries; the tree names no value.
 */
public enum AssetLoadState {
}
