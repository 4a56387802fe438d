/*
 * Derives a LiveData whose values are the input's values mapped on the given TaskExecutor's task
 * thread. transformAsync attaches one SourceObserver to a MediatorLiveData. Each change schedules
 * an ApplyRunnable, which applies the function under a shared lock and posts the result only when
 * it differs from the last one posted. Because results go through postValue, they reach observers
 * on the main thread, and results posted in quick succession may be merged so that only the latest
 * is seen.
 */
package app.worker.util;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import androidx.arch.core.util.Function;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class AsyncTransformations {
    @SuppressLint("LambdaLast")
    public static <In, Out> LiveData<Out> transformAsync(
            LiveData<In> inputLiveData,
            Function<In, Out> transformation,
            TaskExecutor TaskExecutor) {

        // There is one lock per transformAsync call. It serializes applying the function and the
        // lastValue compare-and-update when the executor runs tasks in parallel.
        Object lock = new Object();
        MediatorLiveData<Out> result = new MediatorLiveData<>();
        result.addSource(inputLiveData, new SourceObserver(TaskExecutor, lock, transformation, result));
        return result;
    }

    static class SourceObserver<X> implements Observer<X> {
        final TaskExecutor executor;
        final Object lock;
        final Function function;
        final MediatorLiveData result;
        Object lastValue;

        SourceObserver(
                TaskExecutor executor,
                Object lock,
                Function function,
                MediatorLiveData result) {
            this.executor = executor;
            this.lock = lock;
            this.function = function;
            this.result = result;
            lastValue = null;
        }

        @Override
        public void onChanged(X x) {
            // The value x is captured at change time, and the mapping runs later on the task
            // thread.
            executor.executeOnTaskThread(new ApplyRunnable<>(this, x));
        }

        class ApplyRunnable<T> implements Runnable {
            final SourceObserver observer;
            final T x;

            ApplyRunnable(SourceObserver observer, T x) {
                this.observer = observer;
                this.x = x;
            }

            @Override
            public void run() {
                synchronized (observer.lock) {
                    // A null mapping is skipped while lastValue is null. After a non-null value, a
                    // null passes the equals test, is handed to postValue and resets lastValue.
                    Object y = observer.function.apply(x);

                    // only publish when the mapped value differs from the last published one
                    if (observer.lastValue == null && y != null) {
                        observer.lastValue = y;
                        observer.result.postValue(y);
                    } else if (observer.lastValue != null && !observer.lastValue.equals(y)) {
                        observer.lastValue = y;
                        observer.result.postValue(y);
                    }
                }
            }
        }
    }
}
