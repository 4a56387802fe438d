/*
 * Provides a static method that does nothing when it is called.
 */
package compat.webkit;

public final class DefaultHooks {
    // Intentionally empty.
    public static void doNothing() { }
}
