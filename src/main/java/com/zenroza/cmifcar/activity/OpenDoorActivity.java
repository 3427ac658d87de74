/*
 * Dialog-style screen that turns a reservation into a rental. Tapping open sends the user id, the
 * car id from the "CancelOrder" extra and order type "1" to the order API. On success it returns
 * RESULT_OK and closes. Cancel or an outside touch closes it with no result set, which the caller
 * receives as RESULT_CANCELED.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.OrderCarBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

/**
 * 预约用车开门：预约的车（"CancelOrder" 是车辆id）转为订单并开门，成功返回 RESULT_OK
 */
public class OpenDoorActivity extends Activity {

    private NetProgressDialog mDialog;
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An outside touch closes the window just like the cancel button.
        this.setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_open_door_now_dialog);
        mDialog = new NetProgressDialog(this);
        // Read once here, so every retry of getData uses the same car id.
        mCarId = getIntent().getStringExtra("CancelOrder");
        findViewById(R.id.open_door_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        findViewById(R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        mDialog.showProgressDialog("正在开启车门,请稍后...");
        String userid = UserManager.getPresonalId(getApplication());
        // 订单类型 "1"：预约转用车
        PostOrderCarinsApi api = new PostOrderCarinsApi(userid, mCarId, "1");
        api.setAttachToken(true);
        api.setListener(new ResponseListener<OrderCarBean>() {

            @Override
            protected void onSuccess(OrderCarBean data) {
                ToastUtils.showToast(getApplicationContext(), "车门已开启，开始用车", 1000);
                // The result code is set before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 2 opens ChangeUserCardIdActivity and closes this dialog, after the default
                // error handling above has already run.
                if (meta.getState() == 2) {
                    startActivity(new Intent(OpenDoorActivity.this, ChangeUserCardIdActivity.class));
                    finish();
                }
                // Checked separately, not as an else of the state 2 branch.
                if (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }
}
