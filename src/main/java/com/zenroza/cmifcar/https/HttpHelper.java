/*
 * Fetches a URL with HttpURLConnection, applying the timeouts and method from an HttpConnProp, and
 * returns the whole body decoded with the caller's charset.
 */
package com.zenroza.cmifcar.https;

import io.teldalio.common.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HttpURLConnection 读取一个地址的内容
 */
public class HttpHelper {

    public static String getHtml(String url, HttpConnProp prop, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(prop.connectTimeout);
        conn.setReadTimeout(prop.readTimeout);
        conn.setRequestMethod(prop.method);
        InputStream in = conn.getInputStream();
        try {
            // The whole body is buffered in memory first, so the charset is applied once to the
            // complete bytes rather than to partial chunks.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtils.copy(in, out);
            return out.toString(charset);
        } finally {
            // Closing the stream before disconnecting releases the connection whether the copy
            // succeeded or threw.
            in.close();
            conn.disconnect();
        }
    }
}
