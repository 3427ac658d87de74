/*
 * Adapts Volley's ImageLoader to ImageClient, handing a bitmap to an ImageView, a Listener, a
 * Future or a blocking getBitmap call. When useExpiredCache is set, each path first tries
 * getCached. getCached checks the shared LruCache under the key an unsized request uses, then the
 * RequestQueue's disk cache, which ParsingImageRequest decodes. On a miss, loader.get is moved to
 * the main thread through ensureRunOnMainThread, which blocks the caller until it has run.
 * getBitmap waits on getFuture, whose RequestFuture is completed by ImageLoader listener
 * callbacks.
 */
package io.teldalio.common.http.volley;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;

import io.teldalio.common.Cancelable;
import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.ImageClient;
import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.Listener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * @FileName VolleyImageClient.java
 * @Description 使用 volley imageLoader 的 ImageClient 实现，使用上和 volley imageLoader 相比有一些限制
 * <ul>
 * <li/>不能设置网络图片大小，不能同时缓存同一张网络图片的多份大小
 * <li/>当调用方法后不能获得网络图片，当内存缓存中可能存在指定得 cacheKey 的缓存时，会调用一次 {@link ImageLoader#getImageListener(ImageView, int, int)} 方法，
 * 以确定是否能获得 cacheKey，但此方法会立即显示 defaultImageResId
 * <li/>特别注意 getter 不能在 main thread 中调用
 * </ul>
 */
class VolleyImageClient implements ImageClient {

    /**
     * Handler bound to the main looper; ensureRunOnMainThread posts work here when it is called
     * from any other thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader loader;
    /**
     * Adapter over the constructor's LruCache, shared by the ImageLoader and getCached, so bitmaps
     * stored by the loader are found by getCached.
     */
    private ImageLoader.ImageCache imageCache;
    private RequestQueue queue;
    /**
     * Returned when a cached bitmap was delivered at once; no request is pending, so cancel
     * reports false.
     */
    private static final Cancelable CANCELABLE = new Cancelable() {
        @Override
        public boolean cancel() {
            return false;
        }
    };
    // return cached if exists
    private boolean useExpiredCache = true;

    /**
     * Read on each call, so it affects later calls only; when false every lookup goes straight to
     * the ImageLoader and getCached is skipped.
     */
    public void setUseExpiredCache(boolean useCache) {
        this.useExpiredCache = useCache;
    }

    /**
     * The LruCache is wrapped because ImageLoader takes its own ImageCache interface, not an
     * LruCache.
     */
    VolleyImageClient(RequestQueue requestQueue, final LruCache<String, Bitmap> imageCache) {
        this.imageCache = new ImageLoader.ImageCache() {
            @Override
            public void putBitmap(String key, Bitmap bitmap) {
                imageCache.put(key, bitmap);
            }

            @Override
            public Bitmap getBitmap(String key) {
                return imageCache.get(key);
            }
        };

        loader = new ImageLoader(requestQueue, this.imageCache);
        this.queue = requestQueue;
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the callable on the main thread and returns its result: inline when already there,
     * otherwise wrapped in a FutureTask, posted to mHandler and awaited with task.get(), blocking
     * the caller. Any failure is rethrown as an AssertionError carrying only the message.
     */
    private <T> T ensureRunOnMainThread(Callable<T> run) {
        if (isOnMainThread()) {
            try {
                return run.call();
            } catch (Exception e) {
                throw new AssertionError(e.getMessage());
            }
        } else {
            FutureTask<T> task = new FutureTask<T>(run);
            mHandler.post(task);
            try {
                return task.get();
            } catch (InterruptedException e) {
                throw new AssertionError(e.getMessage());
            } catch (ExecutionException e) {
                throw new AssertionError(e.getMessage());
            }
        }
    }

    /**
     * On a cache hit the bitmap is set on the view and the no-op CANCELABLE is returned. Otherwise
     * the loader request uses ImageLoader's standard view listener, which shows defaultImageResId
     * while loading and errorImageResId on failure, and the returned Cancelable cancels that
     * container.
     */
    @Override
    public Cancelable getInImageView(final String url, final ImageView view, final int defaultImageResId, final int errorImageResId) {
        if (useExpiredCache) {
            final Bitmap bm = getCached(url);
            if (bm != null) {
                // The view is updated through the main thread, and the blocking call means the
                // bitmap is already set when this method returns.
                ensureRunOnMainThread(new Callable<Void>() {
                    @Override
                    public Void call() {
                        view.setImageBitmap(bm);
                        return null;
                    }
                });
                return CANCELABLE;
            }
        }

        Callable<Cancelable> imageTask = new Callable<Cancelable>() {
            @Override
            public Cancelable call() {
                // Volley's ImageLoader.get requires the main thread, which is why this call is
                // wrapped in a Callable.
                final ImageLoader.ImageContainer container = loader.get(url, ImageLoader.getImageListener(view, defaultImageResId, errorImageResId));
                return new Cancelable() {
                    @Override
                    public boolean cancel() {
                        container.cancelRequest();
                        return true;
                    }
                };
            }
        };
        return ensureRunOnMainThread(imageTask);
    }

    /**
     * Blocks the calling thread on getFuture's result; an interrupt becomes INTERRUPTED_ERROR, and
     * an ExecutionException, which wraps the VolleyError given to the future, is converted by
     * ErrorUtils.
     */
    @Override
    public Bitmap getBitmap(String url) throws InvocationError {
        Future<Bitmap> future = getFuture(url);
        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new InvocationError(ErrorType.INTERRUPTED_ERROR, e);
        } catch (ExecutionException e) {
            throw ErrorUtils.toInvocationError(e);
        }
    }

    /**
     * Same cache-first flow as getInImageView, but the bitmap or error goes to the listener
     * instead of a view.
     */
    @Override
    public Cancelable getInListener(final String url, final Listener<Bitmap> listener) {
        if (useExpiredCache) {
            final Bitmap bm = getCached(url);
            if (bm != null) {
                ensureRunOnMainThread(new Callable<Void>() {
                    @Override
                    public Void call() {
                        listener.onResponse(bm);
                        return null;
                    }
                });
                return CANCELABLE;
            }
        }

        final ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(ErrorUtils.toInvocationError(error));
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // ImageLoader first calls onResponse immediately with a null bitmap when the image
                // is not in memory; skipping it gives the listener only the real bitmap.
                if (response.getBitmap() != null)
                    listener.onResponse(response.getBitmap());
            }
        };

        Callable<Cancelable> imageTask = new Callable<Cancelable>() {
            @Override
            public Cancelable call() {
                final ImageLoader.ImageContainer container = loader.get(url, imageListener);
                return new Cancelable() {
                    @Override
                    public boolean cancel() {
                        container.cancelRequest();
                        return true;
                    }
                };
            }
        };
        return ensureRunOnMainThread(imageTask);
    }

    /**
     * The RequestFuture is completed either right away from getCached or later by the loader's
     * listener; a VolleyError completes it exceptionally.
     */
    @Override
    public Future<Bitmap> getFuture(final String url) {
        final RequestFuture<Bitmap> future = RequestFuture.newFuture();

        if (useExpiredCache) {
            final Bitmap bm = getCached(url);
            if (bm != null) {
                // Completing the future before returning lets getBitmap's get() return without any
                // main-thread work.
                future.onResponse(bm);
                return future;
            }
        }

        final ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                future.onErrorResponse(error);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null)
                    future.onResponse(response.getBitmap());
            }
        };

        Callable<Future<Bitmap>> imageTask = new Callable<Future<Bitmap>>() {
            @Override
            public Future<Bitmap> call() {
                loader.get(url, imageListener);
                return future;
            }
        };
        return ensureRunOnMainThread(imageTask);
    }

    /**
     * Returns null when neither cache holds the url or the disk entry does not decode. The disk
     * entry's expiry is not checked, so a stale image is still returned.
     */
    private Bitmap getCached(String url) {

        // The warning marks that the fallback lookup and bitmap decoding run on the caller's
        // thread, here the main thread.
        if (isOnMainThread()) {
            Log.w("VolleyImageClient", "called in main thread while useExpiredCache is set true : " + url);
        }


        // Sizes 0 and 0 build the key for an unsized image, e.g. url "a.png" gives "#W0#H0a.png".
        Bitmap bm = imageCache.getBitmap(getCacheKey(url, 0, 0));
        if (bm == null) {
            Cache cache = queue.getCache();
            // The disk cache is keyed by the bare url, unlike the memory cache.
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                // A parse result that is not a success leaves bm null, so null is returned.
                Response<Bitmap> resp = ParsingImageRequest.parseCacheEntry(entry);
                if (resp.isSuccess())
                    bm = resp.result;
            } else
                return null;
        }

        return bm;
    }

    /**
     * The capacity is only a sizing hint: the 12 extra chars cover the two tags and short size
     * digits, and StringBuilder grows if more is needed.
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append(url).toString();
    }

    /**
     * An ImageRequest with null url, listeners and config, used only to run ImageRequest's bitmap
     * decoding on a cache entry as if it were a fresh download; sizes 0 and 0 decode without
     * scaling.
     */
    private static class ParsingImageRequest extends ImageRequest {
        public ParsingImageRequest() {
            super(null, null, 0, 0, null, null);
        }

        /**
         * A single shared instance serves every parseCacheEntry call.
         */
        static private ParsingImageRequest imageRequest = new ParsingImageRequest();


        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            return super.parseNetworkResponse(response);
        }

        static public Response<Bitmap> parseCacheEntry(Cache.Entry entry) {
            // Wraps the cached bytes and headers in a NetworkResponse so the normal ImageRequest
            // decoding applies.
            return imageRequest.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
        }
    }
}
