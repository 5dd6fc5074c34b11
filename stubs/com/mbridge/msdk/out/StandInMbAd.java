// Stand-in for Mintegral (MBridge): what its handlers share: placement and unit ids, a load by unit, showing over the activity.
package com.mbridge.msdk.out;

import standin.AdStandIn;

public abstract class StandInMbAd {
    protected final Object context;
    protected final MBridgeIds ids;

    protected StandInMbAd(Object context, String placementId, String unitId) {
        this.context = context;
        ids = new MBridgeIds(placementId, unitId);
    }

    protected void loadUnit(Runnable ok, AdStandIn.Fail fail) {
        AdStandIn.load(ids.getUnitId(), price -> ok.run(), fail);
    }

    protected boolean showOver(String label, Runnable shown, Runnable closed) {
        return AdStandIn.show(context, "Mintegral " + label, shown, closed);
    }
}
