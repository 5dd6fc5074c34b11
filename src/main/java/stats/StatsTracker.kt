/*
 * Logs plain events through EventLogger and reports ad steps to the statistics SDK. Each track
 * method fills one type-105 record through ad, which sets the step name, module, ad id, result, ad
 * type and source codes, extra info and value, then reports the record. Fields a step does not use
 * are left empty.
 */
package stats

import adrequest.AdFormat
import adrequest.AdNetwork

object StatsTracker {
    /**
     * With no keys, the event is sent without params.
     */
    fun logEvent(event: String) = EventLogger.logEvent(event, emptyArray())

    fun logEventWithParams(event: String, keys: Array<String>, values: Array<String>) =
        EventLogger.logEvent(event, keys, *values)

    // Ad steps go to the statistics SDK as type-105 records:
    // sequence||step||ad id||-1||result||ad type||ad source||position or extra||module||value
    private fun ad(step: String, module: Int, adId: String, type: AdFormat?, source: AdNetwork?, result: String, info: String, value: String) =
        Reporter.getInstance().newType105Builder().setChannelName(step).setDeviceNo(adId).setResultCode(result)
            .setAppKey("${type?.code ?: ""}").setProductName("${source?.code}").setBrand(info)
            .setSessionKey(module.toString()).setPackageKey(value).build().report()

    fun trackRequest(module: Int, adId: String, type: AdFormat, source: AdNetwork, position: String) =
        ad("request", module, adId, type, source, "", position, "")

    fun trackResult(module: Int, adId: String, type: AdFormat, source: AdNetwork, result: String, position: String) =
        ad("result", module, adId, type, source, result, position, "")

    fun trackClick(module: Int, adId: String, type: AdFormat, source: AdNetwork, extInfo: String) =
        ad("click", module, adId, type, source, "", extInfo, "")

    fun trackShow(module: Int, adId: String, type: AdFormat, source: AdNetwork, extInfo: String) =
        ad("show", module, adId, type, source, "", extInfo, "")

    /**
     * An ecpm record has no ad type, so its type code is empty and the value field holds the ecpm.
     */
    fun trackEcpm(module: Int, adId: String, value: String, source: AdNetwork, placement: String) =
        ad("ecpm", module, adId, null, source, "", placement, value)
}
