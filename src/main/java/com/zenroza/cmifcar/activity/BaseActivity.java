/*
 * Base for screens that make network calls. It lazily creates one progress dialog per activity and
 * guards showing and hiding with the activity's lock. It posts the upload-failure toast onto the
 * UI thread and sizes a ListView to the sum of its rows.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

/**
 * 页面基类：网络请求时的进度框，列表按内容定高
 */
public class BaseActivity extends Activity {

    private NetProgressDialog progressDialog;

    /**
     * 可在任意线程调用
     */
    public synchronized void showProgressDialog(String msg) {
        // Created on first use and reused afterwards, so repeated show calls share one dialog.
        if (progressDialog == null) {
            progressDialog = new NetProgressDialog(this);
        }
        progressDialog.showProgressDialog(msg);
    }

    /**
     * 可在任意线程调用，未显示时无作用
     */
    public synchronized void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hideProgressDialog();
        }
    }

    /**
     * 提示上传失败，可在任意线程调用（上传服务在它的线程回调）
     */
    public void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), "上传失败", 1000);
            }
        });
    }

    /**
     * 让嵌在滚动视图中的 ListView 高度等于所有行的高度之和
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Both specs are 0 (UNSPECIFIED), so each row reports its natural height; e.g. three
            // 40px rows with a 1px divider give 40*3 + 1*2 = 122.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
