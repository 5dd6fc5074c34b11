/*
 * Logs the outcome of A/B config requests under the ABTESTMANAGER tag. Successes and responses are
 * logged at debug level. Failures are logged at warn level with the request details.
 */
package com.cpcphone.abtestcenter.statics;

import android.content.Context;

import logging.Logger2;

/** Statistics of A/B config requests, written to the log. */
public class StatsReporter {

    public static void recordSuccess(Context context, String sid, String body) {
        Logger2.debug(Logger2.LogTag.ABTESTMANAGER, "ab success sid=" + sid);
    }

    public static void recordResponse(Context context, String sid, String body) {
        Logger2.debug(Logger2.LogTag.ABTESTMANAGER, "ab response sid=" + sid + " " + body);
    }

    public static void recordResult(Context context, String url, int cid2, String sid, String body, String status,
                                    boolean parsed) {
        // The unparsable note appears only when parsed is false; the body is logged as given.
        Logger2.warn(Logger2.LogTag.ABTESTMANAGER, "ab failed sid=" + sid + " cid2=" + cid2 + " status=" + status
                + (parsed ? "" : " (unparsable)") + " url=" + url + " " + body);
    }
}
