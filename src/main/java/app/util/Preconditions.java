package app.util;

import app.functions.Function;

/**
 * Basic preconditions.
 */
public final class Preconditions {

    /**
     * Check if a Int is positive
     *
     * @param value int to check
     * @param name  to pass to the exception
     */
    public static int checkPositive(int value, String name) {
        // Zero counts as invalid; for example, 0 with the name "count" fails with "count > 0
        // required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    static final Function<Object, Object> emptyFunction = new EmptyFunction();

    static final class EmptyFunction implements Function<Object, Object> {}
}
