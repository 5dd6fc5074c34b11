// Stand-in for Mintegral (MBridge): native events.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);
        void onAdFramesLoaded(List<Frame> frames);
        void onAdLoadError(String msg);
        void onAdClick(Campaign campaign);
        void onLoggingImpression(int type);
    }
}
