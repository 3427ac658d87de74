/*
 * Implements Converter, the object-to-string and string-to-object step used by the request
 * classes. As written, both methods return null whatever their input.
 */
package io.teldalio.common.http.volley;

import io.teldalio.common.http.Converter;

import java.lang.reflect.Type;

/**
 * Converter实现
 */
public class JacksonConverter implements Converter {

    @Override
    public String convertToString(Object object) {
        return null;
    }

    @Override
    public <T> T convertToObject(String jsonString, Type type) {
        return null;
    }

}
