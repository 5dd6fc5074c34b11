package adwrapper

import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCNativeAdView
import com.mcsdk.nativead.api.MCNativeAdLoader

/** A loaded MC SDK native ad: its view, its info and the loader that owns it. */
class McNativeAdWrapper(val view: MCNativeAdView, val info: MCAdInfo, val loader: MCNativeAdLoader)
