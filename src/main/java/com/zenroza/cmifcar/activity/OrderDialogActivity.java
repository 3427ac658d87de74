/*
 * Asks the user to confirm reserving the car passed in the starting intent, and sends the
 * reservation request when they do. The confirm button runs GetData, which shows a progress
 * dialog, reads the car from the intent and posts the request with the stored user id and token.
 * On success it returns RESULT_OK with an extra to the caller and closes. Error states open the
 * identity-card screen or clear stored user data, and onFinish or a null request() hides the
 * dialog.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostReserveCarApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CarListByPointInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

public class OrderDialogActivity extends Activity {

    private Button mConfirmButton;
    private Button mCancelButton;
    public static final String CAR_ID_FLAG = "car_id_flag";
    public static final String CAR_INFO_FLAG = "car_info_flag";
    private NetProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes the dialog without a result, just as the cancel
        // button does.
        this.setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_order_dialog);
        initView();
        setListener();
    }

    private void setListener() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });

    }

    private void initView() {
        mConfirmButton = (Button) findViewById(R.id.confirm_bt);
        mCancelButton = (Button) findViewById(R.id.cancel_bt);
        mDialog = new NetProgressDialog(this);
    }
    private void GetData() {
        mDialog.showProgressDialog("正在预约,请稍候...");
        String userid = UserManager.getPresonalId(getApplication());
        // The car is read from the intent on every confirm, so the intent must carry extras
        // holding a CarListByPointInfo under CAR_INFO_FLAG. The progress dialog is already showing
        // by this point.
        CarListByPointInfo carInfo = getIntent().getExtras().getParcelable(
                CAR_INFO_FLAG);
        PostReserveCarApi api = new PostReserveCarApi(userid, carInfo.get_id());
        api.setAttachToken(true);
        api.setListener( new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getApplicationContext(), "预约成功。。",
                        1000);
                Intent intent = new Intent();
                // The caller receives the integer 2 under the "guoxing" key along with RESULT_OK.
                intent.putExtra("guoxing", 2);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 2 opens ChangeUserCardIdActivity but, unlike a success, leaves this dialog
                // open beneath it.
                if (2 == meta.getState()) {
                    Intent intent = new Intent();
                    intent.setClass(OrderDialogActivity.this,ChangeUserCardIdActivity.class);
                    startActivity(intent);
                }
                if  (Constants.ERROR_TOKEN == meta.getState()) {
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

        // A null request() is taken to mean no callback will hide the dialog, so it is hidden
        // here.
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }

    }

}
