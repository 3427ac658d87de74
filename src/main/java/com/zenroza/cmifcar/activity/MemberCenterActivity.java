/*
 * Loads the member's deposit status once on open. post calls the member-center API with the user
 * id and token and fills three text views on success. The progress dialog is hidden in onFinish,
 * or at once if the request is not sent. A token error clears the stored user data in place of the
 * default error handling.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.MemberCenterApi;
import com.zenroza.cmifcar.bean.MemberCenterBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.DateUtils;
import com.zenroza.cmifcar.utils.ToastUtils;

/**
 * 会员中心：保证金、是否已交、截止时间
 */
public class MemberCenterActivity extends BaseActivity {

    private TextView mDeposit;
    private TextView mIsPay;
    private TextView mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        mDeposit = (TextView) findViewById(R.id.text_member_deposit);
        mIsPay = (TextView) findViewById(R.id.text_member_is_pay);
        mEndTime = (TextView) findViewById(R.id.text_member_end_time);
        findViewById(R.id.return_btn_member_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        post();
    }

    private void post() {
        showProgressDialog("加载中");
        MemberCenterApi api = new MemberCenterApi(UserManager.getPresonalId(getApplicationContext()));
        api.setAttachToken(true);
        api.setListener(new ResponseListener<MemberCenterBean>() {
            @Override
            protected void onSuccess(MemberCenterBean data) {
                // Only the exact string "1" counts as paid; any other value, including null, shows
                // unpaid.
                boolean paid = "1".equals(data.getData().getIs_pay());
                mDeposit.setText(data.getData().getDeposit());
                mIsPay.setText(paid ? "已缴纳" : "未缴纳");
                // The end time is parsed only for paid members; unpaid ones get an empty field and
                // their end_time never reaches DateUtils.
                mEndTime.setText(paid ? DateUtils.parseDate(data.getData().getEnd_time()) : "");
            }

            @Override
            protected void onError(Meta meta) {
                // meta is checked for null before its state is read; other errors fall back to the
                // listener's default handling.
                if (meta != null && Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    super.onError(meta);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
            }
        });
        if (api.request() == null) {
            hideProgressDialog();
        }
    }
}
