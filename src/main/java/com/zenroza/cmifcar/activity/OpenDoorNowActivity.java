/*
 * Shows a dialog-style screen for a car passed in the starting intent and, when the user confirms,
 * sends an order request for that car. onCreate binds the views, reads the car and wires both
 * buttons only if the car has an id. The confirm button runs getData, which shows a progress
 * dialog, posts the request with the stored user id and handles the reply. A success returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.OrderCarBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CarListByPointInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

public class OpenDoorNowActivity extends Activity {

    private Button mOpenDoorButon;
    private Button mCancelButton;
    public static final String CAR_ID_FLAG = "car_id_flag";
    public static final String CAR_INFO_FLAG = "car_info_flag";
    private CarListByPointInfo carInfo;
    private NetProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes this screen without setting a result.
        this.setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_open_door_now_dialog);
        initView();
        // The starting intent must carry extras holding a CarListByPointInfo under CAR_INFO_FLAG,
        // because both calls in this chain are dereferenced, as is the car on the next line.
        carInfo = getIntent().getExtras().getParcelable(
                CAR_INFO_FLAG);
        // With no car id neither button gets a listener, so both taps do nothing and only an
        // outside touch closes the screen.
        if (carInfo.get_id() != null) {
            Log.e("name=", carInfo.get_id());
            setListener();
        }
    }

    private void setListener() {
        mOpenDoorButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("carInfo.get_id()", carInfo.get_id());
                getData();

            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initView() {
        mOpenDoorButon = (Button) findViewById(R.id.open_door_bt);
        mCancelButton = (Button) findViewById(R.id.cancel_bt);
        mDialog = new NetProgressDialog(this);
    }

    private void getData() {
        // The id is checked again so that no progress dialog is shown for a car without one.
        if (carInfo.get_id() != null) {
            mDialog.showProgressDialog("正在开启车门,请稍后...");
        } else {
            return;
        }

        String userid = UserManager.getPresonalId(getApplication());
        String type = "0";

        PostOrderCarinsApi api = new PostOrderCarinsApi(userid, carInfo.get_id(), type);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<OrderCarBean>() {

            @Override
            protected void onSuccess(OrderCarBean data) {
                // A success with a null body or null data leaves the screen open, and onFinish
                // still hides the progress dialog.
                if (data != null && data.getData() != null) {
                    ToastUtils.showToast(getApplicationContext(), "下订单成功。。", 1000);
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 2 sends the user to ChangeUserCardIdActivity and closes this screen. The
                // token check below runs independently of it.
                if (meta.getState() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(OpenDoorNowActivity.this, ChangeUserCardIdActivity.class);
                    startActivity(intent);
                    finish();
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
        // A null return from request() is taken to mean nothing was sent, so the dialog is hidden
        // here rather than left for onFinish.
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }

    }

}
