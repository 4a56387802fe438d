package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.utils.ApiLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result, or the exception it threw, to the
 * callback on the main thread. A null task or callback is skipped.
 */
public final class AsyncRunner {

    private static final String TAG = "AsyncRunner";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncRunner() {
    }

    public static <T> void run(Context context, Callable<T> task, TaskCallback<T> callback) {
        if (task == null) {
            ApiLogger.warn(TAG, "No task to run", null);
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                T result = task.call();
                if (callback != null) {
                    MAIN.post(() -> callback.onSuccess(context, result));
                }
            } catch (Exception e) {
                ApiLogger.error(TAG, "Task failed", e);
                if (callback != null) {
                    MAIN.post(() -> callback.onError(context, e));
                }
            }
        });
    }

    public static <T> void execute(Context context, Callable<T> task, TaskCallback<T> callback) {
        run(context, task, callback);
    }
}
