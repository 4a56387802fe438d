/*
 * Declares an empty final class that has no fields or methods.
 */
package com.pspdfkit.internal.views.page;

public final class PageViewPlaceholderY {
}
