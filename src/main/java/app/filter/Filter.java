/*
 * Predicate over items of type R, tested together with a callback type that declares no methods.
 */
package app.filter;

public interface Filter<R> {

    boolean test(R item, FilterCallback callback);

    interface FilterCallback {

    }
}
