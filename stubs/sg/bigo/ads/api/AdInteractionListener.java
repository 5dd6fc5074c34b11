// Stand-in for Bigo Ads: ad events.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdImpression();
    void onAdOpened();
    void onAdClosed();
    void onAdError(AdError error);
    void onAdClicked();
}
