package app.net;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs submitted HTTP tasks on background threads; a task stays queued until it removes itself. */
public class HttpDispatcher {

    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public Queue<Runnable> getQueue() {
        return queue;
    }

    public void submit(Runnable task) {
        queue.add(task);
        executor.execute(task);
    }
}
