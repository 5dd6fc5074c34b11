/*
 * Holds the outcome of one HTTP call. A mutable Builder collects the status, body, headers, URL
 * and server details, and build copies them into a new response, logging them from the builder
 * when logging is on. Callers fill the builder through chained setters before calling build. The
 * static getters let both the response constructor and the logger read builder fields. Both types
 * judge success the same way, by a 2xx status code.
 */
package app.http2;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.util.LogUtils;

public class HttpResponse {

    public final String body;
    public final int statusCode;
    /**
     * Stored separately from statusCode and copied as given; nothing here derives one from the
     * other.
     */
    public final int errorCode;
    public final String message;
    public final String server;
    public final String url;
    /**
     * Unlike the final fields above, serverHeader, verifyServer and headers can be reassigned
     * after the response is built.
     */
    public String serverHeader;
    public boolean verifyServer;
    /**
     * Stored by reference from the builder, so the response and the builder share one map; a later
     * change to that map shows through both.
     */
    public Map<String, List<String>> headers;

    /**
     * Each builder value is copied once, so later builder setter calls do not change this
     * response's scalar and string fields.
     */
    public HttpResponse(Builder builder) {
        this.statusCode = Builder.getStatusCode(builder);
        this.message = Builder.getMessage(builder);
        this.server = Builder.getServer(builder);
        this.url = Builder.getUrl(builder);
        this.errorCode = Builder.getErrorCode(builder);
        this.body = Builder.getBody(builder);
        this.serverHeader = Builder.getServerHeader(builder);
        this.headers = Builder.getHeaders(builder);
        this.verifyServer = Builder.isVerifyServer(builder);
        // Logging runs only when LogUtils is loggable and reads the builder, not these fields.
        if (LogUtils.isLoggable()) {
            logResponse(builder);
        }
    }

    /**
     * Static and synchronized on the class, so two calls never interleave their log lines. Any
     * exception while logging is printed and swallowed, so building a response never fails because
     * of logging.
     */
    public static synchronized void logResponse(Builder builder) {
        try {
            LogUtils.info("base_http", "========response'log===================");

            LogUtils.debug("base_http", "statusCode : " + Builder.getStatusCode(builder));


            LogUtils.debug("base_http", "server : " + Builder.getServerHeader(builder));
            LogUtils.debug("base_http", "isVerifyServer : " + Builder.isVerifyServer(builder));
            // The message line is skipped when the message is null or empty, but the body line is
            // always written and shows "null" when no body is set.
            if (!TextUtils.isEmpty(Builder.getMessage(builder))) {
                LogUtils.debug("base_http", "message : " + Builder.getMessage(builder));
            }
            LogUtils.debug("base_http", "body : " + Builder.getBody(builder));

            Map head = Builder.getHeaders(builder);
            // Headers are printed only when a non-empty map is present.
            if (head != null && head.size() > 0) {
                LogUtils.debug("base_http", "head : " + head.toString());
            }


            LogUtils.info("base_http", "========response'log=================end");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public String getBody() {
        return this.body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    /**
     * Uses the half-open range 200 to 299: 200 and 204 count as success, while 199 and 300 do not.
     */
    public boolean isSuccess() {
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    /**
     * A mutable collector whose fields start at Java defaults (0, null, false), so a builder with
     * no status set reports isSuccess as false.
     */
    public static class Builder {

        public int errorCode;
        public String message;
        public int statusCode;
        public String url;
        public String body;
        public String server;
        public String serverHeader;
        public boolean verifyServer;
        public Map headers;

        /**
         * The static accessors take the builder as an argument and read its fields directly; they
         * are how the response constructor and logResponse pull values.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static int getStatusCode(Builder builder) {
            return builder.statusCode;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getServer(Builder builder) {
            return builder.server;
        }

        public static boolean isVerifyServer(Builder builder) {
            return builder.verifyServer;
        }

        public static int getErrorCode(Builder builder) {
            return builder.errorCode;
        }

        public static String getBody(Builder builder) {
            return builder.body;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static String getServerHeader(Builder builder) {
            return builder.serverHeader;
        }


        /**
         * Setters return this so calls can chain, for example new
         * Builder().setStatusCode(200).setBody(text).build().
         */
        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setServer(String server) {
            this.server = server;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setVerifyServer(boolean verifyServer) {
            this.verifyServer = verifyServer;
            return this;
        }

        /**
         * The map is kept by reference, and the response later exposes it as a map from String to
         * lists of String.
         */
        public Builder setHeaders(Map headers) {
            this.headers = headers;
            return this;
        }

        public Builder setServerHeader(String serverHeader) {
            this.serverHeader = serverHeader;
            return this;
        }


        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public boolean isSuccess() {
            return this.statusCode >= 200 && this.statusCode < 300;
        }

        public Builder() {
        }

        /**
         * Each call creates a new response from the builder's current values, so one builder can
         * produce several responses that all share its headers map.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }

    }
}
