/*
 * Callback contract that reports a finished flag plus two untyped lists, one of items and one of
 * states.
 */
package app.callback;

import java.util.List;

public interface StatusCallback {
    void deliver(boolean finished, List items, List states);
}
