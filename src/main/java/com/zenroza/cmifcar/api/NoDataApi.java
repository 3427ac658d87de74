/*
 * Base for requests whose reply carries only Meta. It supplies one shared Response<Meta> type, so
 * subclasses need to provide just a path and their parameters.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;

import java.lang.reflect.Type;

public abstract class NoDataApi extends Api<Meta> {
    public static final Type RESPONSE_TYPE = new TypeToken<Response<Meta>>() {}.getType();

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
