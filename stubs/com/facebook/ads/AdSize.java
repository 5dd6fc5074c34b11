// Stand-in for Meta Audience Network: banner sizes.
package com.facebook.ads;

public final class AdSize { public static final AdSize BANNER_HEIGHT_90 = new AdSize(); }
