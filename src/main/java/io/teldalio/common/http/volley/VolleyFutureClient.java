/*
 * Asynchronous counterpart of the blocking client. Each call builds a Volley request through
 * VolleyClientSupport, enqueues it and returns at once with a Future that completes when Volley
 * delivers the response or the error. Every public method goes through doRequest, and the
 * overloads without headers pass null. Waiting, timeouts and error translation are left to whoever
 * calls get on the returned Future.
 */
package io.teldalio.common.http.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import io.teldalio.common.http.Converter;
import io.teldalio.common.http.FutureClient;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * http client
 * Future请求实现
 */
class VolleyFutureClient extends VolleyClientSupport implements FutureClient {

    VolleyFutureClient(Converter converter, RequestQueue queue) {
        super(converter, queue);
    }

    private <T> Future<T> doRequest(int method, String url, Map<String, String> headers, Object body, Type type) {
        // The same RequestFuture is both listener and error listener, so either outcome completes
        // it. An error surfaces as an ExecutionException from get, which
        // ErrorUtils.toInvocationError(ExecutionException) can translate.
        RequestFuture<T> future = RequestFuture.newFuture();
        Request<T> request = createRequest(method, url, headers, body, type, future, future);
        // Ties the request to the future, so cancelling the Future also cancels the queued Volley
        // request.
        future.setRequest(request);

        queue.add(request);

        // Returned before the request runs. Calling get on it from the thread Volley delivers
        // results on would wait for a result that cannot arrive.
        return future;
    }

    /**
     * The methods that take headers pass them through to createRequest unchanged; bodies that are
     * FormBody instances get a FormBodyRequest, and every other body, or none, gets a
     * JsonBodyRequest.
     */
    public <T> Future<T> get(String url, Map<String, String> headers, Type type) {
        return doRequest(Request.Method.GET, url, headers, null, type);
    }

    public <T> Future<T> post(String url, Map<String, String> headers, Object body, Type type) {
        return doRequest(Request.Method.POST, url, headers, body, type);
    }

    public <T> Future<T> delete(String url, Map<String, String> headers, Type type) {
        return doRequest(Request.Method.DELETE, url, headers, null, type);
    }

    public <T> Future<T> head(String url, Map<String, String> headers, Type type) {
        return doRequest(Request.Method.HEAD, url, headers, null, type);
    }

    public <T> Future<T> put(String url, Map<String, String> headers, Object body, Type type) {
        return doRequest(Request.Method.PUT, url, headers, body, type);
    }

    public <T> Future<T> patch(String url, Map<String, String> headers, Object body, Type type) {
        return doRequest(Request.Method.PATCH, url, headers, body, type);
    }

    public <T> Future<T> get(String url, Type clazz) {
        return doRequest(Request.Method.GET, url, null, null, clazz);
    }

    public <T> Future<T> post(String url, Object body, Type type) {
        return doRequest(Request.Method.POST, url, null, body, type);
    }

    public <T> Future<T> delete(String url, Type type) {
        return doRequest(Request.Method.DELETE, url, null, null, type);
    }

    public <T> Future<T> head(String url, Type type) {
        return doRequest(Request.Method.HEAD, url, null, null, type);
    }

    public <T> Future<T> put(String url, Object body, Type type) {
        return doRequest(Request.Method.PUT, url, null, body, type);
    }

    public <T> Future<T> patch(String url, Object body, Type type) {
        return doRequest(Request.Method.PATCH, url, null, body, type);
    }
}
