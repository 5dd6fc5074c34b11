// Stand-in for the MC SDK (HyperBid): app open events.
package com.mcsdk.splash.api;

import com.mcsdk.core.api.MCAdListener;

public interface MCAppOpenAdListener extends MCAdListener { void onAdLoadTimeout(); }
