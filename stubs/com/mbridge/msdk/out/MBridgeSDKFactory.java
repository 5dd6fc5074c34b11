// Stand-in for Mintegral: the SDK entry (init with app id and key).
package com.mbridge.msdk.out;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {
    public static class MBridgeSDK {
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> m = new HashMap<>();
            m.put("appId", appId);
            m.put("appKey", appKey);
            return m;
        }
        /**
         * Always succeeds at once; the real init can report failure.
         */
        public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
            listener.onInitSuccess();
        }
    }
    private static final MBridgeSDK SDK = new MBridgeSDK();
    public static MBridgeSDK getMBridgeSDK() { return SDK; }
}
