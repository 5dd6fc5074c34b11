// Stand-in for Yandex Mobile Ads: app open ad loader.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import com.yandex.mobile.ads.common.StandInYandexLoader;

public class AppOpenAdLoader extends StandInYandexLoader<AppOpenAd> {
    public AppOpenAdLoader(Context context) {}
    public void setAdLoadListener(AppOpenAdLoadListener l) { listen(l); }
    @Override protected AppOpenAd create() { return new AppOpenAd(); }
}
