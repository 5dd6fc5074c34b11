// Stand-in for Pangle (TTAdSdk): feed ad: texts naming it, no images; clicks and a show (when attached) go to its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdStartPlay(TTFeedAd ad);
        void onVideoAdPaused(TTFeedAd ad);
        void onVideoAdContinuePlay(TTFeedAd ad);
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete(TTFeedAd ad);
    }

    private final Context context;
    private final String codeId;
    private final TTAdDislike dislike = new TTAdDislike();

    TTFeedAd(Context context, String codeId) { this.context = context; this.codeId = codeId; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> creativeButtons, View dislikeView, AdInteractionListener l) {
        // clickViews, creativeViews and creativeButtons are ignored here: any click on the
        // container goes to onAdClicked and none to onAdCreativeClick, while Pangle wires the
        // listed views.
        container.setOnClickListener(v -> l.onAdClicked(v, this));
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) { l.onAdShow(TTFeedAd.this); }
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public String getTitle() { return "Pangle feed"; }
    public String getDescription() { return codeId; }
    public String getSource() { return null; }
    public TTImage getIcon() { return null; }
    public String getButtonText() { return ""; }
    public int getInteractionType() { return 4; }
    public TTAdDislike getDislikeDialog(Activity activity) { return dislike; }
    public List<TTImage> getImageList() { return Collections.emptyList(); }
    public View getAdLogoView() { return new ImageView(context); }
    /**
     * Video callbacks never fire here, unlike Pangle's video feed ads.
     */
    public void setVideoAdListener(VideoAdListener l) {}
    public double getVideoDuration() { return 0; }
    public View getAdView() { return null; }
}
