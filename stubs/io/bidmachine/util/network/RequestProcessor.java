// Stand-in for BidMachine's network request processor (the type network.NetworkHelper's hooks take).
package io.bidmachine.util.network;

public interface RequestProcessor {
}
