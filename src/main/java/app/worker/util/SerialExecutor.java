/*
 * Wraps each command in a Task and gives only one at a time to the underlying executor. When a
 * Task ends it pulls the next one, so the chain continues until the queue is empty. The queue and
 * activeTask are guarded by lock.
 */
package app.worker.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one at a time, in submission order.
public class SerialExecutor implements androidx.work.impl.utils.taskexecutor.SerialExecutor {
    private final ArrayDeque<Task> tasks;
    private final Executor executor;
    /**
     * A null value means idle; execute starts the chain only in that state.
     */
    private Runnable activeTask;

    final Object lock;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    /**
     * Callers must hold lock. It is reached only from execute and Task.run, and both take the
     * lock.
     */
    void scheduleNext() {
        if ((this.activeTask = this.tasks.poll()) != null) {
            this.executor.execute(this.activeTask);
        }

    }

    @Override
    public void execute(final Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new Task(this, command));
            if (this.activeTask == null) {
                this.scheduleNext();
            }
        }
    }

    static class Task implements Runnable {
        final SerialExecutor serialExecutor;
        final Runnable runnable;

        Task(SerialExecutor serialExecutor, Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } finally {
                synchronized (this.serialExecutor.lock) {
                    this.serialExecutor.scheduleNext();
                }
            }
        }
    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }

}
