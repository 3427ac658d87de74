/*
 * Uploads a file or bitmap to a URL-encoded target as one multipart/form-data part named "image"
 * and hands back the response text. uploadLength is zeroed at the start of each call and grows
 * only while file bytes are copied. Headers are set on the connection first, the body is then
 * written to its output, and the reply is read only after the body is flushed.
 */
package com.zenroza.cmifcar.https;

import android.graphics.Bitmap;
import android.os.Build;

import com.zenroza.cmifcar.api.Api;

import io.teldalio.common.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class UploadImageHttp {


    public static final String ACTION_URL = Api.URL + "member/post_image" ;
    private static ProgressListener listener;
    private long uploadLength = 0;

    /**
     * Uploads one part named "image" to the URL-decoded encodedUrl and returns the body, or null
     * on any exception. A non-null pohoto is compressed to JPEG and sent instead of the file.
     * uploadFile is opened in both cases, so it must exist.
     */
    public String uploadBitmap(File uploadFile, Bitmap pohoto, String encodedUrl) {
        uploadLength = 0;
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "**********************";
        FileInputStream fis = null;
        try {
            String actionUrl = URLDecoder.decode(encodedUrl, "utf8");
            URL url = new URL(actionUrl);
            HttpURLConnection uploaderBItmapConection = (HttpURLConnection) url.openConnection();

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
            uploaderBItmapConection.setRequestProperty("Token", "");
            uploaderBItmapConection.setRequestProperty("Connection", "Keep-Alive");

            uploaderBItmapConection.setRequestProperty("Charset", "UTF-8");

            // The boundary declared here is what the server uses to find the part delimiters
            // written below; changing one without the other leaves the body unsplittable.
            uploaderBItmapConection.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary + ";is");

            DataOutputStream uploadOutputStream = new DataOutputStream(uploaderBItmapConection.getOutputStream());
            uploadOutputStream.writeBytes(twoHyphens + boundary + end);
            uploadOutputStream.writeBytes("Content-Disposition: form-data; " + "name=\"image\";filename=\""
                    + uploadFile.getName() + "\"" + end);

            uploadOutputStream.writeBytes(end);

            // A missing file throws here after the opening boundary and part header are already
            // written, and the method then returns null.
            fis = new FileInputStream(uploadFile);
            long length = uploadFile.length();
            if (pohoto == null) {
                byte[] buffer = new byte[1024];
                int readLength;
                // Reads up to 1024 bytes per pass and writes exactly readLength of them, so the
                // final short read sends no stale buffer bytes; a 2500-byte file goes out as 1024,
                // 1024 and 452.
                while ((readLength = fis.read(buffer)) != -1) {
                    uploadLength += readLength;
                    uploadOutputStream.write(buffer, 0, readLength);

                }
            } else {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                pohoto.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                byte[] buffer = bao.toByteArray();
                uploadOutputStream.write(buffer);
            }

			/* send a CRLF */
            uploadOutputStream.writeBytes(end);
            // The closing delimiter is the boundary with "--" on both sides, marking the end of
            // the only part.
            uploadOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);

			/* close streams */
            fis.close();
            uploadOutputStream.flush();

            InputStream is = uploaderBItmapConection.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            // read() returns one byte at a time as 0 to 255 and -1 at end of stream; each byte
            // becomes one char, which the ISO-8859-1 step below reverses.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            return new String(b.toString().getBytes("iso8859-1"), "utf-8");
        } catch (Exception e) {
            // Any failure, including bad URL decoding, connection errors and HTTP error statuses,
            // is printed and turned into a null result.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return null;
    }

    public interface ProgressListener {
        void transferred(long num, int progress);
    }
}
