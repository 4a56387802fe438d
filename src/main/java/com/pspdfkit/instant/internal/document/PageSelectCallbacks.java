/*
 * Declares an empty final class with no members or behavior.
 */
package com.pspdfkit.instant.internal.document;

public final class PageSelectCallbacks {
}
