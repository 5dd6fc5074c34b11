package ads.binders

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import ixvalix.android.R

/** Binds the views of the AppLovin MAX manual native layout. */
object NativeAdBinders {
    fun getNativeAdViewBinder(): MaxNativeAdViewBinder =
        MaxNativeAdViewBinder.Builder(R.layout.max_native_ad)
            .setTitleTextViewId(R.id.tv_title)
            .setBodyTextViewId(R.id.tv_desc)
            .setCallToActionButtonId(R.id.tv_install_now)
            .setMediaContentViewGroupId(R.id.media_view)
            .build()
}
