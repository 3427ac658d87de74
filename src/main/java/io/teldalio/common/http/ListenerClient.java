/*
 * Asynchronous HTTP client: each call sends a request and later reports the converted response or
 * an InvocationError to a Listener. Each call returns a Cancelable for abandoning it. The
 * overloads cover GET, POST, DELETE, HEAD, PUT and PATCH, with or without extra headers, and take
 * a body object for the verbs that send one. A Volley RetryPolicy can be set for the client.
 */
package io.teldalio.common.http;

import com.android.volley.RetryPolicy;

import io.teldalio.common.Cancelable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 以监听方式返回结果的客户端
 */
public interface ListenerClient {

    /**
     * Sends a prebuilt Request rather than one assembled from a URL, headers and body.
     */
    Cancelable send(Request request);

    <T> Cancelable get(String url, Map<String, String> headers, Type responseType, Listener<T> listener);

    <T> Cancelable post(String url, Map<String, String> headers, Object body, Type responseType, Listener<T> listener);

    <T> Cancelable delete(String url, Map<String, String> headers, Type responseType, Listener<T> listener);

    <T> Cancelable head(String url, Map<String, String> headers, Type responseType, Listener<T> listener);

    <T> Cancelable put(String url, Map<String, String> headers, Object body, Type responseType, Listener<T> listener);

    <T> Cancelable patch(String url, Map<String, String> headers, Object body, Type responseType, Listener<T> listener);

    <T> Cancelable get(String url, Type responseType, Listener<T> listener);

    <T> Cancelable post(String url, Object body, Type responseType, Listener<T> listener);

    <T> Cancelable delete(String url, Type responseType, Listener<T> listener);

    <T> Cancelable head(String url, Type responseType, Listener<T> listener);

    <T> Cancelable put(String url, Object body, Type responseType, Listener<T> listener);

    <T> Cancelable patch(String url, Object body, Type responseType, Listener<T> listener);

    /**
     * Takes Volley's own RetryPolicy type, so callers set retries and timeouts in Volley's terms.
     */
    void setRetryPolicy(RetryPolicy retryPolicy);
}
