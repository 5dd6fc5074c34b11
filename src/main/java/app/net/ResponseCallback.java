/*
 * Receives either an HTTP response or the exception that prevented one.
 */
package app.net;

import app.http2.HttpResponse;

public interface ResponseCallback {

    void onResponse(HttpResponse response);

    void onError(Exception e);
}
