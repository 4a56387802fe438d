package com.pspdfkit.internal.utilities.threading;

import W9.b_2;
import W9.c_2;

import io.reactivex.rxjava3.core.h_2;

public class RxQueue<T> {

    /**
     * Replaced in queue() once completed or failed, so later subscribers get a live stream.
     */
    private b_2<T> queueBus = c_2.<T>s0().q0();

    public void post(T action) {
        queueBus.onNext(action);
    }

    public void clearSubscriptions() {
        // Completes the current stream, ending every subscription made so far.
        queueBus.onComplete();
    }

    public h_2<T> queue() {
        // Synchronized so concurrent callers cannot each swap in a different replacement.
        synchronized(this) {
            if (queueBus.o0() || queueBus.p0()) {
                queueBus = c_2.<T>s0().q0();
            }
            return queueBus.N();
        }
    }

}
