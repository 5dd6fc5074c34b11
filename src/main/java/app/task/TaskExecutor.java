/*
 * Keeps one process-wide single-thread executor, so submitted tasks never run in parallel and
 * start in the order they were submitted.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks one at a time, in order. */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(BackgroundTask task) {
        // Returns at once; the task runs later on the executor's thread.
        executor.execute(task::run);
    }
}
