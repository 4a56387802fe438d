/*
 * Declares an empty final class with no members or behavior.
 */
package com.pspdfkit.instant.internal.assets;

public final class AssetHelper {
}
