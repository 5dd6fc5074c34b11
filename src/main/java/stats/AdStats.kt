/*
 * Passes ad events unchanged to EventLogger.logEvent.
 */
package stats

object AdStats {
    fun logEvent(event: String, keys: Array<String>, vararg values: Any?) = EventLogger.logEvent(event, keys, *values)
}
