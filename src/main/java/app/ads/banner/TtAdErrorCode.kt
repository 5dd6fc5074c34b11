package app.ads.banner

/** Pangle banner load error codes. */
object TtAdErrorCode {
    const val AD_ERROR_CODE_NO_FILL = 20001
    const val AD_ERROR_CODE_NETWORK_TIME_OUT = -2
}
