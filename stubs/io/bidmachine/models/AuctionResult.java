// Stand-in for BidMachine: an auction result.
package io.bidmachine.models;

public class AuctionResult {
    private final double price;
    public AuctionResult(double price) { this.price = price; }
    public double getPrice() { return price; }
}
