/*
 * Sends an already loaded ad result to the display code for its ad network and ad format. showAd
 * reads the network from adInfoBean.controller?.ad?.adSource and passes control to one per-network
 * method. Each of those methods builds a new helper around the same AdResult and then switches on
 * adType. Full-screen formats such as splash, interstitial and reward are handed to the helper,
 * usually with the activity. Banner and native views are instead taken from the helper, detached
 * from any earlier parent, made the only child of the caller's group, and the group is then made
 * visible.
 */
package adloader

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import adrequest.AdFormat
import adrequest.AdNetwork
import app.ads.AdWrapper
import app.adshow.AdShowHelper
import app.adshow2.AdDisplay
import ad.nativeview.TtAdHelper
import adresult.AdResult
import admob.AdmobAdHelper
import applovin.ApplovinAdHelper
import bidmachine.BidMachineAdHelper
import bigo.BigoAdHelper
import hyperbid.HyperBidAdHelper
import kwai.KwaiAdHelper
import ads.wrapper.AdDisplayHelper
import ads.wrapper.AdWrapper as MintegralAdHelper
import yandex.YandexAdHelper
import adutil.AdLogger
import kotlin.math.roundToInt

/**
 * Holds no fields, so nothing is kept between calls here; every show call creates fresh helper
 * instances from the AdResult it is given.
 */
object AdShowControl {

    /*
    * 此方法负责所有广告类型的展示
    *
    * */
    @JvmStatic
    fun showAd(adInfoBean: AdResult, activity: Activity, group: ViewGroup?) {
        // The safe calls turn a missing controller or ad into null. No branch below matches null,
        // so that case ends in the else branch and throws.
        val adSource = adInfoBean.controller?.ad?.adSource
        AdLogger.log("AdShowControl", "开始展示广告----type=$adSource")
        when (adSource) {
            AdNetwork.ADMOB -> {
                showAdmobAd(adInfoBean, activity, group)
            }

            AdNetwork.APPLOVIN -> {
                // Every AppLovin route from here passes isMax as false.
                showApplovinAd(adInfoBean, activity, group, false)
            }

            AdNetwork.TTAD -> {
                showTtAd(adInfoBean, activity, group)
            }

            AdNetwork.MBAD -> {
                showMintegralAd(adInfoBean, activity, group)
            }

            AdNetwork.MBBidAd -> {
                showMintegralBidAd(adInfoBean, activity, group)
            }

            AdNetwork.FBAD -> {
                showFacebookAd(adInfoBean, activity, group)
            }

            AdNetwork.KWAIAD -> {
                showKwaiAd(adInfoBean, activity, group)
            }

            AdNetwork.BIGOAD -> {
                showBigoAd(adInfoBean, activity, group)
            }

            AdNetwork.TRADPLUS -> {
                showTradPlusAd(adInfoBean, activity, group)
            }

            AdNetwork.YANDEX -> {
                showYandexAd(adInfoBean, activity, group)
            }
            AdNetwork.MYTARGET -> {
                showMyTargetAd(adInfoBean, activity, group)
            }

            AdNetwork.BIDMACHINE -> {
                showBidMachineAd(adInfoBean, activity, group)
            }

            AdNetwork.HYPERBID -> {
                showHyperBidAd(adInfoBean, activity, group)
            }

            else -> {
                // Any source without a branch, null included, aborts with a message-less
                // IllegalStateException. A new network needs a branch here as well as its own show
                // method.
                throw IllegalStateException()
            }
        }
    }

    /*admob的广告展示*/
    fun showAdmobAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showAdmobAd")

