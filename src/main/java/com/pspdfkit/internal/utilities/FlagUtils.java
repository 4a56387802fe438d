/*
 * Declares an empty public final class with no members at all.
 */
package com.pspdfkit.internal.utilities;

public final class FlagUtils {}
