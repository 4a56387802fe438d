/*
 * Exposes a coroutine Deferred as a Guava ListenableFuture: CallbackToFutureAdapter supplies a
 * completer, and a completion handler on the Deferred passes its value, failure or cancellation on
 * to it.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        return@getFuture attachCompleter(completer, tag)
    }

private fun <T> Deferred<T>.attachCompleter(completer: CallbackToFutureAdapter.Completer<T>, tag: Any?): Any? {
    invokeOnCompletion { throwable ->
        when {
            throwable != null -> {
                // A cancelled Deferred completes with a CancellationException, so the future is
                // cancelled rather than failed.
                if (throwable is CancellationException) {
                    completer.setCancelled()
                } else {
                    completer.setException(throwable)
                }
            }
            else -> completer.set(getCompleted())
        }
    }
    return tag
}
