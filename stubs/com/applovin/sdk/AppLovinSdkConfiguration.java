// Stand-in for the AppLovin SDK: the configuration after init (the user's consent geography).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }
    public ConsentFlowUserGeography geography = ConsentFlowUserGeography.OTHER;
    public ConsentFlowUserGeography getConsentFlowUserGeography() { return geography; }
}
