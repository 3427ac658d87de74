/*
 * Loads one order by the id passed under the "orderId" extra and fills a screen of text fields
 * with its details. onCreate binds the views and the back button before calling post. post shows
 * BaseActivity's progress dialog and sends the order-detail request with the stored user id and
 * token. On success it keeps the reply in mOrderInfo and hands it to setOrderCarInfo, while
 * onFinish hides the dialog and a token error clears the stored user data.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.OrderDetailApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CarDetailInfo;
import com.zenroza.cmifcar.info.OrderDetailInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.text.SimpleDateFormat;

public class OrderDetailsActivity extends BaseActivity {

    private Button mBtnReturn;
    private OrderDetailInfo mOrderInfo;
    private CarDetailInfo mCarDetailInfo;
    private String orderId;
    private ImageView mCarPicture;
    private TextView mDriveCarId;
    private TextView mDriveCarTime;
    private TextView mDriveCarBranches;
    private TextView mDriveCarRuntime;
    private TextView mDriveCarState;
    private TextView mDriveCarMoney;
    private TextView mDriveCarModel;
    private TextView mDriveCarLicensePlate;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private SimpleDateFormat format;

    private void initView() {
        mDriveCarId = (TextView) findViewById(R.id.text_drive_car_id);
        mDriveCarTime = (TextView) findViewById(R.id.text_drive_car_time);
        mDriveCarBranches = (TextView) findViewById(R.id.text_drive_car_branches);
        mDriveCarRuntime = (TextView) findViewById(R.id.text_drive_car_runtime);
        mDriveCarState = (TextView) findViewById(R.id.text_drive_car_state);
        mDriveCarMoney = (TextView) findViewById(R.id.text_drive_car_money);
        mDriveCarModel = (TextView) findViewById(R.id.text_drive_car_model);
        mDriveCarLicensePlate = (TextView) findViewById(R.id.text_drive_car_license_plate);
        mBtnReturn = (Button) findViewById(R.id.ben_user_order_info_return);

    }

    private void actionView() {
        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        Intent orderIntent = getIntent();
        // A missing extra leaves orderId null, and it is sent to the request as it is.
        orderId = orderIntent.getStringExtra("orderId");
        initView();
        actionView();
        // post runs after initView because a success writes straight into the bound text views.
        post();
    }

    private void post() {
        showProgressDialog("正在加载。。。");
        String userId = UserManager.getPresonalId(getApplicationContext());
        OrderDetailApi orderDetail = new OrderDetailApi(orderId, userId);
        orderDetail.setAttachToken(true);
        orderDetail.setListener(new ResponseListener<OrderDetailInfo>() {
            @Override
            protected void onSuccess(OrderDetailInfo data) {
                // setOrderCarInfo reads through data.getData().getOrder() without checks, so a
                // success must carry an order.
                mOrderInfo = data;
                setOrderCarInfo();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();

            }

            @Override
            protected void onError(Meta meta) {
                // Only the token state is handled here and super.onError is not called, so other
                // errors show nothing from this screen.
                if  (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                }

            }
        });
        if (orderDetail.request() == null) {
            hideProgressDialog();
        }
    }

    private void setOrderCarInfo() {

        mDriveCarId.setText(mOrderInfo.getData().getOrder().get_id());
        // With this pattern, a creation time of 5 March at 14:07 shows as "03月05日 14时07分" in the
        // device's default time zone. format(Object) accepts a Date or a Number of epoch
        // milliseconds and throws IllegalArgumentException for anything else.
        format = new SimpleDateFormat("MM月dd日 HH时mm分");
        String createOrderTime = format.format(mOrderInfo.getData().getOrder().getCreated());
        mDriveCarTime.setText(createOrderTime);
        mDriveCarBranches.setText(mOrderInfo.getData().getOrder().getBegin_point_name());
        mDriveCarRuntime.setText(mOrderInfo.getData().getOrder().getUse_car_time());
        // Both tests match only the state string "2". Any other value, null included, gets the
        // second label.
        if (mOrderInfo.getData().getOrder().getOrder_state() == "2" || "2".equals(mOrderInfo.getData().getOrder().getOrder_state())) {
            mDriveCarState.setText("已支付");
        } else {
            mDriveCarState.setText("未支付");
        }
        // The price is joined to the currency suffix by string concatenation, so 35 shows as "35元"
        // and a null price shows as "null元".
        mDriveCarMoney.setText(mOrderInfo.getData().getOrder().getTotal_price() + "元");
        mDriveCarModel.setText(mOrderInfo.getData().getOrder().getCar_model());
        mDriveCarLicensePlate.setText(mOrderInfo.getData().getOrder().getLicense_plate_number());

    }

}
