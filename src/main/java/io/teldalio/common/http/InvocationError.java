/*
 * Checked exception for a failed HTTP call, carrying the ErrorType that classifies it.
 */
package io.teldalio.common.http;

/**
 * http 调用异常
 */
public class InvocationError extends Exception {

    private final ErrorType errorType;

    /**
     * Builds an error with no cause; the message still names the error type.
     */
    public InvocationError(ErrorType errorType) {
        this(errorType, null);
    }

    public InvocationError(ErrorType errorType, Throwable cause) {
        // String.valueOf makes the message the enum constant's name, or "null" when errorType is
        // null.
        super(String.valueOf(errorType), cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
