// Stand-in for BidMachine: rewarded auction request. BidMachine prices per app, not per placement: the settings entry "bidmachine" is its bid.
package io.bidmachine.rewarded;

import android.content.Context;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.AdStandIn;

public class RewardedRequest {
    public interface AdRequestListener {
        void onRequestSuccess(RewardedRequest request, AuctionResult result);
        void onRequestFailed(RewardedRequest request, BMError error);
        /**
         * This stub never calls onRequestExpired; BidMachine calls it when a request's auction
         * result expires.
         */
        void onRequestExpired(RewardedRequest request);
    }

    private final AdRequestListener listener;
    private AuctionResult auctionResult;
    private RewardedRequest(AdRequestListener l) { listener = l; }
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
        public RewardedRequest build() { return new RewardedRequest(listener); }
    }
}
