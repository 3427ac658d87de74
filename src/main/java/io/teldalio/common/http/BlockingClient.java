package io.teldalio.common.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 阻塞方式返回结果的客户端，不能在 main thread 中调用
 */
public interface BlockingClient {

    <T> T get(String url, Map<String, String> headers, Type type) throws InvocationError;

    <T> T post(String url, Map<String, String> headers, Object body, Type type) throws InvocationError;

    <T> T delete(String url, Map<String, String> headers, Type type) throws InvocationError;

    <T> T head(String url, Map<String, String> headers, Type type) throws InvocationError;

    <T> T put(String url, Map<String, String> headers, Object body, Type type) throws InvocationError;

    <T> T patch(String url, Map<String, String> headers, Object body, Type type) throws InvocationError;

    <T> T get(String url, Type type) throws InvocationError;

    <T> T post(String url, Object body, Type type) throws InvocationError;

    <T> T delete(String url, Type type) throws InvocationError;

    <T> T head(String url, Type type) throws InvocationError;

    <T> T put(String url, Object body, Type type) throws InvocationError;

    <T> T patch(String url, Object body, Type type) throws InvocationError;
}
