// Stand-in for Google Mobile Ads (AdMob): an Ad Manager ad request.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest extends com.google.android.gms.ads.AdRequest {
    public static class Builder {
        public AdManagerAdRequest build() { return new AdManagerAdRequest(); }
    }
}
