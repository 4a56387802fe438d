/*
 * Moves a running work item into the foreground on the caller's behalf. setForegroundAsync returns
 * a future at once and queues the real work on the task executor's task thread. There it reads the
 * WorkSpec through the DAO taken from the database in the constructor. If the work is still
 * unfinished, it asks the foreground processor to start foreground execution and starts a service
 * with the foreground intent. The future then completes with null, or with the exception thrown
 * along the way.
 */
package app.worker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import java.util.UUID;

public class WorkForegroundUpdater implements androidx.work.ForegroundUpdater {

    private static final String TAG = androidx.work.Logger.tagWithPrefix("WMFgUpdater");
    final androidx.work.impl.foreground.ForegroundProcessor foregroundProcessor;
    private final androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor;
    final androidx.work.impl.model.WorkSpecDao workSpecDao;

    @SuppressLint("LambdaLast")
    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            androidx.work.impl.foreground.ForegroundProcessor foregroundProcessor,
            androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID id,
            final ForegroundInfo foregroundInfo
    ) {
        // Returned to the caller before the queued task runs, so every outcome, success or error,
        // is reported through this future only.
        final androidx.work.impl.utils.futures.SettableFuture<Void> future = androidx.work.impl.utils.futures.SettableFuture.create();

        taskExecutor.executeOnTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the caller cancelled before the task ran, the work is skipped,
                            // and the later set(null) has no effect on the already-cancelled
                            // future.
                            if (!future.isCancelled()) {
                                String workSpecId = id.toString();
                                WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
                                // A missing or finished spec is rejected here. The exception is
                                // caught below and delivered through the future, not thrown to the
                                // caller.
                                if (workSpec == null || workSpec.state.isFinished()) {
                                    throw new IllegalStateException(
                                            "Calls to setForegroundAsync() must complete before a "
                                                    + "ListenableWorker signals completion of work by returning an "
                                                    + "instance of Result.");
                                }
                                // The processor is told first, and then the service is started
                                // with an intent keyed by the spec's generational id.
                                foregroundProcessor.startForeground(workSpecId, foregroundInfo);
                                Intent intent = androidx.work.impl.foreground.SystemForegroundDispatcher.createStartForegroundIntent(
                                        context,
                                        androidx.work.impl.model.WorkSpecKt.generationalId(workSpec),
                                        foregroundInfo);
                                context.startService(intent);
                            }
                            future.set(null);
                        } catch (Throwable throwable) {
                            // Catches Throwable, so even errors from the DAO or startService end
                            // up on the future.
                            future.setException(throwable);
                        }

                    }
                });

        return future;
    }
}
