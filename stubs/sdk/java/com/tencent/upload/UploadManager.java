// Stand-in for the Tencent cloud upload SDK: upload stores a copy of the photo in the app's files and reports a file: url naming it.
package com.tencent.upload;

import android.content.Context;
import android.net.Uri;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
    private final Context context;

    /**
     * The app id and persistence id are ignored by this stub.
     */
    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
        this.context = context.getApplicationContext();
    }

    /** Uploads at once; the listener hears the outcome before this returns. */
    public boolean upload(PhotoUploadTask task) {
        IUploadTaskListener listener = task.getListener();
        File source = task.getFilePath() == null ? null : new File(task.getFilePath());
        // This stub only checks that the signature is present, whereas the cloud service behind
        // the Tencent SDK verifies it and rejects a wrong one.
        if (task.getAuth() == null || task.getAuth().isEmpty()) {
            return failed(listener, -1, "no signature");
        }
        if (source == null || !source.isFile()) {
            return failed(listener, -2, "no such file: " + task.getFilePath());
        }
        File dir = new File(context.getFilesDir(), "uploads/" + task.getBucket());
        File copy = new File(dir, System.currentTimeMillis() + "-" + source.getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return failed(listener, -3, e.toString());
        }
        listener.onUploadProgress(source.length(), source.length());
        listener.onUploadStateChange(ITask.TaskState.SUCCEED);
        FileInfo info = new FileInfo();
        info.url = Uri.fromFile(copy).toString();
        listener.onUploadSucceed(info);
        return true;
    }

    private static boolean failed(IUploadTaskListener listener, int code, String message) {
        listener.onUploadStateChange(ITask.TaskState.FAILED);
        listener.onUploadFailed(code, message);
        return false;
    }
}
