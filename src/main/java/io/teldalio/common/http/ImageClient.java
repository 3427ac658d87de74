/*
 * Loads network images four ways: into an ImageView with placeholder and error resources, as a
 * blocking Bitmap, through a Listener, or as a Future.
 */
package io.teldalio.common.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.teldalio.common.Cancelable;

import java.util.concurrent.Future;

/**
 * 网络图片客户端
 */
public interface ImageClient {

    Cancelable getInImageView(String url, ImageView view, int defaultImageResId, int errorImageResId);

    Bitmap getBitmap(String url) throws InvocationError;

    Cancelable getInListener(String url, Listener<Bitmap> listener);

    Future<Bitmap> getFuture(String url);
}
