/*
 * Downloads a URL into a temporary file in tmpDir and then renames it to destFile, so destFile is
 * only touched once the whole body is written. run calls onStarted, then onProgress after each
 * block, then onFinished with destFile. Any IOException becomes onError with NETWORK_ERROR
 * instead. The static open and copy helpers are also used by UploadTask.
 */
package io.teldalio.common.http.download;

import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.ProgressListener;
import io.teldalio.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 下载任务：先写入 tmpDir 中的临时文件，完成后移到 destFile
 */
class DownloadTask implements Runnable {

    private final File tmpDir;
    private final URL url;
    private final File destFile;
    private final Map<String, String> headers;
    private final ProgressListener<File> listener;

    DownloadTask(File tmpDir, String url, File destFile, Map<String, String> headers, ProgressListener<File> listener)
            throws MalformedURLException {
        this.tmpDir = tmpDir;
        // Parsing here makes a malformed URL fail when the task is built, before it is ever run.
        this.url = new URL(url);
        this.destFile = destFile;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        try {
            listener.onStarted();
            HttpURLConnection conn = open(url, headers);
            // getContentLength gives -1 when the server sends no length, and that -1 reaches
            // onProgress as total.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            // The mkdirs result is not checked; if the directory cannot be made, createTempFile
            // fails with an IOException that goes to onError.
            tmpDir.mkdirs();
            File tmpFile = File.createTempFile("download", ".tmp", tmpDir);
            out = new FileOutputStream(tmpFile);
            copy(in, out, total, listener);
            // Closing before renameTo flushes every byte to the temporary file; the later
            // closeQuietly on the closed stream then has no effect.
            out.close();
            // renameTo reports failure only by returning false, so the failure is turned into an
            // IOException to reach onError.
            if (!tmpFile.renameTo(destFile)) {
                throw new IOException("cannot move " + tmpFile + " to " + destFile);
            }
            listener.onFinished(destFile);
        } catch (IOException e) {
            // Only IOException is caught; a runtime exception thrown by a listener callback leaves
            // run.
            listener.onError(new InvocationError(ErrorType.NETWORK_ERROR, e));
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /** Opens a connection to url with the given request headers (none when null). */
    static HttpURLConnection open(URL url, Map<String, String> headers) throws IOException {
        // openConnection does not connect yet, so the headers set below apply when the response or
        // request stream is first asked for.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    /** Copies in to out, telling the listener after each block how much of total is done. */
    static void copy(InputStream in, OutputStream out, long total, ProgressListener<?> listener) throws IOException {
        // Example: a 20000-byte body read in full 8192-byte blocks gives onProgress 8192, 16384,
        // then 20000 of 20000; shorter reads just give more, smaller steps.
        byte[] buffer = new byte[8192];
        long done = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            listener.onProgress(done, total);
        }
    }
}
