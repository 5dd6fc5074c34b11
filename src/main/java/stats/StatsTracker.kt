package stats

object StatsTracker {
    fun logEvent(event: String) = EventLogger.logEvent(event, emptyArray())

    fun logEventWithParams(event: String, keys: Array<String>, values: Array<String>) =
        EventLogger.logEvent(event, keys, *values)
}
