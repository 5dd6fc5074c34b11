// Stand-in for Mintegral: SDK init result.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String error);
    void onInitSuccess();
}
