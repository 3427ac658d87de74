/*
 * Volley request that saves the raw response body to a destination file and reports that File to a
 * project Listener. Volley errors are mapped through ErrorUtils before they reach the listener,
 * and a failure writing the file is reported as a ParseError.
 */
package io.teldalio.common.http.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.teldalio.common.http.Listener;
import io.teldalio.common.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownloadRequest extends Request<File> {

    private File destFile;
    private Listener<File> listener;

    public DownloadRequest(int method, String url, final Listener<File> listener, File destFile) {
        super(method, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(ErrorUtils.toInvocationError(error));
            }
        });
        this.destFile = destFile;
        this.listener = listener;
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        Response<File> result;
        // Removes any existing file and creates the parent directories first, so the download
        // replaces earlier content rather than appending to it.
        if (destFile.exists()) {
            destFile.delete();
        }
        destFile.getParentFile().mkdirs();
        OutputStream os = null;
        try {
            os = new FileOutputStream(destFile);
            // The whole body is already in memory as one byte array and is written in a single
            // call.
            os.write(response.data);
            // No cache entry is passed, so Volley has nothing from this response to cache.
            result = Response.success(destFile, null);
        } catch (FileNotFoundException e) {
            result = Response.error(new ParseError(e));
        } catch (IOException e) {
            result = Response.error(new ParseError(e));
        } finally {
            // Closes the stream whether or not the write succeeded.
            IOUtils.closeQuietly(os);
        }
        return result;
    }


    @Override
    protected void deliverResponse(File response) {
        listener.onResponse(response);
    }

}
