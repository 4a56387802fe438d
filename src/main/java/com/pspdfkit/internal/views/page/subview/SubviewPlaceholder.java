/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.pspdfkit.internal.views.page.subview;

public final class SubviewPlaceholder {
}
