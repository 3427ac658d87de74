/*
 * Maps Volley failures onto the project's InvocationError, choosing an ErrorType for each failure
 * kind and keeping the original exception as the cause. The ExecutionException overload unwraps
 * what a future reports and sends Volley causes through the same mapping.
 */
package io.teldalio.common.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.InvocationError;

import java.util.concurrent.ExecutionException;

/**
 * 用于处理volley的异常信息
 */
public class ErrorUtils {

    /**
     * Volley Error 转 http 异常
     *
     * @param error Volley Error
     * @return http错误信息
     */
    public static InvocationError toInvocationError(VolleyError error) {
        Throwable throwable = error;
        InvocationError invocationError;
        // Matching uses exact class equality, not instanceof. NoConnectionError extends
        // NetworkError in Volley, yet it gets NO_CONNECTION_ERROR here because only the exact
        // class counts. A custom subclass of TimeoutError would fall through to UNKNOWN_ERROR.
        Class errorClass = error.getClass();
        if (ParseError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.PARSE_ERROR, throwable);
        } else if (NetworkError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.NETWORK_ERROR, throwable);
        } else if (NoConnectionError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.NO_CONNECTION_ERROR, throwable);
        } else if (AuthFailureError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.AUTH_FAILURE_ERROR, throwable);
        } else if (ServerError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.SERVER_ERROR, throwable);
        } else if (TimeoutError.class == errorClass) {
            invocationError = new InvocationError(ErrorType.TIMEOUT_ERROR, throwable);
        } else {
            invocationError = new InvocationError(ErrorType.UNKNOWN_ERROR, throwable);
        }
        return invocationError;
    }

    /**
     * ExecutionException 转 InvocationError
     *
     * @param error ExecutionException
     * @return InvocationError
     */
    public static InvocationError toInvocationError(ExecutionException error) {
        // The cause is the failure the future wrapped; it may be any Throwable, or null.
        Throwable cause = error.getCause();

        InvocationError exception;
        if (cause instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) cause;
            exception = toInvocationError(volleyError);
        } else {
            // A non-Volley cause, or a null one, becomes UNKNOWN_ERROR with that cause attached.
            exception = new InvocationError(ErrorType.UNKNOWN_ERROR, cause);
        }
        return exception;

    }

}
