package app.functions;

/**
 * A function from T to R, as {@link app.util.Preconditions} names it.
 */
public interface Function<T, R> {
}
