// Stand-in for the AppLovin SDK: the user's privacy choices.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    public static boolean userConsent, doNotSell;
    public static boolean hasUserConsent() { return userConsent; }
    public static boolean isDoNotSell() { return doNotSell; }
}
