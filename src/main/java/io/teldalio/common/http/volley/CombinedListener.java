package io.teldalio.common.http.volley;

import com.android.volley.Response;

/**
 * 组合监听
 *
 * @param <T>
 */
public interface CombinedListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
