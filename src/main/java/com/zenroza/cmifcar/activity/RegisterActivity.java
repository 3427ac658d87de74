/*
 * Collects a phone number and agreement to the service terms, then asks the server for a
 * registration code and opens the code-entry screen. onClick routes each tapped view. nextStep
 * checks three things in order: empty input, too short, not agreed. Only when all pass does it
 * store the number under "phone_num" in preferences and call getCaptcha. The agreement flag
 * mIfAgreeBtnState is shared by the checkbox toggle and by onActivityResult, and request codes 1
 * and 2 link each launched screen to its handling there.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.RegisterCodeApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.utils.PreferenceUtil;
import com.zenroza.cmifcar.utils.ToastUtil;
import com.zenroza.cmifcar.utils.ToastUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private Button returnBtn;
    private FrameLayout mDelNumberLayout;//带删除按钮的布局
    private EditText mInputNumber;//输入手机号
    private FrameLayout mAgreeDealLayout;//带同意图标的布局
    private ImageView mAgreeDealImg;  // 同意协议图案
    private TextView mUserDealText; //用户协议
    private Button mNextBtn;//下一步按钮

    /**
     * nextStep reads this flag, not the image, so every image change in this class is paired with
     * a matching flag change.
     */
    private boolean mIfAgreeBtnState=false; // 是否同意协议这件事不能有个图片去判断

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        actionView();
    }

    private void initView(){
        returnBtn = (Button)findViewById(R.id.return_btn);
        mDelNumberLayout = (FrameLayout)findViewById(R.id.del_number);
        mInputNumber = (EditText)findViewById(R.id.input_number);
        mAgreeDealLayout = (FrameLayout)findViewById(R.id.agree_deal);
        mAgreeDealImg = (ImageView)findViewById(R.id.agree_deal_img);
        mUserDealText = (TextView)findViewById(R.id.user_deal);
        mNextBtn = (Button)findViewById(R.id.next_btn);
        // The flag starts false, so on create the unchecked image is always shown.
        if(!mIfAgreeBtnState){
            mAgreeDealImg.setImageResource(R.drawable.mine_order_icon_unchoose);
        }

    }

    private void actionView(){
        returnBtn.setOnClickListener(this);
        mDelNumberLayout.setOnClickListener(this);
        mAgreeDealLayout.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mUserDealText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn://返回按钮
                finish();
                break;
            case R.id.next_btn://下一步
                Log.d("RegisterActivity","点击了下一步");
                nextStep();

                break;
            case R.id.del_number: //删除输入的号码
                deleteNumber();
                break;
            case R.id.agree_deal: //同意协议
                Log.d("RegisterActivity","点击了同意");
                ifAgreeDeal();
                break;
            // Opens the terms screen with request code 2; with no break here, control falls into
            // default, which only breaks.
            case R.id.user_deal:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),VipServeFundActivity.class);
                startActivityForResult(intent,2);
            default:
                break;
        }
    }

    /**
     * Flips the flag and swaps the image to match, so repeated taps alternate between agreed and
     * not agreed.
     */
    private void ifAgreeDeal(){
        if (!mIfAgreeBtnState) {  //同意协议
            mIfAgreeBtnState=true;
            mAgreeDealImg.setImageResource(R.drawable.mine_order_btn_choose);
        }else{
            mIfAgreeBtnState=false;
            mAgreeDealImg.setImageResource(R.drawable.mine_order_icon_unchoose);
        }

    }

    private void nextStep(){
        String userPhone = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)){
            ToastUtil.showShort(getApplicationContext(),"您输入的手机号为空,请重新输入");
        } else if (userPhone.length() > 0 && userPhone.length() < 11){
            ToastUtil.showShort(getApplicationContext(),"请输入正确的手机号");
        } else if (!mIfAgreeBtnState){
            ToastUtil.showShort(getApplicationContext(),"请您先阅读服务条款,并同意");
        } else {
            // The number is saved before the request is sent, so it stays stored even if the
            // request then fails.
            PreferenceUtil.putString("phone_num", userPhone, getApplicationContext());
            getCaptcha(userPhone);
        }
    }

    private void getCaptcha(String userPhone) {
        // Builds the code request for the number without attaching a token. On success it opens
        // InputCaptchaActivity with request code 1; on error it shows the message carried in Meta.
        RegisterCodeApi api = new RegisterCodeApi(userPhone);
        api.setAttachToken(false);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                Intent getCaptchaIntent = new Intent(RegisterActivity.this,InputCaptchaActivity.class);
                startActivityForResult(getCaptchaIntent, 1);
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                ToastUtils.showToast(getApplicationContext(), meta.getMsg());
            }
        });
        api.request();
    }

    private void deleteNumber(){
        if(mInputNumber.getText()!=null||mInputNumber.getText().equals("")){
            mInputNumber.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A result code of 1 from the code-entry screen closes this screen too; any other
                // result leaves the user here to edit the number.
                if (resultCode==1){
                    finish();
                }
                break;
            case 2:
                // Any return from the terms screen counts as agreement, whatever its result code,
                // and sets both the image and the flag.
                mAgreeDealImg.setImageResource(R.drawable.mine_order_btn_choose);
                mIfAgreeBtnState=true;
            default:
                break;
        }
    }
}
