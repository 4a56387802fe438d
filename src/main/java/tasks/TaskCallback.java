package tasks;

import android.content.Context;

/**
 * Receives the outcome of an AsyncRunner task on the main thread, with the context the task was
 * started with.
 */
public abstract class TaskCallback<T> {

    public void onSuccess(Context context, T result) {
    }

    public void onError(Context context, Exception exception) {
    }
}
