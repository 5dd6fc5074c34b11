// Stand-in for Meta Audience Network: banner view; a plain view naming it once loaded, an impression when attached.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import standin.AdStandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize size) { super(context); this.placementId = placementId; }

    public class LoadConfig {}

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener l) { listener = l; return this; }
        public LoadConfig build() { return new LoadConfig(); }
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        AdStandIn.load(placementId, price -> {
            loaded = true;
            addView(AdStandIn.view(getContext(), "Meta banner"));
            listener.onAdLoaded(this);
        }, (code, msg) -> listener.onError(this, new AdError(code, msg)));
    }

    /**
     * Impressions fire only if the load finished before attaching; Meta's SDK logs one whenever
     * the loaded banner is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) listener.onLoggingImpression(this);
    }
}
