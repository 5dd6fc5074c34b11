package ads.base

import adsdk.BaseAdSdk
import adsdk.AdSdkContract

/**
 * Joins the BaseAdSdk base class with the AdSdkContract interface for subclasses.
 */
abstract class BaseAdSdkLoader : BaseAdSdk(), AdSdkContract
