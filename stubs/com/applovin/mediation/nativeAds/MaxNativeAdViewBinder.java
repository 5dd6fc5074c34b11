// Stand-in for AppLovin MAX: native view binder.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final int layoutResourceId;
    final int titleTextViewId;
    private MaxNativeAdViewBinder(Builder b) { layoutResourceId = b.layout; titleTextViewId = b.title; }

    public static class Builder {
        final int layout;
        int title;
        public Builder(int layoutResourceId) { layout = layoutResourceId; }
        public Builder setTitleTextViewId(int id) { title = id; return this; }
        /**
         * Ignored here, unlike MAX, which fills these views with the ad's assets.
         */
        public Builder setBodyTextViewId(int id) { return this; }
        public Builder setCallToActionButtonId(int id) { return this; }
        public Builder setMediaContentViewGroupId(int id) { return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
