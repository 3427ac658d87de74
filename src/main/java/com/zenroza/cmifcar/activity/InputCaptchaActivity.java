/*
 * Collects a verification code, stores it in preferences under "captcha", and opens
 * SetPasswordActivity with request code 3. When that screen returns result code 3, this screen
 * reports result 1 to its own caller and closes. Clicks on the back button, the clear area and the
 * next button all go through one onClick, which switches on the view id.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.utils.PreferenceUtil;
import com.zenroza.cmifcar.utils.ToastUtils;

public class InputCaptchaActivity extends Activity implements View.OnClickListener {

    private Button returnBtn, mNextButton;
    private FrameLayout mDelVerifyLayout;
    private EditText mInputCaptcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_captcha);
        initView();
        actionView();
    }

    private void initView() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        mNextButton = (Button) findViewById(R.id.next_btn);
        mDelVerifyLayout = (FrameLayout) findViewById(R.id.del_captcha);
        mInputCaptcha = (EditText) findViewById(R.id.input_captcha);
    }

    private void actionView() {
        returnBtn.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mDelVerifyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, so any new clickable view also needs a
        // case here.
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;
            //清空输入框中的文字
            case R.id.del_captcha:
                deleteCaptcha();
                break;
            case R.id.next_btn:
                //点击下一步按钮的事件
                nextStep();
                break;
            default:
                break;
        }
    }

    /**
     * 清空验证码内容
     */
    private void deleteCaptcha() {
        if (mInputCaptcha.getText() != null || mInputCaptcha.getText().equals("")) {
            mInputCaptcha.setText("");
        }
    }

    private void nextStep() {
        // The text is not trimmed, so input made only of spaces counts as non-empty and moves on
        // to the next step.
        String registVerify = mInputCaptcha.getText().toString();
        if (TextUtils.isEmpty(registVerify)) {
            ToastUtils.showToast(getApplicationContext(), "您输入的验证码为空,请重新输入");
        } else {
            detectionVerify(registVerify);
        }

    }

    private void detectionVerify(String registVerify) {
        //把验证码保存在本地
        PreferenceUtil.putString("captcha", registVerify, getApplicationContext());

        // 跳转到设置密码页面
        Intent intent = new Intent(this, SetPasswordActivity.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Any other result code from the password screen leaves this screen open so the
                // user can try again.
                if (resultCode == 3) {
                    setResult(1);
                    finish();
                }
                break;
        }
    }
}
