/*
 * Implements Threading by sending background work to one shared PriorityScheduler sized to the
 * processor count. I/O work goes to RxJava's io scheduler.
 */
package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

internal class AndroidThreading : Threading {
    // Limits the number of threads to the number of available cores.
    private val computationScheduler: PriorityScheduler =
        getNewPriorityScheduler("pspdfkit-computation", Runtime.getRuntime().availableProcessors())

    /**
     * Uses priority 5 on the shared computation scheduler.
     */
    override val backgroundScheduler: Scheduler
        get() = getBackgroundScheduler(5)

    override fun getNewPriorityScheduler(threadName: String, numberOfThreads: Int): PriorityScheduler {
        return PriorityScheduler(threadName, numberOfThreads)
    }

    override fun getBackgroundScheduler(priority: Int): Scheduler {
        return computationScheduler.priority(priority)
    }

    override fun getIoScheduler(priority: Int): Scheduler {
        // The priority argument is not used here, so every priority gets RxJava's io scheduler.
        return Schedulers.io()
    }
}
