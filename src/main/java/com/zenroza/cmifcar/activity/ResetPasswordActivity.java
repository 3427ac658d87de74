/*
 * Resets a forgotten password in two steps: a code request, then the change itself. Tapping the
 * code button reads the phone field into userPhone, creates a countdown tied to that button and
 * sends an encrypted form of the number. The countdown starts only when the server accepts the
 * request. The confirm button checks, in order, the code, the new password, the confirmation and
 * whether the two passwords match. It then posts the change using the stored userPhone with the
 * code and new password, and success finishes the screen.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostChangeApi;
import com.zenroza.cmifcar.api.PostForgetVerifySMSApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.DES;
import com.zenroza.cmifcar.utils.ToastTimeUtil;
import com.zenroza.cmifcar.utils.ToastUtil;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private EditText userPhoneText;//输入电话号码
    private EditText userNewPasswordText; //输入新密码
    private EditText userConfirmPasswordText; //再次输入密码
    private EditText captchaText; //输入验证码
    private FrameLayout delPhoneLayout; //删除电话号码的FrameLayout
    private FrameLayout delNewPasswordLayout;
    private FrameLayout delConfirmPasswordLayout;
    private TextView getCaptchaBtn; //获取验证码
    private Button confirmBtn; //确定按钮
    /**
     * Set only by the code-request click, so the reset uses the number as it was at that click
     * rather than the current field text; it stays null if no code was requested.
     */
    private String userPhone;
    /**
     * Rebuilt on each code-request click before the request is sent, so onSuccess in getCaptcha
     * has a countdown to start.
     */
    private ToastTimeUtil timeCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);
        initView();
        actionView();
    }

    private void initView(){
        userPhoneText = (EditText)findViewById(R.id.phone_number);
        captchaText = (EditText)findViewById(R.id.captcha);
        userNewPasswordText = (EditText)findViewById(R.id.new_password);
        userConfirmPasswordText = (EditText)findViewById(R.id.confirm_password);
        delPhoneLayout = (FrameLayout)findViewById(R.id.dele_phone);
        delNewPasswordLayout = (FrameLayout)findViewById(R.id.del_new_password);
        delConfirmPasswordLayout = (FrameLayout)findViewById(R.id.del_confirm_password);
        getCaptchaBtn = (TextView)findViewById(R.id.reset_get_captcha);
        confirmBtn = (Button)findViewById(R.id.confirm_btn);
        returnBtn = (Button)findViewById(R.id.return_btn);

    }

    private void actionView(){
        getCaptchaBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        delPhoneLayout.setOnClickListener(this);
        delNewPasswordLayout.setOnClickListener(this);
        delConfirmPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn://返回按钮
                finish();
                break;
            case R.id.dele_phone: // 清空输入框中的文字
                userPhoneText.setText("");
                break;
            case R.id.del_new_password:
                userNewPasswordText.setText("");
                break;
            case R.id.del_confirm_password:
                userConfirmPasswordText.setText("");
                break;
            case R.id.reset_get_captcha: // 获取验证码
                timeCountDown = new ToastTimeUtil(getCaptchaBtn);
                // The number is trimmed and saved to the field before the empty check, so even an
                // empty value replaces the earlier one.
                userPhone = userPhoneText.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone)){
                    ToastUtil.showShort(getApplicationContext(),"您输入的手机号为空，请重新输入");
                }else {
                    getCaptcha(userPhone);
                }
                break;
            case R.id.confirm_btn:

                String captcha = captchaText.getText().toString().trim();
                String newPassword = userNewPasswordText.getText().toString().trim();
                String confirmPassword = userConfirmPasswordText.getText().toString().trim();

                if (TextUtils.isEmpty(captcha)){
                    ToastUtil.showShort(getApplicationContext(),"您输入的验证码为空，请重新输入");
                } else if (TextUtils.isEmpty(newPassword)){
                    ToastUtil.showShort(getApplicationContext(),"新密码为空，请重新输入");
                } else if (TextUtils.isEmpty(confirmPassword)){
                    ToastUtil.showShort(getApplicationContext(),"请再次填写确认密码");
                } else if (!newPassword.equals(confirmPassword)){
                    ToastUtil.showShort(getApplicationContext(),"两次密码不一致，请重新输入");
                } else {
                    resetPassword(userPhone,captcha,newPassword);
                }

                break;
            default:
                break;
        }
    }

    private void resetPassword(String userPhone,final String captcha,final String newPassword){
        // The arguments are passed as phone, new password, code, which differs from this method's
        // own parameter order.
        PostChangeApi api = new PostChangeApi(userPhone,newPassword,captcha);
        api.setAttachToken(false);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                ToastUtil.showShort(getApplicationContext(),"修改成功，请重新登录");
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                // Every failure shows the same identity message whatever its state, and the screen
                // stays open so the user can retry.
                ToastUtil.showShort(getApplicationContext(),"用户身份异常，请重新登录");

            }
        });
        api.request();
    }

    private void getCaptcha(String userPhone){
        // The number gets a fixed prefix and is passed through DES.encryptDES; only the result
        // goes into the request, never the plain number.
        String phoneSource = "zbrx" + userPhone;
        String result = null;
        try {
            result = DES.encryptDES(phoneSource, "CHANGEME");
            PostForgetVerifySMSApi api = new PostForgetVerifySMSApi(result);
            api.setAttachToken(false);
            api.setListener(new ResponseListener<Meta>() {
                @Override
                protected void onSuccess(Meta data) {
                    ToastUtil.showShort(getApplicationContext(),"验证码发送成功");
                    timeCountDown.start();
                }

                @Override
                protected void onError(Meta meta) {
                    // 状态为-4时，toast提示并清除用户数据
                    if (Constants.ERROR_TOKEN == meta.getState()){
                        ToastUtil.showShort(getApplicationContext(),"用户身份异常，请重新登录");
                        UserManager.setDataIsNull(getApplicationContext());

                    }
                }
            });
            api.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        
    }
}
