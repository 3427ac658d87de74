/*
 * Abstract factory that builds each client on Volley. Subclasses supply the converter, request
 * queue, bitmap cache and timeout. Each new…Client call reads these afresh, so a client made after
 * a setting changes picks up the new value, while clients made earlier are not rebuilt.
 */
package io.teldalio.common.http.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;

import io.teldalio.common.http.BlockingClient;
import io.teldalio.common.http.ClientCreator;
import io.teldalio.common.http.Converter;
import io.teldalio.common.http.FutureClient;
import io.teldalio.common.http.ImageClient;
import io.teldalio.common.http.ListenerClient;

/**
 * 基于 volley 的客户端工厂；配置在每次创建客户端时读取
 */
public abstract class VolleyClients implements ClientCreator {

    protected abstract Converter getDataConverter();

    protected abstract RequestQueue getRequestQueue();

    protected abstract LruCache<String, Bitmap> getBitmapCache();

    protected abstract long getTimeout();

    @Override
    public ListenerClient newListenerClient() {
        return new VolleyListenerClient(getDataConverter(), getRequestQueue());
    }

    @Override
    public BlockingClient newBlockingClient() {
        // The blocking client is the only one given the timeout.
        return new VolleyBlockingClient(getDataConverter(), getRequestQueue(), getTimeout());
    }

    @Override
    public FutureClient newFutureClient() {
        return new VolleyFutureClient(getDataConverter(), getRequestQueue());
    }

    @Override
    public ImageClient newImageClient() {
        // The image client takes no converter, only the queue and the bitmap cache.
        return new VolleyImageClient(getRequestQueue(), getBitmapCache());
    }
}
