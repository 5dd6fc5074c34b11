// Stand-in for the Kwai ad SDK: an error.
package com.kwai.network.sdk.constant;

public class KwaiError {
    private final int code;
    private final String msg;
    public KwaiError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
