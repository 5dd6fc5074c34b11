/*
 * A shared entry point whose baseUrl returns a fresh RequestBuilder for that base URL on each
 * call.
 */
package network;

import request.HttpRequest;

/** Starts request builders. */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpRequest.RequestBuilder baseUrl(String baseUrl) {
        return new HttpRequest.RequestBuilder(baseUrl);
    }
}
