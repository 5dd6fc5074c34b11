package initializer

import android.app.Application
import android.content.Context
import app.AppContext
import app.bidding.BidReporter
import ixvalix.android.sdks.AdSdkProxy
import ixvalix.android.sdks.BuyChannelSdk
import ixvalix.android.sdks.TaSdkProxy
import stats.Reporter

/** Starts the SDKs in the order the Application and its main-process delegate call these. */
object AppInitializer {
    /** The statistics SDK, before anything reports. */
    fun preInit() = Reporter.getInstance().initSdk(AppContext.context)

    /** ThinkingData, once the version flags are known. */
    fun init(app: Application) = TaSdkProxy.initSdk(app)

    /** Buy channel (after its preInit), the ad SDKs and the bidding plugin's service. */
    fun initWithContext(context: Context) {
        BuyChannelSdk.init()
        AdSdkProxy.init(context)
        BidReporter.getInstance(context).registerProxy()
    }
}
