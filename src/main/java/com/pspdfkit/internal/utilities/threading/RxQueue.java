/*
 * Posted items go to current subscribers through a serialized PublishSubject, and items posted
 * with no subscriber are lost. clearSubscriptions completes the subject, and the next queue() call
 * replaces it.
 */
package com.pspdfkit.internal.utilities.threading;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import io.reactivex.rxjava3.core.Observable;

public class RxQueue<T> {

    private Subject<T> queueBus = PublishSubject.<T>create().toSerialized();

    public void post(T action) {
        queueBus.onNext(action);
    }

    public void clearSubscriptions() {
        queueBus.onComplete();
    }

    public Observable<T> queue() {
        synchronized(this) {
            if (queueBus.hasComplete() || queueBus.hasThrowable()) {
                queueBus = PublishSubject.<T>create().toSerialized();
            }
            // hide stops subscribers from casting the result back to the Subject.
            return queueBus.hide();
        }
    }

}
