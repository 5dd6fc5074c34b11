// Stand-in for the mediation core SDK: receives the SDK's debugger info.
package com.brilano.sdk.core.debugger.api;

public interface ISdkInfoGetter {
    void onSdkInfoCallback(DebuggerSdkInfo sdkInfo);
}
