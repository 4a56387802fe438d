package tasks;

import java.util.concurrent.Callable;

/**
 * A piece of background work for AsyncRunner; its result goes to the TaskCallback.
 */
public interface AsyncWork<T> extends Callable<T> {
}
