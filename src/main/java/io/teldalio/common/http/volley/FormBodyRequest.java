/*
 * Volley request that sends a FormBody as form fields: Volley encodes whatever getParams returns
 * into the request body.
 */
package io.teldalio.common.http.volley;

import com.android.volley.Response;

import io.teldalio.common.http.Converter;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 表单请求
 */
class FormBodyRequest<T> extends ConverterRequest<T> {

    private final FormBody body;

    FormBodyRequest(int method, String url, Map<String, String> headers, FormBody body, Response.Listener<T> listener,
                    Response.ErrorListener errorListener, Type type, Converter converter) {
        // The arguments go to ConverterRequest in its own order, which differs from the order of
        // this constructor's parameters.
        super(method, url, errorListener, headers, converter, listener, type);
        this.body = body;
    }

    @Override
    protected Map<String, String> getParams() {
        // The body must not be null, since it is read here when Volley builds the request body.
        return body.getParams();
    }
}
