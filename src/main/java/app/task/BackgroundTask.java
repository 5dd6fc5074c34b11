/*
 * One unit of work that TaskExecutor queues for its background thread.
 */
package app.task;

public interface BackgroundTask {
    void run();
}
