// Stand-in for the AppLovin SDK (com.applovin.sdk): settings, and an init that reports its configuration on the main
// looper.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener { void onSdkInitialized(AppLovinSdkConfiguration configuration); }

    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri, termsOfServiceUri;
        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean e) { enabled = e; }
        public Uri getPrivacyPolicyUri() { return privacyPolicyUri; }
        public void setPrivacyPolicyUri(Uri u) { privacyPolicyUri = u; }
        public Uri getTermsOfServiceUri() { return termsOfServiceUri; }
        public void setTermsOfServiceUri(Uri u) { termsOfServiceUri = u; }
    }

    public static class Settings {
        private final TermsAndPrivacyPolicyFlowSettings flow = new TermsAndPrivacyPolicyFlowSettings();
        public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() { return flow; }
    }

    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    public String sdkKey;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public Settings getSettings() { return settings; }
    public AppLovinSdkConfiguration getConfiguration() { return configuration; }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        sdkKey = config.sdkKey;
        // Calls back at once with a fixed configuration and never reads the flow settings, unlike
        // the AppLovin SDK, which contacts its servers and may show its consent flow first.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
