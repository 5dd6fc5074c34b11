/*
 * Routes the generic buy-channel result to onInitResult, with buyUser becoming success and
 * secondUserType becoming errorInt.
 */
package buychannel

import callback.BuyChannelCallback

interface McInitCallback : BuyChannelCallback {
    fun onInitResult(success: Boolean, errorInt: Int)
    override fun onResult(buyUser: Boolean, secondUserType: Int) = onInitResult(buyUser, secondUserType)
}
