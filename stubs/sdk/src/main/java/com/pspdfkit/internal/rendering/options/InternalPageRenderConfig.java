package com.pspdfkit.internal.rendering.options;

/**
 * Stand-in for the PDF SDK's internal InternalPageRenderConfig (the SDK is not served by any
 * registry): the options a page is rendered with. The tree's building files name only the type.
 */
public class InternalPageRenderConfig {
}
