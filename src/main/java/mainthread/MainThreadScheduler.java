package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The main-thread scheduler, as SchedulerProvider gives it.
 */
public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static Scheduler mainThread() {
        return SchedulerProvider.mainThread();
    }
}
