/*
 * Runs the work-spec DAO's pruning of finished work with zero dependents and reports the outcome
 * through an Operation.
 */
package app.worker.util;

import androidx.work.Operation;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkManagerImpl;

public class ResultRunnable implements Runnable {

    private final OperationImpl future;
    private final WorkManagerImpl workManagerImpl;

    public ResultRunnable(WorkManagerImpl workManagerImpl) {
        this.workManagerImpl = workManagerImpl;
        // The future is created in the constructor, so callers can take it from getFuture before
        // run and wait or listen on it.
        this.future = new OperationImpl();
    }

    public Operation getFuture() {
        return future;
    }

    @Override
    public void run() {
        // Throwable is caught, so the future is always completed: with Operation.SUCCESS on success, otherwise
        // with the wrapped error.
        try {
            workManagerImpl.getWorkDatabase().workSpecDao().pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast();
            future.markState(Operation.SUCCESS);
        } catch (Throwable throwable) {
            future.markState(new Operation.State.FAILURE(throwable));
        }
    }
}
