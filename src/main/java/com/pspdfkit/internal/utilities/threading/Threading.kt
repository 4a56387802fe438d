package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Scheduler

/**
 * Abstracts scheduler creation so callers get background and I/O schedulers without building
 * thread pools themselves.
 */
public interface Threading {

    /**
     * Return a scheduler for background work.
     */
    public val backgroundScheduler: Scheduler

    /**
     * Return a scheduler for background work.
     * @param priority The priority to apply to the threads of the scheduler
     */
    public fun getBackgroundScheduler(priority: Int): Scheduler

    /**
     * Return a scheduler for background work that can be blocking, such as disk I/O or network calls.
     * @param priority The priority to apply to the threads of the scheduler
     * @return the I/O scheduler
     */
    public fun getIoScheduler(priority: Int): Scheduler

    /**
     * Creates a new [PriorityScheduler].
     *
     * @param threadName The name to use as the base for the threads created for this scheduler.
     * @param numberOfThreads The number of threads to round-robin scheduled work to.
     * @return a new instance of the prioritized scheduler
     */
    public fun getNewPriorityScheduler(threadName: String, numberOfThreads: Int): PriorityScheduler
}
