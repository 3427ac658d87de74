/*
 * Lets the signed-in user replace their mobile number in two steps: first request a verification
 * code for the new number, then submit the number together with the code. The code request
 * encrypts the number and sends it with the stored user id and access token. The change request
 * sends the plain number, the code and the user id. On a successful change, the new number goes
 * back to the caller as a result extra and the screen closes. Both requests show the server's
 * message as a toast on error.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ChangeMobileApi;
import com.zenroza.cmifcar.api.GetCaptcha4ChangeMobileApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.DES;
import com.zenroza.cmifcar.utils.ToastTimeUtil;
import com.zenroza.cmifcar.utils.ToastUtil;

public class ChangeUserNewMobileActivity extends Activity {

    private EditText mNewMobile;
    private EditText mMobileCode;
    private Button mBtnModifyMobile;

    /**
     * Holds the code as last read when the change button is pressed.
     */
    private String mUserInputCode;

    //拿到用户输入的手机号码
    private String mNewMobileNum;

    /**
     * Encrypted form of the new number, set by getRegisterCode and sent only with the code
     * request.
     */
    private String mNewUserMobileDES;
    private String userId;
    private String access_token;
    private Button mBtnReturn;

    private Button mBtnModifyMobileCode;
    /**
     * Countdown helper bound to the code button; a new instance is created and started on each
     * press that has a non-empty number.
     */
    private ToastTimeUtil mTimeCountutil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_newmobile);
        // initView must run before actionView, because the listeners are attached to the views it
        // looks up; reversing them would throw a NullPointerException.
        initView();
        actionView();
    }

    private void actionView() {

        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改用户手机验证码获取
        mBtnModifyMobileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the number's format is not validated before the
                // request is sent.
                String s = mNewMobile.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShort(getApplicationContext(), "新的手机号不能为空");
                } else {
                    // The countdown starts before getRegisterCode runs, so it runs whether or not
                    // the code request succeeds.
                    mTimeCountutil = new ToastTimeUtil(mBtnModifyMobileCode);
                    mTimeCountutil.start();
                    getRegisterCode();
                }
            }
        });

        //修改用户的手机
        mBtnModifyMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mNewMobile.getText().toString().trim();
                mUserInputCode = mMobileCode.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShort(getApplicationContext(), "新的手机号不能为空");
                } else if (TextUtils.isEmpty(mUserInputCode)) {
                    ToastUtil.showShort(getApplicationContext(), "验证码不能为空");
                } else {
                    // Stored in a field so the asynchronous success callback can put this exact
                    // number into the result intent.
                    mNewMobileNum = s;
                    // The number goes out unencrypted here, unlike in the code request.
                    ChangeMobileApi changeMobileApi = new ChangeMobileApi(UserManager.getPresonalId(getApplicationContext()), mNewMobileNum, mUserInputCode);
                    changeMobileApi.setAttachToken(true);
                    changeMobileApi.setListener(new ResponseListener<Meta>() {
                        @Override
                        protected void onSuccess(Meta data) {
                            // A success callback whose state is not RESPONSE_OK shows nothing and
                            // leaves the screen open.
                            if (data.getState() == Response.RESPONSE_OK) {
                                ToastUtil.showShort(getApplicationContext(), "修改成功");
                                Intent intent = new Intent();
                                //传递数据又跳转的方法
                                intent.putExtra("mNewMobileNum", mNewMobileNum);
                                // RESULT_OK with the extra lets the starting activity read the new
                                // number in onActivityResult.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        protected void onError(Meta meta) {
                            ToastUtil.showShort(getApplicationContext(), meta.getMsg());
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                        }
                    });
                    if (changeMobileApi.request() == null) {
                    }
                }
            }
        });
    }

    private void initView() {
        mBtnReturn = (Button) findViewById(R.id.btn_input_mobile_return);
        mBtnModifyMobile = (Button) findViewById(R.id.btn_user_modify_mobile);
        mBtnModifyMobileCode = (Button) findViewById(R.id.user_gain_code2);
        mNewMobile = (EditText) findViewById(R.id.edit_input_new_mobile);
        mMobileCode = (EditText) findViewById(R.id.user_input_code);
    }

    /**
     * Re-reads and trims the number itself instead of taking it from the click handler. Any
     * exception, including one thrown by encryption, is caught and only printed, so the user sees
     * no message in that case.
     */
    public void getRegisterCode() {
        try {
            mNewMobileNum = mNewMobile.getText().toString().trim();
            //加密得到对象
            mNewUserMobileDES = DES.encryptDES("acme" + mNewMobileNum, "DES_KEY_PLACEHOLDER");
            // This toast does not return, so the request below is still built and sent.
            if (TextUtils.isEmpty(mNewUserMobileDES)) {
                ToastUtil.showShort(getApplicationContext(), "新的手机号不能为空");
            }
            //拿到用户id
            userId = UserManager.getPresonalId(getApplicationContext());
            access_token = UserManager.getACCESS_token(getApplicationContext());
            // The token is passed as an argument here in addition to being attached via
            // setAttachToken.
            GetCaptcha4ChangeMobileApi api = new GetCaptcha4ChangeMobileApi(userId, mNewUserMobileDES, access_token);
            api.setAttachToken(true);
            api.setListener(new ResponseListener<Meta>() {
                @Override
                protected void onSuccess(Meta data) {
                    if (data.getState() == Response.RESPONSE_OK) {
                        ToastUtil.showShort(getApplicationContext(), "获取成功");
                    }
                }

                @Override
                protected void onError(Meta meta) {
                    ToastUtil.showShort(getApplicationContext(), meta.getMsg());
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }
            });
            api.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
