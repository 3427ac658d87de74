/*
 * Implements ListenerClient on a Volley RequestQueue; send and every verb method funnel into
 * doRequest. doRequest builds the request through createRequest from VolleyClientSupport, applies
 * the optional retry policy, queues it and returns a Cancelable. send first maps the common
 * Request.Method to Volley's constant. retryPolicy is the only mutable state, read on each
 * request.
 */
package io.teldalio.common.http.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import io.teldalio.common.Cancelable;
import io.teldalio.common.http.Converter;
import io.teldalio.common.http.Listener;
import io.teldalio.common.http.ListenerClient;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @FileName VolleyListenerClient.java
 */
class VolleyListenerClient extends VolleyClientSupport implements ListenerClient {

    /**
     * Template for per-request retry settings; while null, the request keeps whatever policy
     * createRequest gave it.
     */
    private RetryPolicy retryPolicy;

    VolleyListenerClient(Converter converter, RequestQueue requestQueue) {
        super(converter, requestQueue);
    }

    VolleyListenerClient(Converter converter, RequestQueue requestQueue, RetryPolicy retryPolicy) {
        this(converter, requestQueue);
        this.retryPolicy = retryPolicy;
    }

    /**
     * One ListenerAdapter serves as both the success and the error callback. The copied policy has
     * backoff multiplier 0, so the timeout never grows: a template at 2500 ms with 1 retry gives
     * up to two attempts of 2500 ms each.
     */
    private <T> Cancelable doRequest(int volleyMethod, String url, Map<String, String> headers, Object body, Type type, Listener<T> listener) {
        final ListenerAdapter<T> listenerAdapter = new ListenerAdapter<T>(listener);
        final Request request = createRequest(volleyMethod, url, headers, body, type,
                listenerAdapter, listenerAdapter);

        // The policy is read on each call, so setRetryPolicy affects only requests sent after it.
        // Each request gets its own copy of its timeout and retry count, so retries don't carry over.
        if (retryPolicy != null)
            request.setRetryPolicy(new DefaultRetryPolicy(retryPolicy.getCurrentTimeout(),
                    retryPolicy.getCurrentRetryCount(), 0f));

        // Once queued, Volley runs the request and results reach the caller through
        // listenerAdapter.
        queue.add(request);

        // cancel reports true whether or not the request was still pending; a cancelled Volley
        // request delivers nothing to the listener.
        return new Cancelable() {
            @Override
            public boolean cancel() {
                request.cancel();
                return true;
            }
        };
    }

    /**
     * A null method raises NullPointerException and a method with no Volley counterpart raises
     * RuntimeException; url, headers, body and type pass through unchecked.
     */
    @Override
    public Cancelable send(io.teldalio.common.http.Request requester) {
        if (requester.getMethod() == null) {
            throw new NullPointerException("method of request must not be null!");
        }

        final Integer method;
        if ((method = toVolleyMethod(requester.getMethod())) == null) {
            throw new RuntimeException("method of request is not valid!");
        }

        return doRequest(method, requester.getUrl(), requester.getHeaders(), requester.getRequestBody(),
                requester.getResponseType(), requester.getListener());
    }

    /**
     * Returns a boxed Integer so that null can mean no mapping, which happens for any enum
     * constant not listed; send reports that as invalid.
     */
    private Integer toVolleyMethod(io.teldalio.common.http.Request.Method method) {
        final Integer volleyMethod;
        switch (method) {
            case GET:
                volleyMethod = Request.Method.GET;
                break;
            case POST:
                volleyMethod = Request.Method.POST;
                break;
            case PUT:
                volleyMethod = Request.Method.PUT;
                break;
            case DELETE:
                volleyMethod = Request.Method.DELETE;
                break;
            case HEAD:
                volleyMethod = Request.Method.HEAD;
                break;
            case PATCH:
                volleyMethod = Request.Method.PATCH;
                break;
            default:
                volleyMethod = null;
                break;
        }
        return volleyMethod;
    }

    /**
     * GET, DELETE and HEAD pass a null body; only POST, PUT and PATCH carry one.
     */
    @Override
    public <T> Cancelable get(String url, Map<String, String> headers, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.GET, url, headers, null, responseType, listener);
    }

    @Override
    public <T> Cancelable post(String url, Map<String, String> headers, Object body,
                               Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.POST, url, headers, body, responseType, listener);
    }

    @Override
    public <T> Cancelable delete(String url, Map<String, String> headers, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.DELETE, url, headers, null, responseType, listener);
    }

    @Override
    public <T> Cancelable head(String url, Map<String, String> headers, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.HEAD, url, headers, null, responseType, listener);
    }

    @Override
    public <T> Cancelable put(String url, Map<String, String> headers, Object body, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.PUT, url, headers, body, responseType, listener);
    }

    @Override
    public <T> Cancelable patch(String url, Map<String, String> headers, Object body, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.PATCH, url, headers, body, responseType, listener);
    }


    /**
     * These overloads pass null headers, leaving the header handling to createRequest.
     */
    @Override
    public <T> Cancelable get(String url, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.GET, url, null, null, responseType, listener);
    }

    @Override
    public <T> Cancelable post(String url, Object body, Type responseType,
                               Listener<T> listener) {
        return doRequest(Request.Method.POST, url, null, body, responseType, listener);
    }

    @Override
    public <T> Cancelable delete(String url, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.DELETE, url, null, null, responseType, listener);
    }

    @Override
    public <T> Cancelable head(String url, Type responseType, Listener<T> listener) {
        return doRequest(Request.Method.HEAD, url, null, null, responseType, listener);
    }

    @Override
    public <T> Cancelable put(String url, Object body, Type responseType,
                              Listener<T> listener) {
        return doRequest(Request.Method.PUT, url, null, body, responseType, listener);
    }

    @Override
    public <T> Cancelable patch(String url, Object body, Type responseType,
                                Listener<T> listener) {
        return doRequest(Request.Method.PATCH, url, null, body, responseType, listener);
    }

    /**
     * Passing null stops later requests from getting an overriding policy.
     */
    @Override
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Bridges Volley's split callbacks to a common Listener: results pass through unchanged, while
     * each VolleyError is converted to an InvocationError by ErrorUtils.
     */
    private static class ListenerAdapter<T> implements CombinedListener<T> {

        private Listener<T> adaptee;

        public ListenerAdapter(Listener<T> adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            adaptee.onErrorResponse(ErrorUtils.toInvocationError(volleyError));
        }

        @Override
        public void onResponse(T result) {
            adaptee.onResponse(result);
        }
    }
}
