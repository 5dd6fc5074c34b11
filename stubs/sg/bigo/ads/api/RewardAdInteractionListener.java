// Stand-in for Bigo Ads: rewarded ad events.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener { void onAdRewarded(); }
