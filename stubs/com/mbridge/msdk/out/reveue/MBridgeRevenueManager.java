// Stand-in for Mintegral's ROAS revenue reporting: keeps what it is given to report.
package com.mbridge.msdk.out.reveue;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class MBridgeRevenueManager {
    public static final List<Object> tracked = new ArrayList<>();
    public static void track(Context context, MBridgeRevenueParamsEntityForMax params) { tracked.add(params); }
    public static void track(Context context, MBridgeRevenueParamsEntityForCustom params) { tracked.add(params); }
}
