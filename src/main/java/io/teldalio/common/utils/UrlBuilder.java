/*
 * Builds a URL from a base, path pieces and query parameters. Path and query sit in separate
 * buffers, so paths can still be appended after parameters and build always puts the query last.
 */
package io.teldalio.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接请求地址：根地址与路径之间只有一个 '/'，参数值按 UTF-8 编码，值为 null 的参数不加入
 */
public class UrlBuilder {

    private final StringBuilder url;
    private final StringBuilder query = new StringBuilder();

    private UrlBuilder(String baseUrl) {
        url = new StringBuilder(baseUrl);
    }

    public static UrlBuilder newBuilder(String baseUrl) {
        return new UrlBuilder(baseUrl);
    }

    public UrlBuilder appendPath(String path) {
        // An empty url counts as not ending in a slash, so the first path on an empty base gets a
        // leading '/'.
        boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        // path must not be null, because startsWith is called on it.
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            url.append(path, 1, path.length());
        } else if (slashEnd || slashStart) {
            url.append(path);
        } else {
            url.append('/').append(path);
        }
        return this;
    }

    public UrlBuilder addQueryParameter(String name, String value) {
        if (value != null) {
            // URLEncoder form-encodes names and values, so a space becomes + and & becomes %26;
            // the first parameter starts with ? and later ones with &.
            query.append(query.length() == 0 ? '?' : '&').append(encode(name)).append('=').append(encode(value));
        }
        return this;
    }

    public String build() {
        return url.toString() + query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
