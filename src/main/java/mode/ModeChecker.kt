package mode

import app.unity.UnityBridge

/** The game mode is on when the Unity bridge is enabled. */
object ModeChecker {
    fun isActive(): Boolean = UnityBridge.isEnabled()
}
