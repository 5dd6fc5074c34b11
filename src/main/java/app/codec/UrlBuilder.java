package app.codec;

import android.net.Uri;

/** A URL: a host and a path (encoded here unless it already is). */
public class UrlBuilder {

    private final String url;

    private UrlBuilder(String url) {
        this.url = url;
    }

    public static UrlBuilder forPath(String host, String path) {
        return forPathEncoded(host, path, false);
    }

    public static UrlBuilder forPathEncoded(String host, String path, boolean encoded) {
        return new UrlBuilder(host + (encoded ? path : Uri.encode(path, "/")));
    }

    public String build() {
        return url;
    }
}
