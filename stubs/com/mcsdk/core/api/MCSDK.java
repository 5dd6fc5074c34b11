// Stand-in for the MC SDK (HyperBid): privacy settings and an init that finishes on the main looper.
package com.mcsdk.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MCSDK {
    public interface InitListener { void onMediationInitFinished(InitResult result); }

    public static class InitResult {
        public String getErrorMsg() { return ""; }
        public List<Integer> getSuccessMediationIdList() { return Collections.emptyList(); }
        public Map<Integer, String> getFailedMediationIdMap() { return Collections.emptyMap(); }
    }

    public static String appId;
    public static boolean logDebug, doNotSell, hasUserConsent;
    public static int personalizedAdState;
    public static int debuggerShown;

    public static void setLogDebug(boolean debug) { logDebug = debug; }

    public static void init(Context context, String id, String key, InitListener listener) {
        appId = id;
        new Handler(Looper.getMainLooper()).post(() -> listener.onMediationInitFinished(new InitResult()));
    }

    public static void setDoNotSell(Context context, boolean b) { doNotSell = b; }
    public static void setPersonalizedAdState(int state) { personalizedAdState = state; }
    public static void setHasUserConsent(Context context, boolean b) { hasUserConsent = b; }
    /**
     * Only counts calls, where the real method opens the mediation debugger.
     */
    public static void showMediationDebugger(int type, String appKey) { debuggerShown++; }
}
