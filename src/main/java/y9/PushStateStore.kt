package y9

import app.storage.FileCache

/** Whether the user has push notifications on. */
object PushStateStore {
    fun isEnabled(): Boolean = FileCache.get("key_push_enabled", false)

    fun setEnabled(enabled: Boolean) = FileCache.put("key_push_enabled", enabled)
}
