/*
 * A final class with no members, so nothing can extend it.
 */
package com.solrefen.solrefen.utils;

public final class StaticHelpers {
    }
