/*
 * Sends one file or bitmap as a multipart/form-data part named "file" to a URL given in
 * URL-encoded form and returns the server's reply as a string, or null after any exception. The
 * request is built with HttpURLConnection: headers first, then a hand-written body of boundary,
 * part header, blank line, data and closing boundary. A progress listener is taken by the
 * constructor and stored statically, so it is shared by every instance.
 */
package com.zenroza.cmifcar.https;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import io.teldalio.common.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class UploadFileHttps {

    public static final String ACTION_URL = "http://dev.sample-upload.example/upload.htm";
    private static ProgressListener listener;
    private long uploadLength = 0;

    public UploadFileHttps(ProgressListener progressListener) {
        // listener is static, so constructing any instance replaces the listener for all
        // instances, including ones already created.
        listener = progressListener;
    }

    public String uploadBitmap(File uploadFile, Bitmap pohoto, String encodedUrl, String JSONString) {
        uploadLength = 0;
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "**********************";
        FileInputStream fis = null;
        try {
            String actionUrl = URLDecoder.decode(encodedUrl, "utf8");
            URL url = new URL(actionUrl);
            HttpURLConnection uploaderBItmapConection = (HttpURLConnection) url.openConnection();

            // API levels above 13 get a "Connection: close" header; older ones get an
            // "http.keepAlive" request property instead.
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
                uploaderBItmapConection.setRequestProperty("Connection", "close");
            } else {
                uploaderBItmapConection.setRequestProperty("http.keepAlive", "false");

            }

            // Allow Inputs
            uploaderBItmapConection.setDoInput(true);
            // Allow Outputs
            uploaderBItmapConection.setDoOutput(true);
            // Don't use a cached copy.
            uploaderBItmapConection.setUseCaches(false);
            // Use a post method.
            uploaderBItmapConection.setRequestMethod("POST");
            uploaderBItmapConection.setRequestProperty("Connection", "Keep-Alive");

            uploaderBItmapConection.setRequestProperty("Charset", "UTF-8");

            uploaderBItmapConection.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary + ";is");

            DataOutputStream uploadOutputStream = new DataOutputStream(uploaderBItmapConection.getOutputStream());
            uploadOutputStream.writeBytes(twoHyphens + boundary + end);
            uploadOutputStream.writeBytes("Content-Disposition: form-data; " + "name=\"file\";filename=\""
                    + uploadFile.getName() + "\"" + end);

            uploadOutputStream.writeBytes(end);

            fis = new FileInputStream(uploadFile);
            long length = uploadFile.length();
            // length is read from the file only for this debug log; on the bitmap path it does not
            // describe the bytes actually sent.
            Log.d("mobile110", "length=" + length);
            if (pohoto == null) {
                byte[] buffer = new byte[1024];
                int readLength;
                while ((readLength = fis.read(buffer)) != -1) {
                    uploadLength += readLength;
                    uploadOutputStream.write(buffer, 0, readLength);
                }
            } else {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The whole JPEG is built in memory before writing, so a large bitmap costs a full
                // in-memory copy of its encoded bytes.
                pohoto.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                byte[] buffer = bao.toByteArray();
                uploadOutputStream.write(buffer);
            }

			/* send a CRLF */
            uploadOutputStream.writeBytes(end);
            uploadOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);

			/* close streams */
            fis.close();
            uploadOutputStream.flush();

            InputStream is = uploaderBItmapConection.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            // The ISO-8859-1 step recovers the raw bytes from the one-char-per-byte buffer so the
            // body can be decoded as UTF-8.
            return new String(b.toString().getBytes("iso8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes fis even when an exception skipped the earlier close;
            // closing it a second time on success has no effect.
            IOUtils.closeQuietly(fis);
        }
        return null;
    }

    public interface ProgressListener {
        void transferred(long num, int progress);
    }
}
