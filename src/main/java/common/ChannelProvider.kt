package common

/** The app's distribution channel code (Unity gets the same number as chanel_number). */
object ChannelProvider {

    private const val CHANNEL_CODE = 200

    @JvmStatic
    fun getChannelCode(): Int = CHANNEL_CODE
}
