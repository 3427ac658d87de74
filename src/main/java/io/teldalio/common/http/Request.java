/*
 * Holds the pieces of one HTTP call (URL, header map, body object, expected response Type,
 * listener and method) so it can be issued against a ListenerClient and later rebuilt with changed
 * values. A Builder fills the fields and build() checks them. newBuilder(Request) wraps an
 * existing request so its fields can be edited before it is sent again. The nested interfaces
 * sketch a staged chain: pick an operation, give the URL through from or to, declare the wanted
 * type, then optionally add a listener and headers before build.
 */
package io.teldalio.common.http;

import io.teldalio.common.Cancelable;
import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 命令模式:
 * 1. 记录请求内容
 * 2. 便于修改请求参数重新发起请求.
 *
 */
public class Request {

    /**
     * Required: build() rejects a request whose url is still null, whether it was set as a string
     * or built from a UrlBuilder.
     */
    private String url;

    /**
     * Starts empty and the Builder only ever adds to it, so entries from earlier header or headers
     * calls stay unless a later call uses the same name; the getter hands out this live map.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * build() requires this only when method is POST, PUT or PATCH; for GET, DELETE and HEAD it
     * may stay null.
     */
    private Object requestBody;

    /**
     * The Type the ListenerClient is asked to convert the response into; set through want(...) and
     * required by build().
     */
    private Type responseType;

    /**
     * Defaults to UTF-8; no Builder method changes it.
     */
    private String responseEncoding = "UTF-8";

    private Listener<?> listener;

    /**
     * Set by the Builder's get, post, put, delete or method(...) calls; build() requires it.
     */
    private Method method;

    private Object client;

    public String getUrl() {
        return url;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Type getResponseType() {
        return responseType;
    }

    public String getResponseEncoding() {
        return responseEncoding;
    }

    public Listener<?> getListener() {
        return listener;
    }

    public Method getMethod() {
        return method;
    }

    public Object getClient() {
        return client;
    }

    // 仅仅执行原子操作, 库的使用者应该添加不同的辅助接口.
    public Cancelable get(ListenerClient client) {
        // These dispatch methods do not consult the method field. Calling get on a request built
        // with post(...) still issues a GET, and the body is dropped because GET passes none.
        return client.get(url, headers, responseType, listener);
    }

    public Cancelable post(ListenerClient client) {
        return client.post(url, headers, requestBody, responseType, listener);
    }

    public Cancelable put(ListenerClient client) {
        return client.put(url, headers, requestBody, responseType, listener);
    }

    public Cancelable delete(ListenerClient client) {
        return client.delete(url, headers, responseType, listener);
    }

    public Cancelable head(ListenerClient client) {
        return client.head(url, headers, responseType, listener);
    }

    public Cancelable patch(ListenerClient client) {
        return client.patch(url, headers, requestBody, responseType, listener);
    }

    public static Request.Builder newBuilder() {
        return new Builder();
    }


    /**
     * The returned Builder edits the given request itself rather than a copy, so its changes also
     * appear through every other reference to that Request.
     */
    public static Request.Builder newBuilder(Request request) {
        return new Request.Builder(request);
    }

    public enum Method {
        GET, POST, PUT, DELETE, HEAD, PATCH
    }

    /**
     * Writes straight into one Request instance. Each setter returns this for chaining, and
     * build() validates the fields before handing the instance out.
     */
    public static class Builder {

        private Request request;

        public Builder() {
            request = new Request();
        }

        public Builder(Request request) {
            this.request = request;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder url(UrlBuilder urlBuilder) {
            request.url = urlBuilder.build();
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            // Merges rather than replaces: existing entries stay unless the new map has the same
            // key. A null map makes putAll throw NullPointerException.
            request.headers.putAll(headers);
            return this;
        }

        public Builder header(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public Builder get() {
            request.method = Request.Method.GET;
            return this;
        }

        /**
         * Sets method and body in one step. There is no PATCH shortcut, so a PATCH request needs
         * method(Method.PATCH) plus requestBody(...).
         */
        public Builder post(Object requestBody) {
            request.method = Request.Method.POST;
            request.requestBody = requestBody;
            return this;
        }

        public Builder put(Object requestBody) {
            request.method = Request.Method.PUT;
            request.requestBody = requestBody;
            return this;
        }

        public Builder delete() {
            request.method = Request.Method.DELETE;
            return this;
        }

        public Builder want(Type type) {
            request.responseType = type;
            return this;
        }

        public Builder method(Request.Method method) {
            request.method = method;
            return this;
        }

        public Builder requestBody(Object requestBody) {
            request.requestBody = requestBody;
            return this;
        }

        public Builder listen(Listener<?> listener) {
            request.listener = listener;
            return this;
        }

        /**
         * Checks run in a fixed order, and the first missing field decides the message: method,
         * url, responseType, listener, then the body for POST, PUT and PATCH. For example, a
         * builder with get() and a url but neither want(...) nor listen(...) fails with the
         * responseType message. The same instance comes back on every call, so later builder calls
         * keep changing it.
         */
        public Request build() {
            if (request.method == null) {
                throw new NullPointerException("method of request must be set!");
            }
            if (request.url == null) {
                throw new NullPointerException("url of request must be set!");
            }
            if (request.responseType == null) {
                throw new NullPointerException("responseType of request must be set!");
            }
            if (request.listener == null) {
                throw new NullPointerException("listener of request must be set!");
            }
            if ((request.method == Method.POST || request.method == Method.PUT || request.method == Method.PATCH) && request.requestBody == null) {
                throw new NullPointerException("requestBody of request must be set!");
            }
            return request;
        }

    }

    /**
     * First stage of the chain. get and delete lead to From, which reads from a URL; post and put
     * take the body and lead to To, which sends to a URL.
     */
    public interface Operation {

        From get();

        To post(Object requestBody);

        To put(Object requestBody);

        From delete();
    }

    public interface From {

        Want from(String url);

        Want from(UrlBuilder urlBuilder);
    }

    public interface To {
        Want to(String url);

        Want to(UrlBuilder urlBuilder);
    }

    public interface Want {
        Listen want(Type type);
    }

    /**
     * After the wanted type, the chain may finish at once or continue with a listener; headers can
     * be added only after a listener.
     */
    public interface Listen {
        Request build();

        Head listen(Listener<?> listener);
    }

    public interface Head {

        Head header(String name, String value);

        Head headers(Map<String, String> headers);

        Request build();
    }


}
