/*
 * Runs file downloads and uploads as tasks on a supplied ExecutorService, each wrapped in a
 * TaskControllerImpl, using one header map, temp directory and Converter for all of them. The
 * plain-Listener overloads adapt to ProgressListener by ignoring start and progress events and
 * forwarding only the finished result or the error. A malformed URL surfaces as an InvocationError
 * with BAD_REQUEST_ERROR. The callback download reports it to the listener; every other entry
 * point throws it.
 */
package io.teldalio.common.http.download;

import io.teldalio.common.Cancelable;
import io.teldalio.common.http.Converter;
import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.FileClient;
import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.Listener;
import io.teldalio.common.http.ProgressListener;
import io.teldalio.common.http.TaskController;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class HttpUrlFileClient implements FileClient {

    /**
     * Passed to every DownloadTask; uploads do not receive it.
     */
    private File tmpDir;
    private ExecutorService executor;
    private Converter converter;
    /**
     * The same map reference goes to every download and upload task this client creates.
     */
    private Map<String, String> headers;


    public HttpUrlFileClient(File tmpDir, ExecutorService executor, Converter converter, Map<String, String> headers) {
        this.tmpDir = tmpDir;
        this.executor = executor;
        this.converter = converter;
        this.headers = headers;
    }

    @Override
    public void download(String url, File destFile, final Listener<File> listener) {
        try {
            TaskController taskController = download(url, destFile, new ProgressListener<File>() {

                @Override
                public void onStarted() {
                }

                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onFinished(File response) {
                    listener.onResponse(response);
                }

                @Override
                public void onError(InvocationError error) {
                    listener.onErrorResponse(error);
                }
            });
            // The controller from the other overload comes back unstarted, so this wrapper starts
            // it. The controller is then dropped, so the caller gets no handle to stop the
            // download.
            taskController.start();
        } catch (InvocationError error) {
            // Only construction failures reach here, such as a malformed URL; they go to the
            // listener instead of propagating.
            listener.onErrorResponse(error);
        }


    }

    @Override
    public TaskController download(String url, File destFile, ProgressListener<File> listener)
            throws InvocationError {

        try {
            DownloadTask task = new DownloadTask(tmpDir, url, destFile, headers, listener);
            // Returned unstarted: the caller must call start() on it, and may stop it later.
            return new TaskControllerImpl(executor, task);
        } catch (MalformedURLException e) {
            throw new InvocationError(ErrorType.BAD_REQUEST_ERROR, e);
        }
    }

    @Override
    public <T> void upload(String url, String uploadName, File uploadFile, Type responseType, final Listener<T> listener) throws InvocationError {
        // Unlike the download wrapper, this one lets a malformed-URL InvocationError reach the
        // caller instead of the listener, and it discards the Cancelable.
        upload(url, uploadName, uploadFile, responseType, new ProgressListener<T>() {

            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onFinished(T response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(InvocationError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    @Override
    public <T> Cancelable upload(String url, String uploadName, File uploadFile, Type responseType, ProgressListener<T> listener) throws InvocationError {
        try {
            UploadTask<T> task = new UploadTask<>(url, uploadName, uploadFile, headers, converter, responseType, listener);
            final TaskControllerImpl taskController = new TaskControllerImpl(executor, task);
            // Uploads begin immediately, unlike the controller returned by the ProgressListener
            // download overload.
            taskController.start();
            return new Cancelable() {
                @Override
                public boolean cancel() {
                    // Returns true after asking the controller to stop, whatever state the upload
                    // is in.
                    taskController.stop();
                    return true;
                }

            };
        } catch (MalformedURLException e) {
            throw new InvocationError(ErrorType.BAD_REQUEST_ERROR, e);
        }
    }
}
