// Stand-in for BidMachine: interstitial auction request. BidMachine prices per app, not per placement: the settings entry "bidmachine" is its bid.
package io.bidmachine.interstitial;

import android.content.Context;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.AdStandIn;

public class InterstitialRequest {
    public interface AdRequestListener {
        void onRequestSuccess(InterstitialRequest request, AuctionResult result);
        void onRequestFailed(InterstitialRequest request, BMError error);
        /**
         * This stub never calls onRequestExpired; BidMachine calls it when a request's auction
         * result expires.
         */
        void onRequestExpired(InterstitialRequest request);
    }

    private final AdRequestListener listener;
    private AuctionResult auctionResult;
    private InterstitialRequest(AdRequestListener l) { listener = l; }
    public AuctionResult getAuctionResult() { return auctionResult; }

    public void request(Context context) {
        AdStandIn.load("bidmachine", price -> {
            auctionResult = new AuctionResult(price);
            listener.onRequestSuccess(this, auctionResult);
        }, (code, msg) -> listener.onRequestFailed(this, new BMError(code, msg)));
    }

    public static class Builder {
        private AdRequestListener listener;
        public Builder setListener(AdRequestListener l) { listener = l; return this; }
        public InterstitialRequest build() { return new InterstitialRequest(listener); }
    }
}
