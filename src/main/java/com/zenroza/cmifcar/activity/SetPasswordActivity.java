/*
 * Completes registration by sending the entered password together with the phone number and
 * captcha stored in preferences under "phone_num" and "captcha". An empty password only shows a
 * toast. Otherwise UserRegistrApi is sent without the auth token. On success the screen returns
 * result code 3 and finishes. On error it shows the server message and also finishes when the
 * state is 5. The return button closes the screen and the delete area empties the field.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.UserRegistrApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.utils.PreferenceUtil;
import com.zenroza.cmifcar.utils.ToastUtils;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private Button returnBtn;

    private EditText mInputPassWord;
    private Button mConfirmBtn;
    private FrameLayout mDelPassWordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initView();
        actionView();
    }

    private void initView() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        mInputPassWord = (EditText) findViewById(R.id.input_password);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        mDelPassWordLayout = (FrameLayout) findViewById(R.id.del_password);

    }

    private void actionView() {
        returnBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mDelPassWordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.confirm_btn:
                confirm();
                break;
            case R.id.del_password:
                deletePassword();
                break;
        }
    }

    private void confirm() {

        String passWord = mInputPassWord.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a password made of spaces is
        // still sent.
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showToast(getApplicationContext(), "您输入的密码为空,请重新输入");
        } else {
            completeRegist(passWord);
        }
    }

    /**
     * 请求注册接口
     */
    private void completeRegist(String passWord) {
        // Both values fall back to an empty string when nothing was stored, and the request is
        // then sent with those empty values.
        String phone = PreferenceUtil.getString("phone_num", "", getApplicationContext());
        String captcha = PreferenceUtil.getString("captcha", "", getApplicationContext());

        UserRegistrApi userRegistrApi = new UserRegistrApi(phone, captcha, passWord);
        // Sent without a token, unlike calls made for a logged-in user.
        userRegistrApi.setAttachToken(false);
        userRegistrApi.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getApplicationContext(), "注册成功", 0);
                // Result code 3 is what the starting activity receives when registration succeeds.
                setResult(3);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 5 closes the screen; the message toast below is still shown for every
                // error state.
                if (meta.getState() == 5) {
                    finish();
                }
                ToastUtils.showToast(getApplicationContext(), meta.getMsg());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
        if (userRegistrApi.request() != null) {

        }
    }

    private void deletePassword() {
        if (mInputPassWord.getText() != null || mInputPassWord.getText().equals("")) {
            mInputPassWord.setText("");
        }
    }
}
