/*
 * Maps an ad network and an ad format to a newly built loader object in two steps. A caller first
 * gets a per-network factory from createFactory, then asks it for a format through createAdapter.
 * Each call builds a new factory or loader, and no state is kept between calls. A network that
 * does not serve a format returns null, so every caller must handle a null loader. For example,
 * createFactory(AdNetwork.KWAIAD).createAdapter(AdFormat.BANNER) picks KwaiFactory, and BANNER
 * falls to its else branch, giving null.
 */
package adloader

import ad.adapters.AdmobAppOpenLoader
import ad.adapters.ApplovinAppOpenLoader
import ad.adapters.BigoSplashLoader
import ad.adapters.HyperBidSplashLoader
import ad.adapters.MBSplashLoader
import ad.adapters.MbBidSplashLoader
import ad.adapters.PlaceholderLoader
import ad.adapters.PangleAppOpenLoader
import ad.adapters.TradPlusSplashLoader
import ad.adapters.YandexAppOpenLoader
import adrequest.AdFormat
import adrequest.AdNetwork
import app.ads.banner.AdmobBannerLoader
import app.ads.banner.AppLovinBannerLoader
import app.ads.banner.BigoBannerLoader
import app.ads.banner.FacebookBannerLoader
import app.ads.banner.HyperBidBannerLoader
import app.ads.banner.MbBannerLoader
import app.ads.banner.MbBidBannerLoader
import app.ads.banner.TtBannerLoader
import ads.AdmobInterstitialLoader
import ads.AppLovinInterstitialLoader
import ads.BidMachineInterstitialLoader
import ads.BigoInterstitialLoader
import ads.FacebookInterstitialLoader
import ads.HyperBidInterstitialLoader
import ads.KwaiInterstitialLoader
import ads.MBridgeInterstitialLoader
import ads.MbBidInterstitialLoader
import ads.MyTargetInterstitialLoader
import ads.TikTokInterstitialLoader
import ads.TradPlusInterstitialLoader
import ads.YandexInterstitialLoader
import ads.nativeloader.AdmobNativeLoader
import ads.nativeloader.AppLovinManualNativeLoader
import ads.nativeloader.AppLovinTemplateLoader
import ads.nativeloader.BigoNativeLoader
import ads.nativeloader.FacebookNativeLoader
import ads.nativeloader.McNativeLoader
import ads.nativeloader.MbNativeAdvancedLoader
import ads.nativeloader.MbNativeLoader
import ads.nativeloader.MbBidNativeLoader
import ads.nativeloader.TikTokFeedLoader
import ads.reward.AdmobRewardAdLoader
import ads.reward.AdmobRewardedInterstitialAdLoader
import ads.reward.AppLovinRewardLoader
import ads.reward.BidMachineRewardLoader
import ads.reward.BigoRewardLoader
import ads.reward.FacebookRewardLoader
import ads.reward.HyperBidRewardLoader
import ads.reward.KwaiRewardLoader
import ads.reward.MbRewardLoader
import ads.reward.MbBidRewardLoader
import ads.reward.MyTargetRewardLoader
import ads.reward.PangleRewardLoader
import ads.reward.TradPlusRewardLoader
import ads.reward.YandexRewardLoader

/**
 * Base of the per-network factories; none of the subclasses holds fields, so a factory can be
 * reused or thrown away freely.
 */
abstract class AdLoaderFactory {
    /**
     * Returns a fresh loader on every call, or null when this network has no loader for the given
     * format.
     */
    abstract fun createAdapter(adType: AdFormat): AdLoader2?

    companion object {

        // The when has no else branch, so as an expression it must list every AdNetwork value;
        // adding a network without a branch here stops the build. Every call returns a new factory
        // instance.
        fun createFactory(adSource: AdNetwork): AdLoaderFactory {
            return when (adSource) {
                AdNetwork.ADMOB -> AdMobFactory()
                AdNetwork.APPLOVIN -> AppLovinFactory()
                AdNetwork.TTAD -> {
                    TikTokFactory()
                }
                AdNetwork.FBAD -> FacebookFactory()
                AdNetwork.MBAD -> MintegralFactory()
                AdNetwork.KWAIAD -> KwaiFactory()
                AdNetwork.BIGOAD -> BigoFactory()
                AdNetwork.MBBidAd -> MbBidFactory()
                AdNetwork.MYTARGET -> MyTargetFactory()
                AdNetwork.YANDEX -> YandexFactory()
                AdNetwork.TRADPLUS -> TradPlusFactory()
                AdNetwork.BIDMACHINE -> BidMachineFactory()
                AdNetwork.HYPERBID -> HyperbidFactory()
            }
        }
    }

