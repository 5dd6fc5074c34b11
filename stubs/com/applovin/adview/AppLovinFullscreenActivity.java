// Stand-in for the AppLovin SDK: its full-screen ad activity (named in the statistics whitelist).
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {
}
