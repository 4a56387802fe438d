/*
 * Declares an empty final class with no fields or methods.
 */
package com.pspdfkit.internal.views.page.handler;

public final class PageHandlerPlaceholder {}
