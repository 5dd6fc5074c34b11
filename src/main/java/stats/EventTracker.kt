/*
 * trackEvent passes the event unchanged to EventLogger.logEvent.
 */
package stats

object EventTracker {
    fun trackEvent(event: String, keys: Array<String>, vararg values: Any?) = EventLogger.logEvent(event, keys, *values)
}