        // The branches below reach the loaded ad only through this helper, which is built around
        // adInfoBean.
        val admobAdHelper = AdmobAdHelper(adInfoBean)

        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                admobAdHelper.showSplash(activity)
            }

            AdFormat.BANNER -> {
                // A banner needs a container. The bare !! expression throws NullPointerException
                // when group is null, before any view is created or moved.
                group!!
                val adview = admobAdHelper.getBannerView()

                // An Android view can have only one parent, and addView throws
                // IllegalStateException if the view still has one, so the banner is detached
                // first. removeAllViews clears every child of that old parent, not only the
                // banner.
                val parent = adview.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                // After this the container holds only the banner, and it is made visible only once
                // the view is attached.
                group.removeAllViews()
                group.addView(adview)
                group.visibility = View.VISIBLE

            }

            AdFormat.INTERSTITIAL -> {
                admobAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                admobAdHelper.showReward(activity)
            }

            AdFormat.INTERSTITIAL_REWARD -> {
                admobAdHelper.showInterstitialReward(activity)
            }

            // Native and any unlisted format show nothing for AdMob, and group is not read.
            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }


    /*Applovin的广告展示*/
    fun showApplovinAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?, isMax: Boolean
    ) {
        AdLogger.log("AdShowControl", "showApplovin")

        val mApplovinHelper = ApplovinAdHelper(adInfoBean)

        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                mApplovinHelper.showSplash()
            }

            AdFormat.INTERSTITIAL -> {
                mApplovinHelper.showInterstitial()
            }

            AdFormat.REWARD -> {
                mApplovinHelper.showReward()
            }

            // This branch uses the same detach-and-replace steps as AdMob, except that the group
            // becomes visible before its old children are removed.
            AdFormat.BANNER -> {
                group!!
                val adView = mApplovinHelper.getBannerView()
                val parent = adView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                group.visibility = View.VISIBLE
                group.removeAllViews()
                group.addView(adView)
            }

            // NATIVE and NATIVE_TEMPLATE both take the view from getNativeView and attach it in
            // the same way.
            AdFormat.NATIVE -> {
                group!!
                val nativeAdView = mApplovinHelper.getNativeView()
                group.visibility = View.VISIBLE
                val parent = nativeAdView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                group.removeAllViews()
                group.addView(nativeAdView)

            }

            AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val nativeAdView = mApplovinHelper.getNativeView()
                group.visibility = View.VISIBLE
                val parent = nativeAdView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                group.addView(nativeAdView)

            }

            else -> {}
        }
    }

    /*Bigo的广告展示*/
    fun showBigoAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showAdmobAd")
        val bigoAdHelper = BigoAdHelper(adInfoBean)

        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                bigoAdHelper.showSplash(activity)
            }

            AdFormat.BANNER -> {
                group!!
                // The view to place comes from bannerAd.adView(). It is read once for the parent
                // check and again for addView.
                val bannerAd = bigoAdHelper.getBannerAd()
                val parent = bannerAd.adView().parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                group.removeAllViews()
                group.addView(bannerAd.adView())
                group.visibility = View.VISIBLE
            }

            AdFormat.INTERSTITIAL -> {
                bigoAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                bigoAdHelper.showReward(activity)

            }

            // Native and unlisted formats show nothing for Bigo.
            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }


    /*bid-machine*/
    fun showBidMachineAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showBidMachineAd")

        val bidMachineAdHelper = BidMachineAdHelper(adInfoBean)

        // Only full-screen formats are shown. Banner and native fall into the empty else, so group
        // is never read.
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                bidMachineAdHelper.showSplash(activity)
            }

            AdFormat.INTERSTITIAL -> {
                bidMachineAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                bidMachineAdHelper.showReward(activity)
            }

            else -> {}
        }
    }

    /*hyperbid*/

    fun showHyperBidAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showHyperBidAd")

        val hyperBidAdHelper = HyperBidAdHelper(adInfoBean)

        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                // Splash receives group as it is, possibly null. Unlike the banner and native
                // branches, no non-null check is made here.
                hyperBidAdHelper.showSplash(activity, group)
            }

            AdFormat.INTERSTITIAL -> {
                hyperBidAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                hyperBidAdHelper.showReward(activity)
            }

            AdFormat.BANNER -> {
                group!!
                val bannerView = hyperBidAdHelper.getBannerView()
                val parent = bannerView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                // The banner fills the container's width and takes its own height.
                group.addView(bannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                group.visibility = View.VISIBLE
            }

            // Both native formats share this branch and use the same match-width, wrap-height
            // params as the banner.
            AdFormat.NATIVE, AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val nativeView = hyperBidAdHelper.getNativeView()
                val parent = nativeView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                group.addView(nativeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                group.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /*My target*/
    fun showMyTargetAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showMytargetAd")

        // The helper for this network is an AdShowHelper built around the same result.
        val mytargetAdHelper = AdShowHelper(adInfoBean)


        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                // Splash goes through onActivity with the activity, not through a show call.
                mytargetAdHelper.onActivity(activity)
            }

            AdFormat.INTERSTITIAL -> {
                mytargetAdHelper.showInterstitial(activity)

            }

            AdFormat.REWARD -> {
                mytargetAdHelper.showRewarded(activity)
            }

            // Banner and native do nothing for this network, so group is unused.
            AdFormat.BANNER -> {

            }

            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }

    /*facebook的广告展示*/
    fun showFacebookAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showFbAd")

        // The interstitial and rewarded calls on this helper take no activity argument.
        val fbAdHelper = AdWrapper(adInfoBean)
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                // Splash is only logged, and nothing is shown.
                AdLogger.log("AdShowControl", "fb no splash")
            }

            AdFormat.INTERSTITIAL -> {
                fbAdHelper.showInterstitial()
            }

            AdFormat.REWARD -> {
                fbAdHelper.showRewardedVideo()
            }

            AdFormat.BANNER -> {
                group!!
                val adview = fbAdHelper.getAdView()
                val parent = adview.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                group.addView(adview)
                group.visibility = View.VISIBLE
            }

            AdFormat.NATIVE -> {
                // Native only asserts that group is non-null, and throws NullPointerException when
                // it is missing.
                group!!
            }

            else -> {

            }
        }
    }

    /*tradPlus的广告展示*/
    fun showTradPlusAd(adInfoBean: AdResult, activity: Activity, group: ViewGroup?) {
        AdLogger.log("AdShowControl", "showTradPlusAd")

        val tradPlusAdHelper = AdDisplay(adInfoBean)

        // Only splash, interstitial and reward show anything for TradPlus, and group is never
        // read.
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                tradPlusAdHelper.showSplash(activity)
            }

            AdFormat.INTERSTITIAL -> {
                tradPlusAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                tradPlusAdHelper.showReward(activity)
            }

            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }


    /*kwai的广告展示*/
    fun showKwaiAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showFbAd")
        val kwaiAdHelper = KwaiAdHelper(adInfoBean)
        // Only interstitial and reward are shown. The splash, banner and native branches are
        // empty.
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {

            }

            AdFormat.INTERSTITIAL -> {
                kwaiAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                kwaiAdHelper.showReward(activity)
            }

            AdFormat.BANNER -> {

            }

            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }

    /*mintegral的广告展示*/
    fun showMintegralAd(
        adInfoBean: AdResult, activity: Activity?, group: ViewGroup?
    ) {
        // Unlike most other show methods, activity is nullable here, so each branch that needs it
        // asserts it with !!.
        AdLogger.log("AdShowControl", "showMBAd")

        val mintegralAdHelper = MintegralAdHelper(adInfoBean)
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                // Splash needs both activity and group, and either one being null throws
                // NullPointerException.
                mintegralAdHelper.showSplash(activity!!, group!!)
            }

            AdFormat.INTERSTITIAL -> {
                mintegralAdHelper.showInterstitial()
            }

            AdFormat.REWARD -> {
                mintegralAdHelper.showRewardVideo()
            }

            AdFormat.BANNER -> {
                // group is checked first, so a null group fails before activity!! is reached on
                // the next line.
                group!!
                val adview = mintegralAdHelper.getBannerView(activity!!)

                val parent = adview.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                group.addView(adview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                group.visibility = View.VISIBLE
            }

            AdFormat.NATIVE -> {
                // Plain NATIVE is rejected with IllegalAccessException, whose message points
                // callers to a bindNativeAd method instead.
                throw IllegalAccessException("待支持请使用bindNativeAd方法展示")
            }

            AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val nativeAdView = mintegralAdHelper.getNativeAdView(activity!!)

                val parent = nativeAdView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                // params is the group's own LayoutParams object. It is edited in place and then
                // passed to addView, so the group's own width and height fields change as well.
                val params = group.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT //宽是一样的，填充满即可
                // The height is 90 dp in pixels. At density 2.75, 90 * 2.75 = 247.5, which
                // roundToInt rounds to 248.
                params.height = (90 * activity.resources.displayMetrics.density).roundToInt()

                group.removeAllViews()
                group.addView(nativeAdView, params)
                group.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
    /*mintegralBid的广告展示*/
    fun showMintegralBidAd(
        adInfoBean: AdResult, activity: Activity?, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showMBAd")

        // The flow matches showMintegralAd, but goes through AdDisplayHelper, whose interstitial
        // and reward calls are the bid variants.
        val mbBidAdHelper = AdDisplayHelper(adInfoBean)
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                mbBidAdHelper.showSplash(activity!!, group!!)
            }

            AdFormat.INTERSTITIAL -> {
                mbBidAdHelper.showBidInterstitial()
            }

            AdFormat.REWARD -> {
                mbBidAdHelper.showBidRewardVideo()
            }

            AdFormat.BANNER -> {
                group!!
                val adview = mbBidAdHelper.createBannerView(activity!!)

                val parent = adview.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                group.addView(adview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                group.visibility = View.VISIBLE
            }

            AdFormat.NATIVE -> {
                // Plain NATIVE is rejected here too, with the same message as in showMintegralAd.
                throw IllegalAccessException("待支持请使用bindNativeAd方法展示")
            }

            AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val nativeAdView = mbBidAdHelper.createNativeView(activity!!)

                val parent = nativeAdView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                group.removeAllViews()
                // As in showMintegralAd, the group's own LayoutParams are edited and reused for
                // the child.
                val params = group.layoutParams
                val density = activity.resources.displayMetrics.density
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The template height is 120 dp. At density 3.0 that is 360 px, and at 1.5 it is
                // 180 px.
                params.height = (120 * density).roundToInt()

                group.addView(nativeAdView, params)
                group.visibility = View.VISIBLE
            }

            else -> {}
        }
    }


    /*TTad的广告展示*/
    fun showTtAd(adInfoBean: AdResult, activity: Activity, group: ViewGroup?) {
        AdLogger.log("AdShowControl", "showTTad")
        val ttAdHelper = TtAdHelper(adInfoBean)

        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                ttAdHelper.showSplash(activity)
            }

            AdFormat.INTERSTITIAL -> {
                ttAdHelper.showInterstitial(activity)
            }

            AdFormat.REWARD -> {

                ttAdHelper.showReward(activity)
            }

            AdFormat.NATIVE -> {
                // The container is passed into getNativeView, so group!! is checked before the
                // call. A null result leaves the group untouched, keeping its previous children
                // and visibility.
                val nativeView = ttAdHelper.getNativeView(activity, group!!)
                if (nativeView != null) {
                    group.visibility = View.VISIBLE

                    val parent = nativeView.parent
                    if (parent is ViewGroup) {
                        parent.removeAllViews()
                    }


                    group.removeAllViews()
                    group.addView(nativeView)
                }
            }

            AdFormat.BANNER -> {
                group!!
                // The banner is attached with no explicit LayoutParams, unlike the Mintegral and
                // HyperBid banners.
                val adview = ttAdHelper.getBannerView()

                val parent = adview.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }


                group.removeAllViews()
                group.addView(adview)
                group.visibility = View.VISIBLE

            }


            else -> {

            }
        }
    }

    /*Yandex的广告展示*/
    fun showYandexAd(
        adInfoBean: AdResult, activity: Activity, group: ViewGroup?
    ) {
        AdLogger.log("AdShowControl", "showYandexAd")

        val yandexHelper = YandexAdHelper(adInfoBean)
        // Yandex shows splash, interstitial and reward with the activity. Banner and native are
        // empty branches, so group goes unused.
        when (adInfoBean.controller?.ad?.adType) {
            AdFormat.SPLASH -> {
                yandexHelper.showSplash(activity)
            }

            AdFormat.INTERSTITIAL -> {
                yandexHelper.showInterstitial(activity)

            }

            AdFormat.REWARD -> {
                yandexHelper.showReward(activity)
            }

            AdFormat.BANNER -> {

            }

            AdFormat.NATIVE -> {

            }

            else -> {

            }
        }
    }
}
