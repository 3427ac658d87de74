/*
 * Three views share one click handler. Cancel sets RESULT_CANCELED with no data, any other click
 * builds a result intent, and every click ends with finish.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenroza.cmifcar.R;

/**
 * 选择拍照或相册：返回 RESULT_OK 和 "result"（1 拍照，2 相册），返回键为 RESULT_CANCELED
 */
public class CameraSelectDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_select_dialog);
        findViewById(R.id.select_camera).setOnClickListener(this);
        findViewById(R.id.select_gallery).setOnClickListener(this);
        findViewById(R.id.select_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_cancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // Any non-cancel view that is not the camera button counts as gallery, so only the two
            // option buttons should reach this branch.
            data.putExtra("result", v.getId() == R.id.select_camera ? 1 : 2);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
