/*
 * Shows one reservation's details. The id from the intent is sent with the user id and token to
 * the reservation-detail API, and the result fills the car, power, pickup point and remaining-time
 * views. It keeps its own progress dialog: shown before the request, hidden in onFinish or at once
 * when the request is not sent.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ReserveDetailApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.ReserveDetailBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.HaveReserveInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

/**
 * 预约详情：按 "reserveId" 显示预约的车辆、网点和剩余时间
 */
public class MsgOrderSuccessActivity extends Activity {

    private NetProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_order_success);
        mDialog = new NetProgressDialog(this);
        findViewById(R.id.reserve_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData(getIntent().getStringExtra("reserveId"));
    }

    private void getData(String reserveId) {
        mDialog.showProgressDialog("正在加载。。。");
        ReserveDetailApi api = new ReserveDetailApi(UserManager.getPresonalId(getApplicationContext()), reserveId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<ReserveDetailBean>() {
            @Override
            protected void onSuccess(ReserveDetailBean data) {
                // The fields below are all read from this one record, including the nested point
                // for name and address.
                HaveReserveInfo info = data.getData();
                ((TextView) findViewById(R.id.reserve_detail_car)).setText(info.getCar_model() + "  " + info.getLicense_plate_number());
                ((TextView) findViewById(R.id.reserve_detail_power)).setText("电量：" + info.getElectricity().split("/")[0]
                        + "%  续航：" + info.getMileage() + "公里");
                ((TextView) findViewById(R.id.reserve_detail_point)).setText(info.getPoint().getPoint_name() + "\n"
                        + info.getPoint().getPoint_address());
                ((TextView) findViewById(R.id.reserve_detail_remain)).setText("剩余取车时间：" + info.getRemain_time() / 60000 + "分钟");
            }

            @Override
            protected void onError(Meta meta) {
                // Default error handling runs first; a token error then also clears the stored
                // user data.
                super.onError(meta);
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
