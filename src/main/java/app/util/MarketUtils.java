/*
 * Reports whether the Google Play Store package is installed, by delegating to PackageUtils.
 */
package app.util;

import android.content.Context;

public abstract class MarketUtils {
    /**
     * 检测 Google Play 商店是否安装
     */
    public static boolean isPlayStoreInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, "com.android.vending");
    }
}
