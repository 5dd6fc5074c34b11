/*
 * Each subscribe adds a filter that runs its handler on its executor for any published event that
 * is an instance of its class. publish calls the filters in subscription order on the caller's
 * thread. The copy-on-write list lets subscribe run during publish.
 */
package subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Hands each published event to the handlers subscribed to its class, on their executors. */
public class EventRegistry {

    public interface Handler<T> {
        void handle(T event);
    }

    private final List<Handler<Object>> subscribers = new CopyOnWriteArrayList<>();

    public <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler) {
        subscribers.add(event -> {
            if (type.isInstance(event)) {
                executor.execute(() -> handler.handle(type.cast(event)));
            }
        });
    }

    public void publish(Object event) {
        for (Handler<Object> subscriber : subscribers) {
            subscriber.handle(event);
        }
    }
}
