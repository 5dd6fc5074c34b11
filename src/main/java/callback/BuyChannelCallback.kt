package callback

/** Told the buy-channel result: buy user or not, and the second user type. */
interface BuyChannelCallback {
    fun onResult(buyUser: Boolean, secondUserType: Int)
}
