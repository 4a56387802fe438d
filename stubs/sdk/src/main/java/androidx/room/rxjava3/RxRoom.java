package androidx.room.rxjava3;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

/**
 * Stand-in for Room's RxJava 3 helper (androidx.room:room-rxjava3 is not served here): only the
 * member the generated DAOs call.
 */
public final class RxRoom {
    private RxRoom() {}

    /**
     * A Single that runs the query on subscription and emits its result. An empty result, which
     * the callable reports as {@link EmptyResultSetException}, reaches the subscriber as an error;
     * any other exception does too.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
