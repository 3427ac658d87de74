/*
 * Transfer callbacks: a start, progress as amount done out of total, then a finish or an error.
 */
package io.teldalio.common.http;

/**
 * 带进度的传输监听
 */
public interface ProgressListener<T> {

    void onStarted();

    void onProgress(long progress, long total);

    void onFinished(T response);

    void onError(InvocationError error);
}
