/*
 * Volley client factory: each client it builds parses with the shared Gson converter, uses the
 * app's request queue, a static bitmap cache and a 30-second timeout, and gets this object as its
 * retry policy. Two separate instances are kept, one for ordinary calls and one for background
 * polling; they share the static converter and cache.
 */
package com.zenroza.cmifcar.https;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import io.teldalio.common.http.ClientCreator;
import io.teldalio.common.http.Converter;
import io.teldalio.common.http.ListenerClient;
import io.teldalio.common.http.volley.VolleyClients;

public class AppHttpClientCreator extends VolleyClients implements RetryPolicy {

    private static ClientCreator instance = new AppHttpClientCreator();//一般操作的客户端
    private static ClientCreator instanceForPolling = new AppHttpClientCreator();//后台轮询的客户端

    public static ClientCreator getInstance() {
        return instance;
    }

    public static ClientCreator getInstanceForPolling() {
        return instanceForPolling;
    }
    /**
     * Public so FileClientHolder can reuse the same converter for downloads.
     */
    public static Converter converter = new GsonConverterDelegate(new Gson());
    /**
     * Counts the bitmaps' bytes, up to maxMemory / 16.
     */
    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) Runtime.getRuntime().maxMemory() / 16) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    // 配置 转换器，会被 volley 使用。
    @Override
    protected Converter getDataConverter() {
        return converter;
    }

    // 配置 Volley RequestQueue
    @Override
    protected RequestQueue getRequestQueue() {
        return VolleyQueueHolder.getQueue();
    }

    @Override
    protected LruCache<String, Bitmap> getBitmapCache() {
        return cache;
    }

    @Override
    protected long getTimeout() {
        // Base timeout handed to the library, in milliseconds; separate from the 10-second
        // per-attempt value below.
        return 30000;
    }

    // 配置重试机制，默认都启用
    @Override
    public ListenerClient newListenerClient() {
        ListenerClient client = super.newListenerClient();
        // Every client made here takes the timeout and retry count below for each of its requests.
        client.setRetryPolicy(this);
        return client;
    }

    @Override
    public int getCurrentTimeout() {
        // Milliseconds Volley waits for each attempt of a request using this policy.
        return 10000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 3;
    }

    /**
     * Volley calls this after a failed attempt; returning without throwing lets Volley send the
     * request again, while throwing would end it.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
    }

}
