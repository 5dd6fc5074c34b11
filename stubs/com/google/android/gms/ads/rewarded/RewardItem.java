// Stand-in for Google Mobile Ads (AdMob): a reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
