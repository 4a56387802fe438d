package app.worker.util;

import androidx.work.impl.S_2;
import androidx.work.impl.q_2;
import androidx.work.w_2;

public class ResultRunnable implements Runnable {

    private final q_2 future;
    private final S_2 workManagerImpl;

    public ResultRunnable(S_2 workManagerImpl) {
        this.workManagerImpl = workManagerImpl;
        this.future = new q_2();
    }

    public w_2 getFuture() {
        return future;
    }

    @Override
    public void run() {
        // Throwable is caught, so the future is always completed: with w_2.a on success, otherwise
        // with the wrapped error.
        try {
            workManagerImpl.r().M().c();
            future.a(w_2.a);
        } catch (Throwable throwable) {
            future.a(new w_2.b_2.a_2(throwable));
        }
    }
}
