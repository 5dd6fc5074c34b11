package app.sdk;

import android.text.TextUtils;

import app.bidding.HostConfig;

/** What the bidding plugin set: credentials, user, segments, service URLs; and the placement being served. */
public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    public String placementId;
    public boolean busy;
    public String[] segments;
    public String appId;
    public String appSecret;
    public String userId;
    public String materialUrl;
    public String compareUrl;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public String getPlacementId() {
        return placementId;
    }

    public synchronized void updateState(String placementId, boolean busy) {
        this.placementId = placementId;
        this.busy = busy;
    }

    public void setSegments(String[] segments) {
        this.segments = segments;
    }

    public void setCredentials(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUrls(String materialUrl, String compareUrl) {
        this.materialUrl = materialUrl;
        this.compareUrl = compareUrl;
    }

    /** The bid service host set with the config (https:// when it names no scheme). */
    public String getHost() {
        String host = HostConfig.getInstance().host;
        return TextUtils.isEmpty(host) || host.startsWith("http") ? host : "https://" + host;
    }

    public String getAppKey() {
        return appId;
    }
}
