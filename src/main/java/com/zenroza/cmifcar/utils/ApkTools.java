/*
 * Downloads an APK on a background thread into the app's external cache and then opens the system
 * installer on it.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.teldalio.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载并安装 apk
 */
public class ApkTools {

    public static void downloadAndInstall(final String url, final Context context) {
        // The network copy runs off the calling thread, so this returns at once and gives the
        // caller no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fixed file name means each download overwrites the previous one.
                    File apk = new File(context.getExternalCacheDir(), "update.apk");
                    InputStream in = new URL(url).openStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    IOUtils.copy(in, out);
                    out.close();
                    in.close();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Any failure, whether network, file or activity start, is only logged.
                    CmifLog.e("download failed: " + e);
                }
            }
        }).start();
    }
}
