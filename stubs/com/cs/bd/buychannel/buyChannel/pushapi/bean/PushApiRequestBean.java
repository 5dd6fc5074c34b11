// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): push-API request body.
package com.cs.bd.buychannel.buyChannel.pushapi.bean;

public class PushApiRequestBean {

    public String afUid;

    public PushApiRequestBean(String afUid) {
        this.afUid = afUid;
    }

    @Override
    public String toString() {
        return "PushApiRequestBean{afUid=" + afUid + "}";
    }
}
