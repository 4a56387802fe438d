package com.pspdfkit.internal.views.utils;

/**
 * Stand-in for the PDF SDK's internal RenderingPolicy (the SDK is not served by any registry):
 * rendering limits. The tree only creates it.
 */
public class RenderingPolicy {
}
