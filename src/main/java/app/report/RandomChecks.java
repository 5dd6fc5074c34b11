/*
 * Keeps process-wide counters of finished HTTP requests, updated under one lock per report.
 */
package app.report;

import app.http2.HttpResponse;
import app.util.LogUtils;
import request.HttpRequest;

/** Tally of finished HTTP requests (count, failures, total time); each report is also logged. */
public class RandomChecks {

    private static final RandomChecks INSTANCE = new RandomChecks();

    public int count;
    public int failures;
    public long totalMillis;

    public static RandomChecks getInstance() {
        return INSTANCE;
    }

    /**
     * A null ex marks success, and then response must be non-null, since its status code is
     * logged.
     */
    public synchronized void report(HttpRequest request, HttpResponse response, long millis, Exception ex) {
        count++;
        totalMillis += millis;
        if (ex != null) {
            failures++;
        }
        LogUtils.debug("base_http_report", (ex != null ? ex : response.getStatusCode()) + " in " + millis + " ms");
    }
}
