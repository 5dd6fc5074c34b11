// Stand-in for the MC SDK (HyperBid): a reward.
package com.mcsdk.core.api;

public interface MCReward {}
