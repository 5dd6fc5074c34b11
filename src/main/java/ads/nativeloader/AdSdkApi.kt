package ads.nativeloader

object AdSdkApi {
    object ErrorCode {
        /** The network answered without an ad. */
        const val EC_AD_LOAD_NO_FILL = 20001
    }
}
