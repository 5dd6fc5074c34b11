// Stand-in for the AppLovin SDK: init settings (SDK key, mediation provider).
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    public final String sdkKey;
    public final String mediationProvider;

    private AppLovinSdkInitializationConfiguration(Builder b) { sdkKey = b.sdkKey; mediationProvider = b.provider; }

    /**
     * Takes no Context here, unlike AppLovin's builder(sdkKey, context).
     */
    public static Builder builder(String sdkKey) { return new Builder(sdkKey); }

    public static class Builder {
        private final String sdkKey;
        private String provider;
        Builder(String sdkKey) { this.sdkKey = sdkKey; }
        public Builder setMediationProvider(String p) { provider = p; return this; }
        public AppLovinSdkInitializationConfiguration build() { return new AppLovinSdkInitializationConfiguration(this); }
    }
}