    /**
     * This is the only factory that handles INTERSTITIAL_REWARD; every other network returns null
     * for that format.
     */
    class AdMobFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat) = when (adType) {
            AdFormat.SPLASH -> AdmobAppOpenLoader()
            AdFormat.BANNER -> AdmobBannerLoader()
            AdFormat.NATIVE -> AdmobNativeLoader()
            AdFormat.INTERSTITIAL -> AdmobInterstitialLoader()
            AdFormat.REWARD -> AdmobRewardAdLoader()
            AdFormat.INTERSTITIAL_REWARD -> AdmobRewardedInterstitialAdLoader()
            else -> null
        }
    }

    /**
     * NATIVE and NATIVE_TEMPLATE get separate loader classes here, so the two formats are built
     * differently for this network.
     */
    class AppLovinFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.SPLASH -> ApplovinAppOpenLoader()
                AdFormat.BANNER -> AppLovinBannerLoader()
                AdFormat.NATIVE -> AppLovinManualNativeLoader()
                AdFormat.NATIVE_TEMPLATE -> AppLovinTemplateLoader()
                AdFormat.INTERSTITIAL -> AppLovinInterstitialLoader()
                AdFormat.REWARD -> AppLovinRewardLoader()
                else -> null
            }
        }
    }

    /**
     * Reached through AdNetwork.TTAD; the splash and reward formats use the Pangle-named loaders,
     * while banner, native and interstitial use the other loaders.
     */
    class TikTokFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.SPLASH -> PangleAppOpenLoader()
                AdFormat.BANNER -> TtBannerLoader()
                AdFormat.NATIVE -> TikTokFeedLoader()
                AdFormat.REWARD -> PangleRewardLoader()
                AdFormat.INTERSTITIAL -> TikTokInterstitialLoader()
                else -> null
            }
        }
    }

    /**
     * This factory has no SPLASH branch, so a splash request for this network yields null.
     */
    class FacebookFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.BANNER -> FacebookBannerLoader()
                AdFormat.NATIVE -> FacebookNativeLoader()
                AdFormat.INTERSTITIAL -> FacebookInterstitialLoader()
                AdFormat.REWARD -> FacebookRewardLoader()
                else -> null
            }
        }

    }

    /**
     * Covers six formats, with separate loaders for plain native and template native.
     */
    class MintegralFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.BANNER -> MbBannerLoader()
                AdFormat.NATIVE -> MbNativeLoader()
                AdFormat.NATIVE_TEMPLATE -> MbNativeAdvancedLoader()
                AdFormat.REWARD -> MbRewardLoader()
                AdFormat.INTERSTITIAL -> MBridgeInterstitialLoader()
                AdFormat.SPLASH -> MBSplashLoader()
                else -> null
            }
        }

    }

    /**
     * Only REWARD and INTERSTITIAL are served; BANNER, NATIVE, SPLASH and the rest return null.
     */
    class KwaiFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.REWARD -> KwaiRewardLoader()
                AdFormat.INTERSTITIAL -> KwaiInterstitialLoader()
                else -> null
            }
        }
    }

    /**
     * NATIVE_TEMPLATE is not listed, so a template request returns null even though plain NATIVE
     * is supported.
     */
    class BigoFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.BANNER -> BigoBannerLoader()
                AdFormat.NATIVE -> BigoNativeLoader()
                AdFormat.REWARD -> BigoRewardLoader()
                AdFormat.INTERSTITIAL -> BigoInterstitialLoader()
                AdFormat.SPLASH -> BigoSplashLoader()
                else -> null
            }
        }
    }

    /**
     * NATIVE and NATIVE_TEMPLATE both build MbBidNativeLoader, so a template request gets the same
     * loader type as a plain native one.
     */
    class MbBidFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.BANNER -> MbBidBannerLoader()
                AdFormat.NATIVE -> MbBidNativeLoader()
                AdFormat.NATIVE_TEMPLATE -> MbBidNativeLoader()
                AdFormat.REWARD -> MbBidRewardLoader()
                AdFormat.INTERSTITIAL -> MbBidInterstitialLoader()
                AdFormat.SPLASH -> MbBidSplashLoader()
                else -> null
            }
        }
    }

    /**
     * SPLASH returns PlaceholderLoader rather than null, so a caller that only checks for null
     * will treat splash as supported for this network.
     */
    class MyTargetFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.SPLASH-> PlaceholderLoader()
                AdFormat.REWARD -> MyTargetRewardLoader()
                AdFormat.INTERSTITIAL -> MyTargetInterstitialLoader()
                else -> null
            }
        }
    }

    /**
     * Serves splash, reward and interstitial; banner and both native formats return null.
     */
    class YandexFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.SPLASH -> YandexAppOpenLoader()
                AdFormat.REWARD -> YandexRewardLoader()
                AdFormat.INTERSTITIAL -> YandexInterstitialLoader()
                else -> null
            }
        }
    }

    /**
     * Serves reward, interstitial and splash only.
     */
    class TradPlusFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.REWARD -> TradPlusRewardLoader()
                AdFormat.INTERSTITIAL -> TradPlusInterstitialLoader()
                AdFormat.SPLASH -> TradPlusSplashLoader()
                else -> null
            }
        }
    }

    /**
     * Serves only reward and interstitial; every other format returns null.
     */
    class BidMachineFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.REWARD -> BidMachineRewardLoader()
                AdFormat.INTERSTITIAL -> BidMachineInterstitialLoader()
                else -> null
            }
        }
    }

    /**
     * Both native formats are folded into one branch and return McNativeLoader, so they share a
     * loader type for this network.
     */
    class HyperbidFactory : AdLoaderFactory() {
        override fun createAdapter(adType: AdFormat): AdLoader2? {
            return when (adType) {
                AdFormat.SPLASH -> HyperBidSplashLoader()
                AdFormat.INTERSTITIAL -> HyperBidInterstitialLoader()
                AdFormat.REWARD -> HyperBidRewardLoader()
                AdFormat.BANNER -> HyperBidBannerLoader()
                AdFormat.NATIVE_TEMPLATE, AdFormat.NATIVE -> McNativeLoader()
                else -> null
            }
        }
    }

}
