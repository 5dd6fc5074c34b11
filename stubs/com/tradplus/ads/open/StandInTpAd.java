// Stand-in for TradPlus: what its ads share: unit and activity, a load answered with the ad info, showing over the activity.
package com.tradplus.ads.open;

import android.app.Activity;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import standin.AdStandIn;

public abstract class StandInTpAd {
    protected final Activity activity;
    protected final String unit;
    protected TPAdInfo info;

    protected StandInTpAd(Activity activity, String unit) { this.activity = activity; this.unit = unit; }

    protected void load(Runnable ok, java.util.function.Consumer<TPAdError> fail) {
        AdStandIn.load(unit, price -> {
            info = new TPAdInfo();
            ok.run();
        }, (code, msg) -> fail.accept(new TPAdError(code, msg)));
    }

    protected boolean show(Activity on, String label, Runnable shown, Runnable closed) {
        return AdStandIn.show(on, "TradPlus " + label, shown, closed);
    }
}
