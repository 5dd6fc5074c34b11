// Stand-in for Pangle (TTAdSdk): the SDK entry.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    public static TTAdManager getAdManager() { return MANAGER; }
}
