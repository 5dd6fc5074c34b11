package ad.adapters

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController

class PlaceholderLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws if activityRef is null or its activity has been collected.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad?.adId ?: return
        // There is no network behind this loader: the load fails at once as unsupported.
        listener.onAdFailed(1003, "no splash for adId $adId")
    }
}
