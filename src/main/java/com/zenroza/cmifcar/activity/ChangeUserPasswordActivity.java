/*
 * Changes the signed-in user's password after checking three inputs on the device. The checks run
 * in a fixed order: new password, old password, confirmation, then whether the new password and
 * confirmation match. Only the first failure is toasted. A passing form calls post, which shows a
 * progress dialog, sends the request with the token attached, and on success clears the stored
 * user data and closes.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ChangePasswordApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;

public class ChangeUserPasswordActivity extends BaseActivity {
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mAffirmPassword;
    private Button mModifyPassWord;
    private String mOldPasswordText;
    private String mNewPasswordText;
    private String mAffirmPasswordText;
    private Button mUserReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_password);
        initView();
        actionView();
    }

    private void actionView() {
        mUserReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mModifyPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops leading and trailing spaces before both comparison and sending,
                // so " abc " and "abc" count as equal.
                mOldPasswordText = mOldPassword.getText().toString().trim();
                mNewPasswordText = mNewPassword.getText().toString().trim();
                mAffirmPasswordText = mAffirmPassword.getText().toString().trim();

                if (mNewPasswordText == null || "".equals(mNewPasswordText)) {
                    ToastUtil.showShort(getApplicationContext(), "新密码不能为空！");
                } else if (mOldPasswordText == null || "".equals(mOldPasswordText)) {
                    ToastUtil.showShort(getApplicationContext(), "旧密码不能为空！");
                } else if (mAffirmPasswordText == null || "".equals(mAffirmPasswordText)) {
                    ToastUtil.showShort(getApplicationContext(), "请再次输入您的密码！");
                } else if (!mNewPasswordText.equals(mAffirmPasswordText)) {
                    ToastUtil.showShort(getApplicationContext(), "输入的密码不一致！请确认您的密码");
                } else {
                    post();
                }
            }
        });
    }

    /**
     * The dialog shown here is hidden in onFinish, or at once if no request is started.
     */
    private void post() {
        showProgressDialog("正在修改请稍等。。。。");
        String userId = UserManager.getPresonalId(getApplicationContext());
        // The argument order is new password, then old.
        ChangePasswordApi changePasswordApi = new ChangePasswordApi(userId, mNewPasswordText, mOldPasswordText);
        changePasswordApi.setAttachToken(true);
        changePasswordApi.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                // Unlike the mobile-change screen, success is not gated on the response state.
                ToastUtil.showShort(getApplicationContext(), "修改成功，请重新登录");
                // Clearing the stored user data is what enforces the re-login the toast asks for.
                UserManager.setDataIsNull(getApplicationContext());
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                // Only the token-error state gets a message and clears the user data; any other
                // error shows nothing apart from the dialog closing.
                if(Constants.ERROR_TOKEN==meta.getState()){
                    ToastUtil.showShort(getApplicationContext(),"用户身份异常，请重新登录");
                    UserManager.setDataIsNull(getApplicationContext());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
            }
        });
        // A null from request() is treated as meaning no callback will follow, so the dialog is
        // hidden here instead.
        if (changePasswordApi.request() == null) {
            hideProgressDialog();
        }
    }

    private void initView() {
        mUserReturn = (Button) findViewById(R.id.btn_user_modify_password_return);
        mOldPassword = (EditText) findViewById(R.id.edit_user_old_password);
        mNewPassword = (EditText) findViewById(R.id.edit_user_new_password);
        mAffirmPassword = (EditText) findViewById(R.id.edit_user_affirm_new_password);
        mModifyPassWord = (Button) findViewById(R.id.btn_user_modify_password);
    }
}
