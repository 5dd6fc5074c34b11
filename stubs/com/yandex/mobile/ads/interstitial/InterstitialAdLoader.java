// Stand-in for Yandex Mobile Ads: interstitial ad loader.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.StandInYandexLoader;

public class InterstitialAdLoader extends StandInYandexLoader<InterstitialAd> {
    /**
     * The context is ignored in this stub, unlike Yandex Mobile Ads, whose loader uses it to load
     * ads.
     */
    public InterstitialAdLoader(Context context) {}
    public void setAdLoadListener(InterstitialAdLoadListener l) { listen(l); }
    @Override protected InterstitialAd create() { return new InterstitialAd(); }
}
