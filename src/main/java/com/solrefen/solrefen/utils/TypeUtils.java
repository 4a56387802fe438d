package com.solrefen.solrefen.utils;

/**
 * Type helpers.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** The object as the given type, or null when it is not one. */
    public static <T> T castIfInstance(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
