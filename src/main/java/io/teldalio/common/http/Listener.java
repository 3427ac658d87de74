/*
 * Callback that gets either the converted response or an InvocationError.
 */
package io.teldalio.common.http;

/**
 * 请求结果监听
 */
public interface Listener<T> {

    void onResponse(T response);

    void onErrorResponse(InvocationError error);
}
