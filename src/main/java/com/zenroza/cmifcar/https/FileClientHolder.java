/*
 * Builds, once per process in a static initializer, one shared file download client that saves
 * into a tmp folder on external storage. It runs on a two-thread pool and parses replies with
 * AppHttpClientCreator's converter.
 */
package com.zenroza.cmifcar.https;

import android.os.Environment;

import io.teldalio.common.http.FileClient;
import io.teldalio.common.http.download.HttpUrlFileClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileClientHolder {

    private static HttpUrlFileClient httpUrlFileClient;
    /**
     * At most two transfers run at once; more wait in the pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(2);
    private static File tmpDir;

    static {
        File sDir = Environment.getExternalStorageDirectory();
        tmpDir = new File(sDir, "tmp");
        if (!tmpDir.exists()) tmpDir.mkdirs();
        Map<String, String> headers = new HashMap<String, String>();
        httpUrlFileClient = new HttpUrlFileClient(tmpDir, executorService, AppHttpClientCreator.converter, headers);
    }

    public static FileClient getFileClient() {
        return httpUrlFileClient;
    }
}
