// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): its init settings, push-API part.
package com.cs.bd.buychannel;

import pushapi.PushApiListener;

public class BuySdkInitParams {

    public String mPushApiHost;
    public String mPushApiKey;
    public String mPushSecretKey;
    public String mPushDesKey;
    public PushApiListener mPushApiListener;
}
