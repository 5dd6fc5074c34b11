/*
 * Runs one HTTP request and routes its outcome. execute sends the request, passes the response or
 * the caught exception to the callback, and reports the timing to RandomChecks unless the response
 * turns the X-Auth-Trace header off. It then removes the task from the dispatcher's queue. run
 * only delegates to execute, so the task can be handed to any executor as a Runnable.
 */
package app.http;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import app.host.HostTracker;
import app.http2.HttpResponse;
import app.net.HttpDispatcher;
import app.net.ResponseCallback;
import app.report.RandomChecks;
import app.util.LogUtils;
import request.HttpRequest;

public class HttpRequestTask implements Runnable {

    public HttpRequest request;

    public ResponseCallback callback;

    public HttpRequestTask(HttpRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * Synchronized on the class so that two tasks failing at once write their blocks one after the
     * other.
     */
    public static synchronized void logError(Exception e) {
        try {
            LogUtils.info("base_http", "========response'error log===================");
            LogUtils.debug("base_http", "exception : " + e.getClass().getName());
            LogUtils.debug("base_http", "message : " + e.getMessage());
            LogUtils.info("base_http", "========response'error log=================end");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public HttpResponse execute() {
        Exception ex = null;
        HttpResponse response = null;
        long startAt = System.currentTimeMillis();
        long endAt = System.currentTimeMillis();
        // Starts true, so a missing header or a failed send still reports; only a first header
        // value other than "true" (case-insensitive, per Boolean.parseBoolean) turns the report
        // off.
        boolean isAuthTrace = true;
        try {
            response = request.send();
            List<String> flag = response.getHeaders().get("X-Auth-Trace");
            if (flag != null && flag.size() > 0) {
                isAuthTrace = Boolean.parseBoolean(flag.get(0));
            }
            LogUtils.debug("base_http_report", "X-Auth-Trace = " + isAuthTrace);
            endAt = System.currentTimeMillis();
            callback.onResponse(response);
        } catch (Exception e) {
            if (LogUtils.isLoggable()) {
                logError(e);
            }
            //HOST离线信息
            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                HostTracker.markFailed(request.getParams().get("host"));
            }
            ex = e;
            endAt = System.currentTimeMillis();
            callback.onError(e);
        } finally {
            // On failure the report gets a null response and the exception, with the duration
            // measured up to the catch.
            if (isAuthTrace) {
                RandomChecks.getInstance()
                        .report(request, response, (endAt - startAt), ex);
            }
            // Done in finally so the queue entry is dropped on both success and failure.
            HttpDispatcher.getInstance().getQueue().remove(this);
        }
        // Null when send threw.
        return response;
    }

    @Override
    public void run() {
        execute();
    }

}
