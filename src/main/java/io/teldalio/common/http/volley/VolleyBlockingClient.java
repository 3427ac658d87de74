/*
 * Synchronous HTTP client on a shared Volley RequestQueue. Each call builds a request through
 * VolleyClientSupport, enqueues it and blocks the calling thread until the response arrives or the
 * configured timeout passes. Every public method funnels into doRequest and differs only in HTTP
 * method, body and headers; the overloads without headers pass null. Failures come back as
 * InvocationError, raised either by the wait itself (interrupt, timeout) or from the Volley error
 * the future carries.
 */
package io.teldalio.common.http.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import io.teldalio.common.http.BlockingClient;
import io.teldalio.common.http.Converter;
import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.InvocationError;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * http client
 * 同步阻塞请求实现
 */
class VolleyBlockingClient extends VolleyClientSupport implements BlockingClient {

    /**
     * Maximum wait per request in milliseconds, applied to each call separately.
     */
    private long timeout;

    VolleyBlockingClient(Converter converter, RequestQueue queue, long timeout) {
        super(converter, queue);
        this.timeout = timeout;
    }

    private <T> T doRequest(int method, String url, Map<String, String> headers, Object body, Type type) throws InvocationError {
        // The future serves as both the success listener and the error listener, so whichever
        // outcome Volley reports completes it.
        RequestFuture<T> future = RequestFuture.newFuture();
        Request<T> request = createRequest(method, url, headers, body, type, future, future);
        // Linking the request means that cancelling the future also cancels the Volley request.
        future.setRequest(request);

        queue.add(request);

        try {
            // Blocks this thread. If this is the thread Volley delivers results on, the result
            // cannot arrive while it waits, so the call ends in TIMEOUT_ERROR.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new InvocationError(ErrorType.INTERRUPTED_ERROR, e);
        } catch (TimeoutException e) {
            throw new InvocationError(ErrorType.TIMEOUT_ERROR, e);
        } catch (ExecutionException e) {
            // Volley errors arrive wrapped in an ExecutionException; ErrorUtils unwraps and
            // classifies them.
            throw ErrorUtils.toInvocationError(e);
        }
    }

    public <T> T get(String url, Map<String, String> headers, Type type) throws InvocationError {
        // GET, DELETE and HEAD send no body, so createRequest builds a JsonBodyRequest with a null
        // body for them.
        return doRequest(Request.Method.GET, url, headers, null, type);
    }

    public <T> T post(String url, Map<String, String> headers, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.POST, url, headers, body, type);
    }

    public <T> T delete(String url, Map<String, String> headers, Type type) throws InvocationError {
        return doRequest(Request.Method.DELETE, url, headers, null, type);
    }

    public <T> T head(String url, Map<String, String> headers, Type type) throws InvocationError {
        return doRequest(Request.Method.HEAD, url, headers, null, type);
    }

    public <T> T put(String url, Map<String, String> headers, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.PUT, url, headers, body, type);
    }

    public <T> T patch(String url, Map<String, String> headers, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.PATCH, url, headers, body, type);
    }

    public <T> T get(String url, Type clazz) throws InvocationError {
        return doRequest(Request.Method.GET, url, null, null, clazz);
    }

    public <T> T post(String url, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.POST, url, null, body, type);
    }

    public <T> T delete(String url, Type type) throws InvocationError {
        return doRequest(Request.Method.DELETE, url, null, null, type);
    }

    public <T> T head(String url, Type type) throws InvocationError {
        return doRequest(Request.Method.HEAD, url, null, null, type);
    }

    public <T> T put(String url, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.PUT, url, null, body, type);
    }

    public <T> T patch(String url, Object body, Type type) throws InvocationError {
        return doRequest(Request.Method.PATCH, url, null, body, type);
    }
}
