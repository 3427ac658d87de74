/*
 * Asks a server for the latest app version, offers the update in a dialog, downloads the APK on a
 * worker thread and hands it to the system installer. showNoticeDialog stores apkUrl from the
 * server reply, and its update button calls showDownloadDialog, which inflates the progress bar
 * into mProgress and then starts downloadAPK. The worker thread shares progress with mHandler and
 * posts DOWNLOADING, DOWNLOADED or DOWNLOAD_FAILED. The handler then moves the bar, dismisses the
 * dialog and calls installAPK on its own thread. apkUrl must be set and mProgress inflated before
 * downloadAPK runs.
 */
package com.zenroza.cmifcar.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.LatestVersionApi;
import com.zenroza.cmifcar.bean.LatestVersionBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;

import io.teldalio.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManger {
    private Context mContext;
    private String platform = "android";
    private LatestVersionBean mVersion;
    /* 下载保存路径 */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/updateAPK/";
    /* 下载文件名 */
    private static final String saveFileName = savePath + "apkName.apk";
    /* 正在下载 */
    private static final int DOWNLOADING = 1;
    /* 下载完成 */
    private static final int DOWNLOADED = 2;
    /* 下载失败 */
    private static final int DOWNLOAD_FAILED = 3;

    private boolean flag = false;// 下载线程标志
    /**
     * The download loop keeps reading only while this stays false.
     */
    private boolean cancelFlag = false;// 下载取消标志
    private String updateDescription = "更新描述";
    /**
     * While true, the download dialog gets no cancel button; nothing in this class changes it.
     */
    private boolean forceUpdate = true;// 是否强制更新
    private ProgressBar mProgress;

    /**
     * Percentage written by the download thread and read by the handler each time a DOWNLOADING
     * message arrives.
     */
    private int progress;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the object must be created on the main thread for the dialog and progress bar calls to run
     * there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:// 正在下载
                    // 设置进度条位置
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOADED:// 完成
                    // downloadDialog is set only by showDownloadDialog, so a direct call to
                    // downloadAPK reaches this point with it still null.
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    installAPK(); // 安装apk
                    break;
                case DOWNLOAD_FAILED:// 失败
                    Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    private int mVersionCode;
    private String apkUrl;

    public UpdateManger(Context context) {
        this.mContext = context;
    }

    /**
     * version is the caller's current version code. The server's version_num goes through
     * Integer.parseInt, which throws on non-numeric text. Any difference, higher or lower, opens
     * the dialog: with a server value of 12, a caller passing 12 sees nothing, while callers
     * passing 11 or 13 both get the prompt.
     */
    public void showNoticeDialog(int version) {
        LatestVersionApi api = new LatestVersionApi(platform);
        api.setAttachToken(false);
        final int versionCode = version ;
        api.setListener(new ResponseListener<LatestVersionBean>() {
            @Override
            protected void onSuccess(LatestVersionBean data) {
                mVersion = data;
                Log.d("mVersion",data.toString() + "      " + data.getData().getUrl());
                mVersionCode = Integer.parseInt(mVersion.getData().getVersion_num());
                Log.d("mVersion",mVersionCode +"");
                if (mVersionCode != versionCode){
                    apkUrl = data.getData().getUrl();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle("发现新版本");
                    dialog.setMessage(updateDescription + ":" + "\n         " + mVersion.getData().getExplain());
                    // Only a must value of "no", in any letter case, adds the postpone button.
                    // Null or any other value leaves just the update button, and because the
                    // dialog is not cancelable the user has no other way to close it.
                    if ("no".equalsIgnoreCase(mVersion.getData().getMust())){
                        dialog.setNegativeButton("待会更新",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface arg0,
                                            int arg1) {
                                        arg0.dismiss();
                                    }
                                });
                    }
                    dialog.setPositiveButton("现在更新",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {
                                    arg0.dismiss();

                                    // 显示下载对话框
                                    showDownloadDialog();
                                }
                            });

                    noticeDialog = dialog.create();
                    noticeDialog.setCancelable(false);
                    noticeDialog.show();
                }

            }

            // A failed version check shows nothing to the user.
            @Override
            protected void onError(Meta meta) {

            }
        });
        if (api.request() != null) {

        }
    }

    private AlertDialog noticeDialog;
    private AlertDialog downloadDialog;

    /**
     * 显示软件下载对话框
     */
		public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("正在更新");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout must contain update_progress; otherwise mProgress is null and the handler
        // fails on the first DOWNLOADING message.
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        dialog.setView(v);
        // 取消更新
        if (!forceUpdate) {
            dialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // 设置取消状态
                            cancelFlag = false;
                        }
                    });
        }
        downloadDialog = dialog.create();
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // 下载文件
        downloadAPK();
    }
    /**
     * 下载apk
     */

    public void downloadAPK() {
        // Runs on a new thread because Android forbids network I/O on the main thread; results
        // reach the UI only through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                // Any failure here, including a null or malformed apkUrl, posts DOWNLOAD_FAILED.
                // Only DOWNLOADED dismisses the download dialog, so after a failure the dialog
                // stays on screen.
                try {
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length, and the
                    // percentage computed below then comes out negative.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();

                    File file = new File(savePath);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level and relies on the external
                        // storage root already existing.
                        file.mkdir();
                    }
                    File ApkFile = new File(saveFileName);
                    fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];

                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // With a length of 1024000, a count of 512000 gives (512000 / 1024000) *
                        // 100 = 50.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        Log.d("更新进度", "DOWNLOADING");
                        // read returns -1 at the end of the stream. This ends the loop, and the
                        // DOWNLOADED message then makes the handler dismiss the dialog and
                        // install.
                        if (numread <= 0) {
                            Log.d("下载完成", "DOWNLOADING");
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelFlag); // 点击取消就停止下载.

                    Log.d("停止下载", "DOWNLOADING");
                    fos.close();
                    is.close();

                } catch (Exception e) {
                    // 下载失败
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    // Also runs when an exception skipped the closes above.
                    IOUtils.closeQuietly(fos);
                    IOUtils.closeQuietly(is);
                }
            }
        }).start();
    }

    /**
     * 安装apk
     */

    public void installAPK() {
        // Does nothing if the file is absent. FLAG_ACTIVITY_NEW_TASK lets the intent start from a
        // context that is not an Activity.
        File apkFile = new File(saveFileName);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

}
