// Stand-in for Mintegral (MBridge): a bid answer: token and price.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String bidToken;
    private final String price;
    BidResponsed(String bidToken, String price) { this.bidToken = bidToken; this.price = price; }
    public String getBidToken() { return bidToken; }
    public String getPrice() { return price; }
}
