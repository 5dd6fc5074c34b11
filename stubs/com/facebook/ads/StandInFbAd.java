// Stand-in for Meta Audience Network: what its ads share: placement, load config with the listener, load.
package com.facebook.ads;

import android.content.Context;
import standin.AdStandIn;

public abstract class StandInFbAd<L extends AdListener> implements Ad {
    final Context context;
    final String placementId;
    L listener;

    StandInFbAd(Context context, String placementId) { this.context = context; this.placementId = placementId; }

    public class LoadConfig {}

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(L l) { listener = l; return this; }
        public LoadConfig build() { return new LoadConfig(); }
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        // Only onAdLoaded or onError fires, so a native ad's onMediaDownloaded, which Meta's SDK
        // sends, never comes.
        AdStandIn.load(placementId, price -> listener.onAdLoaded(this), (code, msg) -> listener.onError(this, new AdError(code, msg)));
    }
}
