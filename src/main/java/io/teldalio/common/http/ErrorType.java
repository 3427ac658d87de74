/*
 * Kinds of failure an InvocationError carries; the error's message is the kind's name.
 */
package io.teldalio.common.http;

/**
 * http 错误类型
 */
public enum ErrorType {
    PARSE_ERROR,
    NETWORK_ERROR,
    NO_CONNECTION_ERROR,
    AUTH_FAILURE_ERROR,
    SERVER_ERROR,
    TIMEOUT_ERROR,
    UNKNOWN_ERROR,
    INTERRUPTED_ERROR,
    BAD_REQUEST_ERROR
}
