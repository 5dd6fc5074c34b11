// Stand-in for Mintegral (MBridge): bid listener (the SDK spells it so).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onSuccessed(BidResponsed response);
    void onFailed(String msg);
}
