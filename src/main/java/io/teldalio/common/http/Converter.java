/*
 * Turns request bodies into strings and response strings back into objects of a given Type.
 */
package io.teldalio.common.http;

import java.lang.reflect.Type;

/**
 * 请求/响应 数据转换器
 */
public interface Converter {

    String convertToString(Object object);

    <T> T convertToObject(String jsonString, Type type);
}
