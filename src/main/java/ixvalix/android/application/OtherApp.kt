/*
 * Delegate with no overrides, so it keeps BaseApp's pass-through lifecycle unchanged.
 */
package ixvalix.android.application

import android.app.Application

class OtherApp(processName: String, app: Application) : BaseApp(processName, app) {

}
