// Stand-in for the MC SDK (HyperBid): an error.
package com.mcsdk.core.api;

public class MCError {
    private final int code;
    private final String message;
    public MCError(int code, String message) { this.code = code; this.message = message; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
}
