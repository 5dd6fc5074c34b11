package request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.http2.HttpResponse;
import netcallback.HttpCallback;

/**
 * A request (URL, query params, headers; GET, or POST with a body) sent over HttpURLConnection. A
 * reply outside 2xx is thrown as an IOException. Built with a RequestBuilder and sent with send(),
 * or made with a callback and run by HttpClientManager.
 */
public class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private int timeout = 10000;
    private int method = METHOD_GET;
    private int retryCount;
    private byte[] body;
    private HttpCallback callback;

    HttpRequest(RequestBuilder builder) {
        this.url = builder.baseUrl + builder.path;
        this.params = builder.params;
        this.headers = builder.headers;
    }

    public HttpRequest(String url, HttpCallback callback) {
        this.url = url;
        this.params = new LinkedHashMap<>();
        this.headers = new LinkedHashMap<>();
        this.callback = callback;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** METHOD_GET or METHOD_POST. */
    public void setMethod(int method) {
        this.method = method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** How many times HttpClientManager sends the request again after a failure. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Connect and read timeout, in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HttpResponse send() throws IOException {
        return exchange(null);
    }

    /**
     * Sends the request; the reply's raw bytes go to rawBody when it is given (the returned
     * response then has no body text).
     */
    public HttpResponse exchange(ByteArrayOutputStream rawBody) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (method == METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body != null ? body : new byte[0]);
                }
            }
            int code = conn.getResponseCode();
            // header names are case-insensitive (as on Android); the status line's null key is left out
            Map<String, List<String>> head = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    head.put(e.getKey(), e.getValue());
                }
            }
            HttpResponse.Builder builder = new HttpResponse.Builder().setUrl(conn.getURL().toString())
                    .setStatusCode(code).setMessage(conn.getResponseMessage())
                    .setServerHeader(conn.getHeaderField("Server")).setHeaders(head);
            if (!builder.isSuccess()) {
                throw new IOException("HTTP " + code + " " + builder.message);
            }
            ByteArrayOutputStream reply = rawBody != null ? rawBody : new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    reply.write(buf, 0, n);
                }
            }
            return rawBody != null ? builder.build() : builder.setBody(new String(reply.toByteArray(), StandardCharsets.UTF_8)).build();
        } finally {
            conn.disconnect();
        }
    }

    public static class RequestBuilder {

        private final String baseUrl;
        private String path = "";
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public RequestBuilder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public RequestBuilder path(String path) {
            this.path = path;
            return this;
        }

        /** A null value leaves the param out. */
        public RequestBuilder param(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }

        public RequestBuilder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sets the header unless it is already set and replace is false. */
        public RequestBuilder setHeader(boolean replace, String name, String value) {
            if (replace || !headers.containsKey(name)) {
                headers.put(name, value);
            }
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
