package io.teldalio.common.http;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 以 Future 返回结果的客户端
 */
public interface FutureClient {

    <T> Future<T> get(String url, Map<String, String> headers, Type type);

    <T> Future<T> post(String url, Map<String, String> headers, Object body, Type type);

    <T> Future<T> delete(String url, Map<String, String> headers, Type type);

    <T> Future<T> head(String url, Map<String, String> headers, Type type);

    <T> Future<T> put(String url, Map<String, String> headers, Object body, Type type);

    <T> Future<T> patch(String url, Map<String, String> headers, Object body, Type type);

    <T> Future<T> get(String url, Type type);

    <T> Future<T> post(String url, Object body, Type type);

    <T> Future<T> delete(String url, Type type);

    <T> Future<T> head(String url, Type type);

    <T> Future<T> put(String url, Object body, Type type);

    <T> Future<T> patch(String url, Object body, Type type);
}
