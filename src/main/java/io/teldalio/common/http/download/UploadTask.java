/*
 * Posts one file as a multipart/form-data part named uploadName and reports upload progress
 * through the listener. It then reads the whole response body as UTF-8 and converts it to
 * responseType for onFinished. Setup and copying reuse DownloadTask's open and copy, so the
 * caller's headers are set first and the multipart Content-Type then replaces any header of that
 * name.
 */
package io.teldalio.common.http.download;

import io.teldalio.common.http.Converter;
import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.ProgressListener;
import io.teldalio.common.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 上传任务：以 multipart/form-data 发送一个文件，响应由 converter 转为 responseType
 */
class UploadTask<T> implements Runnable {

    /**
     * Fixed boundary: the part opens with --BOUNDARY and the body closes with --BOUNDARY--.
     */
    private static final String BOUNDARY = "----teldalio-upload-boundary";

    private final URL url;
    private final String uploadName;
    private final File uploadFile;
    private final Map<String, String> headers;
    private final Converter converter;
    private final Type responseType;
    private final ProgressListener<T> listener;

    UploadTask(String url, String uploadName, File uploadFile, Map<String, String> headers, Converter converter,
               Type responseType, ProgressListener<T> listener) throws MalformedURLException {
        // Parsing here makes a malformed URL fail when the task is built.
        this.url = new URL(url);
        this.uploadName = uploadName;
        this.uploadFile = uploadFile;
        this.headers = headers;
        this.converter = converter;
        this.responseType = responseType;
        this.listener = listener;
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        try {
            listener.onStarted();
            HttpURLConnection conn = DownloadTask.open(url, headers);
            // setDoOutput and the method must be set before getOutputStream, which opens the
            // connection.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            out = conn.getOutputStream();
            // Part header: the boundary, then Content-Disposition with the field and file names,
            // then a binary content type, then the blank line that precedes the file bytes.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + uploadName
                    + "\"; filename=\"" + uploadFile.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            in = new FileInputStream(uploadFile);
            // The progress total is the file's length on disk, so progress counts only file bytes
            // and not the multipart framing.
            DownloadTask.copy(in, out, uploadFile.length(), listener);
            // The CRLF ends the file data, and the trailing -- marks this as the last boundary.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            // Closing the request stream ends the upload before the response is read.
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws an IOException, which ends in
            // onError as NETWORK_ERROR.
            InputStream response = conn.getInputStream();
            IOUtils.copy(response, body);
            response.close();
            // convertToObject declares no IOException, so any exception it throws is not caught by
            // this run.
            T result = converter.convertToObject(body.toString("UTF-8"), responseType);
            listener.onFinished(result);
        } catch (IOException e) {
            listener.onError(new InvocationError(ErrorType.NETWORK_ERROR, e));
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }
}
