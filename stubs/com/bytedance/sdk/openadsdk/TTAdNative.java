// Stand-in for Pangle (TTAdSdk): the loader of every format; answers from the ad settings by code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.Collections;
import java.util.List;
import standin.AdStandIn;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface AppOpenAdListener {
        void onError(int code, String message);
        void onAppOpenAdLoaded(TTAppOpenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;
    TTAdNative(Context context) { this.context = context; }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        AdStandIn.load(slot.codeId, price -> {
            l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            // Here the cached callback follows the load at once, as in loadRewardVideoAd, whereas
            // Pangle calls it after the video is downloaded.
            l.onFullScreenVideoCached();
        }, l::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        AdStandIn.load(slot.codeId, price -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached(ad);
        }, l::onError);
    }

    public void loadAppOpenAd(AdSlot slot, AppOpenAdListener l, int timeoutMillis) {
        // timeoutMillis is ignored here, whereas Pangle bounds the load by it.
        AdStandIn.load(slot.codeId, price -> l.onAppOpenAdLoaded(new TTAppOpenAd()), l::onError);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        AdStandIn.load(slot.codeId, price -> l.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.codeId))), l::onError);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        AdStandIn.load(slot.codeId, price -> l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))), l::onError);
    }
}
