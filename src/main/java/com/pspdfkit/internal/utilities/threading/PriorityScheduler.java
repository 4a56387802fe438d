/*
 * Worker threads share one PriorityBlockingQueue, and each loops taking a task from it and running
 * it. priority(int) returns an RxJava Scheduler. Its workers wrap each scheduled Runnable in a
 * PriorityTask carrying that priority and offer it to the queue, either at once or after a delay
 * on the computation scheduler. The queue hands out higher priority values first and then earlier
 * creation times. shutdown ends the loops, and clear drops pending tasks.
 */
package com.pspdfkit.internal.utilities.threading;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;

import android.os.SystemClock;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/// Runs tasks on a fixed pool of daemon threads, ordered by priority and then by submission time.
public class PriorityScheduler {
    private static final String LOG_TAG = "PSPDF.PriorityScheduler";

    /**
     * Larger values are taken first, as compareTo orders them, and equal values run oldest first.
     */
    public static final int PRIORITY_BACKGROUND = 1;
    /// Lower priority than default priority.
    public static final int PRIORITY_LOW = 3;
    public static final int PRIORITY_NORMAL = 5;
    public static final int PRIORITY_HIGHER = 15;
    public static final int PRIORITY_HIGH = 10;
    /**
     * Each worker loop checks this before every take, and shutdown sets it false so the loops
     * stop.
     */
    private boolean running = true;
    private final PriorityBlockingQueue<PriorityTask> queue;
    private final ExecutorService executorService;
    /**
     * Holds one Future per worker loop so that shutdown can cancel each one with interruption.
     */
    private final Future[] tasks;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskPriority {

    }

