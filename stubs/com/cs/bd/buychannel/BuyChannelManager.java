// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): keeps the push-API attribution result it is given.
package com.cs.bd.buychannel;

import android.content.Context;

import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean;

public class BuyChannelManager {

    private static BuyChannelManager instance;

    public PushApiResultBean pushApiResult;

    public static synchronized BuyChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new BuyChannelManager();
        }
        return instance;
    }

    public void savePushApiResult(PushApiResultBean result) {
        pushApiResult = result;
    }
}
