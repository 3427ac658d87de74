package com.zenroza.cmifcar.https;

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
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charset);
        } finally {
            in.close();
            conn.disconnect();
        }
    }
}
