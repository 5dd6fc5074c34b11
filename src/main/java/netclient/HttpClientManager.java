/*
 * Runs an HttpRequest and reports its progress to the request's own callback. onStart fires once,
 * then onResponse with the status and raw body bytes, or onError(-1) once every attempt has
 * thrown. A request with retry count n is tried up to n + 1 times, with no delay between tries.
 * getInstance returns one lazily built shared instance and does not keep its Context argument.
 */
package netclient;

import android.content.Context;

import java.io.ByteArrayOutputStream;

import app.net.HttpDispatcher;
import net.NetResponse;
import request.HttpRequest;

/** Runs callback requests, sending each again up to its retry count before it reports an error. */
public class HttpClientManager {

    private static HttpClientManager instance;

    public static synchronized HttpClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /** On a background thread when async, else on the calling one. */
    public void execute(HttpRequest request, boolean async) {
        if (async) {
            HttpDispatcher.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpClientManager.this.run(request);
                    } finally {
                        // Removes this task from the dispatcher's queue even when run throws.
                        HttpDispatcher.getInstance().getQueue().remove(this);
                    }
                }
            });
        } else {
            run(request);
        }
    }

    private void run(HttpRequest request) {
        request.getCallback().onStart(request);
        for (int attempt = 0; ; attempt++) {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int status = request.exchange(body).statusCode;
                request.getCallback().onResponse(request, new NetResponse(status, body.toByteArray()));
                return;
            } catch (Exception e) {
                // With a retry count of 2, attempts 0, 1 and 2 run, and the third failure reports
                // the error.
                if (attempt >= request.getRetryCount()) {
                    request.getCallback().onError(request, -1);
                    return;
                }
            }
        }
    }
}
