/*
 * Maps each network ErrorType to the Chinese message shown to the user.
 */
package com.zenroza.cmifcar.https;

import io.teldalio.common.http.ErrorType;

/**
 * 网络错误的提示文字
 */
public class ErrorUtils {

    public static String getErrorDescription(ErrorType type) {
        switch (type) {
            // No-connection and general network errors share one message; any type without its own
            // case falls through to the generic failure text.
            case NO_CONNECTION_ERROR:
            case NETWORK_ERROR:
                return "网络连接失败，请检查网络";
            case TIMEOUT_ERROR:
                return "网络请求超时";
            case SERVER_ERROR:
                return "服务器错误";
            case AUTH_FAILURE_ERROR:
                return "身份验证失败";
            case PARSE_ERROR:
                return "数据解析错误";
            default:
                return "请求失败";
        }
    }
}
