package netcallback;

import net.Response;
import request.HttpRequest;

/** Progress of a request run by HttpClientManager. */
public interface HttpCallback {

    void onStart(HttpRequest request);

    void onResponse(HttpRequest request, Response response);

    /** errorCode: the HTTP status of a failed reply, or -1 when no reply came. */
    void onError(HttpRequest request, int errorCode);
}
