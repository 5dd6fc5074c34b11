/*
 * Routes the generic buy-channel result to onBuyResult, passing buyUser as isSuccess and
 * secondUserType as code.
 */
package buy

import callback.BuyChannelCallback

interface BuyCallback : BuyChannelCallback {
    fun onBuyResult(isSuccess: Boolean, code: Int)
    override fun onResult(buyUser: Boolean, secondUserType: Int) = onBuyResult(buyUser, secondUserType)
}
