/*
 * Downloads a URL into a file and uploads a file with a response type, reporting through a plain
 * Listener or a ProgressListener.
 */
package io.teldalio.common.http;

import io.teldalio.common.Cancelable;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 文件下载/上传客户端
 */
public interface FileClient {

    void download(String url, File destFile, Listener<File> listener);

    /**
     * The progress form returns a TaskController, through which the caller starts and stops the
     * transfer.
     */
    TaskController download(String url, File destFile, ProgressListener<File> listener) throws InvocationError;

    <T> void upload(String url, String uploadName, File uploadFile, Type responseType, Listener<T> listener)
            throws InvocationError;

    <T> Cancelable upload(String url, String uploadName, File uploadFile, Type responseType,
                          ProgressListener<T> listener) throws InvocationError;
}
