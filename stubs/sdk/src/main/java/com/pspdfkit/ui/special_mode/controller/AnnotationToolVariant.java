package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF SDK's AnnotationToolVariant (the SDK is not served by any registry): the
 * variant of a creation tool, passed along to the page mode handlers. No member is called yet.
 */
public final class AnnotationToolVariant {
}
