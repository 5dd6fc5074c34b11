/*
 * Gives Java and Kotlin callers one shared FirebaseHelper instance, created when the class loads.
 */
package config

import analytics.FirebaseHelper

class AppConfig private constructor() : FirebaseHelper() {
    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
