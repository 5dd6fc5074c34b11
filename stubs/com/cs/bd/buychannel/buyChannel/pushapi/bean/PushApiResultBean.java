// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): push-API result (attribution of the AppsFlyer id).
package com.cs.bd.buychannel.buyChannel.pushapi.bean;

public class PushApiResultBean {

    public int errorCode;
    public String errorMsg;
    public boolean isFromCache;
    public Data data;

    public static class Data {
        public String campaignType;
        public String mediaSource;
        public String afChannel;
    }

    @Override
    public String toString() {
        return "PushApiResultBean{errorCode=" + errorCode + ", errorMsg=" + errorMsg
                + (data == null ? "" : ", campaignType=" + data.campaignType + ", mediaSource=" + data.mediaSource
                + ", afChannel=" + data.afChannel) + "}";
    }
}
