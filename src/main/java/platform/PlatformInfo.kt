package platform

import org.conscrypt.Conscrypt

object PlatformInfo {
    /** True when org.conscrypt is on the class path and its native library loads. */
    fun isConscryptAvailable(): Boolean = try {
        Conscrypt.isAvailable()
    } catch (e: LinkageError) {
        false
    }
}
