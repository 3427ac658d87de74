/*
 * Converter that delegates to the given Gson, so that instance's settings, such as field naming
 * and type adapters, decide the JSON form.
 */
package io.teldalio.common.http.volley;

import com.google.gson.Gson;

import io.teldalio.common.http.Converter;

import java.lang.reflect.Type;

/**
 * Converter实现
 */
public class GsonConverter implements Converter {

    private final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String convertToString(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T convertToObject(String jsonString, Type type) {
        // Gson returns null for a null or empty string instead of throwing.
        return gson.fromJson(jsonString, type);
    }
}
