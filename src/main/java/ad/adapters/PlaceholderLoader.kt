package ad.adapters

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import admodel.AdResult

class PlaceholderLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws if activityRef is null or its activity has been collected.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad?.adId ?: return
        val adResult = AdResult()
    }
}
