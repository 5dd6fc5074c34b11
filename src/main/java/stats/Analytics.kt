package stats

/** App events (a name and a value) logged before ThinkingData is started are held and sent by start(). */
object Analytics {
    private val pending = mutableListOf<Pair<String, String>>()
    private var started = false

    @Synchronized
    fun logEvent(event: String, value: String) {
        if (started) EventLogger.logEvent(event, arrayOf("value"), value) else pending.add(event to value)
    }

    @Synchronized
    fun start() {
        started = true
        pending.forEach { EventLogger.logEvent(it.first, arrayOf("value"), it.second) }
        pending.clear()
    }
}
