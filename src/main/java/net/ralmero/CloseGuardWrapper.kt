/*
 * Reaches Android's dalvik.system.CloseGuard through reflection, so code can register an open
 * resource and later trigger a leak warning. create looks up get, open and warnIfOpen once, and if
 * any lookup fails all three stay null. openCloseGuard returns a guard already opened with the
 * closer text, or null. warnIfOpen takes that object back and reports whether the warning call
 * went through.
 */
package net.ralmero

import java.lang.reflect.Method

internal class CloseGuardWrapper(
    private val getCloseGuard: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {
    /** Return CloseGuard instance. */
    fun openCloseGuard(closer: String): Any? {
        return if (getCloseGuard != null) {
            try {
                val closeGuard = getCloseGuard.invoke(null)
                // openMethod is non-null whenever getCloseGuard is, because create sets all three
                // methods or none.
                openMethod!!.invoke(closeGuard, closer)
                closeGuard
            } catch (e: Exception) {
                // Any reflection failure yields null, the same result as CloseGuard being
                // unavailable.
                null
            }
        } else {
            null
        }
    }

    fun warnIfOpen(closeGuard: Any?): Boolean {
        return if (closeGuard != null) {
            try {
                warnIfOpenMethod!!.invoke(closeGuard)
                // True means only that warnIfOpen was invoked without throwing.
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    companion object FACTORY {
        fun create(): CloseGuardWrapper {
            var getCloseGuard: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getCloseGuard = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (e: Exception) {
                // All three are reset so that a partial lookup never leaves some methods set and
                // others null.
                getCloseGuard = null
                openMethod = null
                warnIfOpenMethod = null
            }
            return CloseGuardWrapper(getCloseGuard, openMethod, warnIfOpenMethod)
        }
    }
}
