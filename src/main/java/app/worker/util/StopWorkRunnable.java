package app.worker.util;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.LinkedList;
import java.util.UUID;

/**
 * A {@link Runnable} that stops work together with the work depending on it.
 */
public abstract class StopWorkRunnable implements Runnable {

    /**
     * Reports the outcome of run() as SUCCESS or FAILURE.
     */
    private final androidx.work.impl.OperationImpl future = new androidx.work.impl.OperationImpl();

    /**
     * Creates a {@link StopWorkRunnable} for a given {@link UUID}.
     *
     * @param workManagerImpl The {@link WorkManagerImpl} instance associated with the {@link UUID}
     * @param workId          The {@link UUID} of the work to stop.
     * @return A {@link StopWorkRunnable} used to stop a particular work
     */
    public static StopWorkRunnable forId(final UUID workId,
                                         final WorkManagerImpl workManagerImpl) {

        // Stops one work id inside a single transaction. Rescheduling always follows, after the
        // transaction has ended.
        return new StopWorkRunnable() {
            @Override
            void doWork() {
                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    stopWork(workManagerImpl, workId.toString());
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                rescheduleEligibleWork(workManagerImpl);
            }
        };
    }

    /**
     * @param workName        The name used to group work specs.
     * @param workManagerImpl The {@link WorkManagerImpl} instance associated with the name.
     * @param stopInForeground {@code true} to reschedule eligible work afterwards
     * @return A {@link StopWorkRunnable} used to stop all work with a particular name.
     */
    public static StopWorkRunnable forName(
            final String workName,
            final WorkManagerImpl workManagerImpl,
            final boolean stopInForeground
    ) {

        // Stops every id the DAO returns for workName in one transaction. If any stop throws, the
        // transaction is not marked successful. Rescheduling happens only when stopInForeground is
        // true.
        return new StopWorkRunnable() {
            @Override
            void doWork() {
                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    for (String workSpecId : workDatabase.workSpecDao().getUnfinishedWorkWithName(workName)) {
                        stopWork(workManagerImpl, workSpecId);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                if (stopInForeground) {
                    rescheduleEligibleWork(workManagerImpl);
                }
            }

        };
    }

    /**
     * Breadth-first walk over the work id and everything depending on it. Ids in SUCCEEDED or
     * FAILED skip the DAO call, but their dependents are still queued, so the walk passes through
     * finished work.
     */
    private void deleteWorkAndDependents(WorkDatabase workDatabase,
                                         String workSpecId) {
        androidx.work.impl.model.WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        androidx.work.impl.model.DependencyDao dependencyDao = workDatabase.dependencyDao();
        LinkedList<String> idsToProcess = new LinkedList<>();
        idsToProcess.add(workSpecId);
        while (!idsToProcess.isEmpty()) {
            String id = idsToProcess.remove();
            androidx.work.WorkInfo.State state = workSpecDao.getState(id);
            if (state != androidx.work.WorkInfo.State.SUCCEEDED && state != androidx.work.WorkInfo.State.FAILED) {
                workSpecDao.setState(androidx.work.WorkInfo.State.CANCELLED, id);
            }
            idsToProcess.addAll(dependencyDao.getDependentWorkIds(id));
        }
    }

    /**
     * Updates the database first, then the processor, then cancels the id in every scheduler.
     */
    void stopWork(WorkManagerImpl workManagerImpl,
                  String workSpecId) {
        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        deleteWorkAndDependents(workDatabase, workSpecId);
        workManagerImpl.getProcessor().stopAndCancelWork(workSpecId);
        for (androidx.work.impl.Scheduler scheduler : workManagerImpl.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }

    /**
     * Allows tracking on {@code State} of stop work.
     */
    public androidx.work.Operation getFuture() {
        return future;
    }

    /**
     * Runs the schedulers over the current database so remaining eligible work gets scheduled.
     */
    void rescheduleEligibleWork(WorkManagerImpl workManagerImpl) {
        androidx.work.impl.Schedulers.schedule(workManagerImpl.getConfiguration(), workManagerImpl.getWorkDatabase(), workManagerImpl.getSchedulers());
    }

    /**
     * Any throwable from doWork becomes a FAILURE state instead of propagating to the executor.
     */
    @Override
    public void run() {
        try {
            doWork();
            future.markState(androidx.work.Operation.SUCCESS);
        } catch (Throwable throwable) {
            future.markState(new androidx.work.Operation.State.FAILURE(throwable));
        }
    }

    abstract void doWork();
}
