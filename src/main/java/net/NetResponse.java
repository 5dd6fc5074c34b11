/*
 * Holds an HTTP status code and a body; only the body is exposed through Response.
 */
package net;

public class NetResponse implements Response {

    private int statusCode;
    private Object response;

    public NetResponse(int statusCode, Object response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public Object getResponse() {
        return response;
    }
}
