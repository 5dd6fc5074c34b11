// Stand-in for Google Mobile Ads (AdMob): reward listener.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener { void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward); }