    /**
     * All workerThreadCount loops start here at once, and every thread gets the same name.
     * Executors.newFixedThreadPool throws IllegalArgumentException when the count is zero or less.
     */
    public PriorityScheduler(final String name, final int workerThreadCount) {
        queue = new PriorityBlockingQueue<>();
        executorService = Executors.newFixedThreadPool(workerThreadCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final Thread thread = new Thread(r, name);
                // Daemon threads do not keep the JVM alive once other threads finish.
                thread.setDaemon(true);
                return thread;
            }
        });
        tasks = new Future[workerThreadCount];
        for (int i = 0; i < workerThreadCount; i++) {
            tasks[i] = executorService.submit(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        try {
                            handleTask(queue);
                        } catch (InterruptedException ignored) {
                            // Interruption, as from shutdown while take is blocked, ends this
                            // worker's loop.
                            break;
                        } catch (Exception e) {
                            PdfLog.e(LOG_TAG, e, "Unhandled exception on priority scheduler");
                            // The loop carries on, so this worker thread keeps taking tasks.
                        }
                    }
                }
            });
        }
    }

    private static void handleTask(final PriorityBlockingQueue<PriorityTask> queue) throws InterruptedException {
        // Blocks until a task is queued, then returns the head as ordered by
        // PriorityTask.compareTo.
        PriorityTask priorityTask = queue.take();
        priorityTask.run();
    }

    /**
     * Each call makes a new Scheduler, and all of them feed the same queue.
     */
    public Scheduler priority(@TaskPriority final int priority) {
        return new InnerPriorityScheduler(priority);
    }

    /**
     * cancel(true) and shutdownNow interrupt workers blocked in take. Tasks still queued stay in
     * the queue and are not run.
     */
    public void shutdown() {
        running = false;
        for (Future task : tasks) {
            task.cancel(true);
        }
        executorService.shutdownNow();
    }

    public void awaitShutdown(long timeoutMillis) {
        shutdown();
        try {
            // Returns after the timeout even if workers have not ended, and the boolean result is
            // discarded.
            executorService.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
            PdfLog.i(LOG_TAG, "Awaiting for the scheduler's termination failed but the exception was ignored. Maybe it's already terminated?");
        }
    }

    /**
     * Running tasks continue, and delayed tasks not yet offered are still offered once their delay
     * ends.
     */
    public void clear() {
        queue.clear();
    }

    /**
     * A task already taken and still running does not count, so true does not mean nothing is
     * executing.
     */
    public boolean isIdle() {
        return queue.isEmpty();
    }

    /**
     * Spins on the calling thread until every queued task has been taken, not necessarily
     * finished.
     */
    public void waitForIdle() {
        while (!queue.isEmpty()) {
            // Do nothing.
        }
    }

    private class InnerPriorityScheduler  extends Scheduler {
        @TaskPriority
        private final int priority;

        public InnerPriorityScheduler(@TaskPriority int priority) {
            this.priority = priority;
        }

        @Override
        public Scheduler.Worker createWorker() {
            return new PriorityWorker(queue, priority);
        }
    }

    private static class PriorityWorker extends Scheduler.Worker {

        @TaskPriority
        private final int priority;
        private final PriorityBlockingQueue<PriorityTask> queue;
        /**
         * Holds one removal disposable per pending task, so disposing it pulls all of them out of
         * the queue.
         */
        private final CompositeDisposable compositeDisposable = new CompositeDisposable();


        public PriorityWorker(final PriorityBlockingQueue<PriorityTask> queue, @TaskPriority final int priority) {
            this.queue = queue;
            this.priority = priority;
        }

        @Override
        public void dispose() {
            // Tasks already running are not stopped, only those still waiting in or headed for the
            // queue.
            compositeDisposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return compositeDisposable.isDisposed();
        }

        @Override
        public Disposable schedule(final Runnable run, final long delay, final TimeUnit unit) {
            // The one-element array lets the task lambda reach the removal disposable, which is
            // created after the task.
            final Disposable[] removal = new Disposable[1];
            final PriorityTask priorityTask = new PriorityTask(() -> {
                try {
                    run.run();
                } finally {
                    // Drops the removal action once the task has run so the worker does not retain it.
                    compositeDisposable.delete(removal[0]);
                }
            }, priority);
            final Disposable disposable = new ScheduledRunnable(run, compositeDisposable);
            // queue.remove matches by equals, so it removes exactly this priorityTask if it is
            // still waiting.
            removal[0] = Disposable.fromRunnable(() -> queue.remove(priorityTask));
            compositeDisposable.add(removal[0]);
            // For example, a delay of 0 enqueues at once, while a delay of 50 ms enqueues after 50
            // ms. The timestamp is taken when the task is built, so a delayed task is ordered by
            // its scheduling time, not by when it entered the queue.
            if (delay <= 0) {
                queue.offer(priorityTask);
            } else {
                // The task joins the queue only once the delay has elapsed, unless the worker was
                // disposed meanwhile.
                Schedulers.computation().scheduleDirect(() -> {
                    if (!removal[0].isDisposed()) {
                        queue.offer(priorityTask);
                    }
                }, delay, unit);
            }
            return disposable;
        }
    }

    private static class PriorityTask implements Runnable, Comparable<PriorityTask> {
        private final Runnable runnable;
        private final int priority;
        private final long timestamp;

        private PriorityTask(final Runnable runnable, int priority) {
            this.timestamp = SystemClock.elapsedRealtimeNanos();
            this.runnable = runnable;
            this.priority = priority;
        }

        @Override
        public void run() {
            runnable.run();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof PriorityTask)) return false;
            PriorityTask that = (PriorityTask) o;
            // queue.remove relies on this to match the task the removal disposable refers to.
            return priority == that.priority && timestamp == that.timestamp && runnable.equals(that.runnable);
        }

        @Override
        public int hashCode() {
            return 31 * runnable.hashCode() + priority;
        }

        @Override
        public int compareTo(final PriorityTask o) {
            // PriorityBlockingQueue hands out the smallest element first. With this at 10 and o at
            // 5, o.priority - this.priority gives -5, so this runs first. With equal priorities
            // the earlier timestamp gives a negative diff, and a gap of 3e9 ns is clamped to
            // Integer.MAX_VALUE.
            if (o.priority == this.priority) {
                final long diff =  this.timestamp - o.timestamp;
                if(diff >= Integer.MAX_VALUE)
                    return Integer.MAX_VALUE;
                if(diff <= Integer.MIN_VALUE)
                    return Integer.MIN_VALUE;
                return (int)diff;
            } else {
                return o.priority - this.priority;
            }
        }
    }
}
