@file:JvmName("RxJavaUtils")

package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action

/**
 * Allows adding any disposable to [CompositeDisposable] in a manner that
 * supports method chaining and returns an unaltered reference to the calling receiver.
 *
 * Example:
 *
 * ```
 * fun subscribe() = observable.subscribe {
 *     println(it)
 * }.addTo(compositeDisposable)
 * ```
 *
 * Without this extension, the example above would need to be expressed in three statements.
 *
 * ```
 * fun subscribe() {
 *     var localSubscription: Disposable
 *
 *     localSubscription = observable.subscribe {
 *         println(it)
 *     }
 *
 *     localSubscription.addTo(compositeDisposable)
 * }
 * ```
 *
 * @param compositeDisposable The composite disposable to which the receiving caller should be added.
 *
 * @return The unaltered receiver caller to support method chaining even when such disposables are a part of a composite.
 */
public fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    // The receiver is returned unchanged, so a chained call still yields the original disposable.
    compositeDisposable.add(this)
    return this
}

/**
 * Creates an instance of [Maybe] from a nullable value - if the value is null,
 * then the return value will be [Maybe.empty] - otherwise it will be the value contained in
 * a *non-null* [Maybe].
 *
 * @param value The value that should be wrapped into a non-null maybe instance.
 * @return The maybe reference, containing the value if it was not null or an empty maybe otherwise.
 */
internal fun <T : Any> maybeOfNullable(value: T?): Maybe<T> {
    // A null value produces an empty Maybe that completes without emitting, never an error.
    return if (value != null) {
        Maybe.just(value)
    } else {
        Maybe.empty()
    }
}

/**
 * Disposes of the receiving disposable instance if it is not disposed, then runs a side-effect action if provided before
 * returning null for assignment.
 *
 * @param onDispose an optional explicit callback invoked after the receiver is disposed successfully by this method. Note, it is not
 * invoked if the receiver is null or already in the disposed state.
 *
 * @return always null.
 */
@JvmOverloads
public fun Disposable?.safelyDispose(onDispose: Action? = null): Disposable? {
    // Null or already disposed receivers skip both dispose and the callback, so onDispose runs at
    // most once per live disposable.
    if (this != null && !this.isDisposed) {
        this.dispose()
        onDispose?.run()
    }
    // Returning null lets callers write "subscription = subscription.safelyDispose()" to drop
    // their reference in one step.
    return null
}
