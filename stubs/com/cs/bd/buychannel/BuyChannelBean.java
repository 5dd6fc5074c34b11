// Stand-in for the buy-channel SDK: the user's attribution (organic until a campaign is matched).
package com.cs.bd.buychannel;

public class BuyChannelBean {
    String buyChannel = "", campaign = "";
    boolean userBuy, successCheck;

    public String getBuyChannel() { return buyChannel; }
    public String getCampaign() { return campaign; }
    public String getCampaignId() { return ""; }
    public String getChannelFrom() { return userBuy ? "af" : "organic"; }
    public String getFirstUserType() { return userBuy ? "Buy" : "Organic"; }
    public int getSecondUserType() { return userBuy ? 2 : 1; }
    public String getAfSiteId() { return ""; }
    public boolean isSuccessCheck() { return successCheck; }
    public boolean isUserBuy() { return userBuy; }
}
