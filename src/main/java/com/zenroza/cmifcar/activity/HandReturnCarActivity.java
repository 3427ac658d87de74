/*
 * Lets the user return a car by entering a four-part verification code, one character per field,
 * for the order id received in the launching Intent. A shared TextWatcher moves focus forward once
 * a field holds one character, and onKeyDown moves it back on the delete key. Confirming joins the
 * four parts and posts them with the stored user id and order id through HandReturnCarApi. The
 * response listener closes the screen on success or on an ordinary error. On a token error it
 * clears the stored user data and stays open.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.bean.HandReturnCarBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtils;

public class HandReturnCarActivity extends BaseActivity {

    private Button mButtonReturn; // 返回按钮
    private Button mConfirmButton; // 确认按钮
    private EditText mOneEditView; //第一个EditText
    private EditText mTwoEditView; //第二个EditText
    private EditText mThreeEditView; //第三个EditText
    private EditText mFourEditView; //第四个EditText

    /**
     * Read from the "orderId" extra in onCreate and passed unchanged to the API, so it is null if
     * the extra is missing.
     */
    private String mOrderId; // 订单号
    /**
     * Set only by getData once all four parts are non-empty, then read by post; it is never
     * cleared between attempts.
     */
    private String mTextCode; // 验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_return_car);

        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        // initView must run before actionView, because the click listeners are attached to the
        // buttons that initView looks up.
        initView();
        actionView();
    }

    private void actionView() {
        // 返回按钮
        mButtonReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 确认按钮
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查验证码并发起还车请求
                getData();
            }
        });
    }

    /**
     * 获取验证码,并检查
     * 拼接验证码
     */
    private void getData() {
        // Each part is trimmed, so a field holding only spaces counts as empty and blocks the
        // request.
        String mTextCode1 = mOneEditView.getText().toString().trim();
        String mTextCode2 = mTwoEditView.getText().toString().trim();
        String mTextCode3 = mThreeEditView.getText().toString().trim();
        String mTextCode4 = mFourEditView.getText().toString().trim();

        // The chain stops at the first empty field, and every empty case shows the same toast and
        // sends nothing.
        if (TextUtils.isEmpty(mTextCode1)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不能为空", 1000);
        } else if (TextUtils.isEmpty(mTextCode2)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不能为空", 1000);
        } else if (TextUtils.isEmpty(mTextCode3)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不能为空", 1000);
        } else if (TextUtils.isEmpty(mTextCode4)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不能为空", 1000);
        } else {

            // 拼接验证码
            mTextCode = mTextCode1 + mTextCode2 + mTextCode3 + mTextCode4;


            //发起请求
            post();

        }

    }

    private void post() {
        //显示加载框
        showProgressDialog("请稍等。。。");
        // The dialog is shown before the request is built so that both hiding paths below have
        // something to close.
        String userId = UserManager.getPresonalId(getApplicationContext());

        HandReturnCarApi api = new HandReturnCarApi(userId, mOrderId, mTextCode);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<HandReturnCarBean>() {
            @Override
            protected void onSuccess(HandReturnCarBean data) {
                ToastUtils.showToast(getApplicationContext(), "还车成功", 1000);
                // Success closes the screen immediately after the toast.
                finish();

            }

            @Override
            protected void onFinish() {
                // onFinish is where the dialog is hidden after a response, so success and error
                // both pass through it.
                super.onFinish();
                //隐藏加载框
                hideProgressDialog();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // A token error keeps the screen open after clearing the user data, while every
                // other error state shows "return failed" and closes it.
                if (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    ToastUtils.showToast(getApplicationContext(), "还车失败", 1000);
                    finish();
                }
            }
        });
        // A null from request() is treated as the request not having started, so the dialog is
        // hidden here instead of waiting for onFinish.
        if (api.request() == null) {
            //隐藏加载框
            hideProgressDialog();
        }

    }

    //初始化控件
    private void initView() {

        mButtonReturn = (Button) findViewById(R.id.btn_hand_car_return);
        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        mOneEditView = (EditText) findViewById(R.id.one_edittext);
        mTwoEditView = (EditText) findViewById(R.id.two_edittext);
        mThreeEditView = (EditText) findViewById(R.id.three_edittext);
        mFourEditView = (EditText) findViewById(R.id.four_edittext);

        // One watcher serves all four fields, so it tells them apart by which field has focus, not
        // by the Editable it receives.
        mOneEditView.addTextChangedListener(mTextWatcher);
        mTwoEditView.addTextChangedListener(mTextWatcher);
        mThreeEditView.addTextChangedListener(mTextWatcher);
        mFourEditView.addTextChangedListener(mTextWatcher);

    }

    // 输入一位后自动跳到下一个输入框
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only a length of exactly one moves focus: typing "5" into the first field sends
            // focus to the second. Text in the fourth field moves nothing.
            if (s.toString().length() == 1) {
                if (mOneEditView.isFocused()) {
                    mOneEditView.clearFocus();
                    mTwoEditView.requestFocus();
                } else if (mTwoEditView.isFocused()) {
                    mTwoEditView.clearFocus();
                    mThreeEditView.requestFocus();
                } else if (mThreeEditView.isFocused()) {
                    mThreeEditView.clearFocus();
                    mFourEditView.requestFocus();
                } else if (mFourEditView.isFocusable()) {

                }
            }
        }
    };

    /**
     * For the delete key (KEYCODE_DEL), the first empty field decides where focus goes,
     * not the field that has focus. Example: "1","2","","" sends focus back to the second field.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so any delete press handled by the branches below never
        // reaches the default handling.
        boolean isback = true;//默认拦截

        String mTextCode1 = mOneEditView.getText().toString().trim();
        String mTextCode2 = mTwoEditView.getText().toString().trim();
        String mTextCode3 = mThreeEditView.getText().toString().trim();
        String mTextCode4 = mFourEditView.getText().toString().trim();

        CmifLog.d("onKeyDown 点击了:" + event.getKeyCode());
        CmifLog.d("onKeyDown mOneEditView.isFocusable() = " + mOneEditView.isFocusable());
        CmifLog.d("onKeyDown mTwoEditView.isFocusable() = " + mTwoEditView.isFocusable());
        CmifLog.d("onKeyDown mThreeEditView.isFocusable() = " + mThreeEditView.isFocusable());
        CmifLog.d("onKeyDown mFourEditView.isFocusable() = " + mFourEditView.isFocusable());

        // 删除键：当前输入框为空时焦点退回上一个输入框
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            // When the first field is empty, the press is only logged: focus stays where it is and
            // the key is still consumed.
            if (TextUtils.isEmpty(mTextCode1)) {
                CmifLog.d("onKeyDown mTextCode1 = " + mTextCode1);
            } else if (TextUtils.isEmpty(mTextCode2)) {
                CmifLog.d("onKeyDown mTextCode2 = " + mTextCode2);
                mTwoEditView.clearFocus();
                mOneEditView.requestFocus();
            } else if (TextUtils.isEmpty(mTextCode3)) {
                CmifLog.d("onKeyDown mTextCode3 = " + mTextCode3);
                mThreeEditView.clearFocus();
                mTwoEditView.requestFocus();
            } else if (TextUtils.isEmpty(mTextCode4)) {
                CmifLog.d("onKeyDown mTextCode4 = " + mTextCode4);
                mFourEditView.clearFocus();
                mThreeEditView.requestFocus();
            } else {
                // With all four fields filled, the delete press goes to the default handling.
                isback = super.onKeyDown(keyCode, event);
            }

        } else {
            // Keys other than delete, including back, always go to the default handling.
            isback = super.onKeyDown(keyCode, event);
        }
        return isback;
    }

}
