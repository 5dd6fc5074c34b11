package adloader

import adrequest.AdController
import lorveno.AdLoadListener2

/** Loads one ad of one network and format; the result or failure goes to the listener. */
interface AdLoader2 {
    fun load(adSdkParams: AdController, listener: AdLoadListener2)
}
