// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): its init settings, push-API part.
package com.cs.bd.buychannel;

import pushapi.PushApiListener;

public class BuySdkInitParams {
    public interface InitListener { void onFinished(); }

    public String mPushApiHost;
    public String mPushApiKey;
    public String mPushSecretKey;
    public String mPushDesKey;
    public PushApiListener mPushApiListener;
    public String appId, channel, key, secret, taDistinctId;
    public int type;
    public boolean debug;
    public InitListener mInitListener;

    public static class Builder {
        private final BuySdkInitParams p = new BuySdkInitParams();

        public Builder(String appId, int type, String channel, InitListener listener, boolean debug, String key,
                String secret) {
            p.appId = appId;
            p.type = type;
            p.channel = channel;
            p.mInitListener = listener;
            p.debug = debug;
            p.key = key;
            p.secret = secret;
        }

        public Builder taDistinctId(String id) { p.taDistinctId = id; return this; }

        public Builder enablePushApi(String host, String apiKey, String secretKey, String desKey, PushApiListener l) {
            p.mPushApiHost = host;
            p.mPushApiKey = apiKey;
            p.mPushSecretKey = secretKey;
            p.mPushDesKey = desKey;
            p.mPushApiListener = l;
            return this;
        }

        public BuySdkInitParams build() { return p; }
    }
}
