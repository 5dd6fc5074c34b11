package adloader

import adresult.AdResult
import adutil.AdLogger

/** Records an auction's outcome: every bid with its price, and the winner. */
object AdAuction {
    fun select(bids: MutableMap<String, AdResult>, winner: AdResult): AdResult {
        bids.forEach { (id, bid) ->
            AdLogger.debug("AdAuction", "$id price=${bid.ecpm.price}${if (bid === winner) " win" else " lose"}")
        }
        return winner
    }
}
