package app.worker.util;

import java.util.concurrent.Executor;

// Runs each task on the calling thread.
public class DirectExecutor implements Executor {
    public DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        // No queuing or thread switch. Exceptions from the command reach the caller directly.
        command.run();
    }
}
