/*
 * Builds name-value form fields in insertion order; setting a name again replaces its value but
 * keeps its first position.
 */
package io.teldalio.common.http.volley;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求体 (application/x-www-form-urlencoded)
 */
public class FormBody {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public FormBody set(String name, String value) {
        params.put(name, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
