// Stand-in for Bigo Ads: reward video ad.
package sg.bigo.ads.api;

public class RewardVideoAd extends StandInBigoAd {
    RewardVideoAd(double price) { super(price); }
    public void setAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
    public void show(android.app.Activity activity) { showOver(activity, "reward video"); }
    /**
     * Rewards on any close; Bigo needs completion.
     */
    @Override void closed() {
        ((RewardAdInteractionListener) listener).onAdRewarded();
        listener.onAdClosed();
    }
}
