/*
 * Shows a small dialog-style screen with two ways to reach support. The phone button opens the
 * dialer with the support number filled in. The online button opens a chat screen through Unicorn,
 * labelled with the stored user's name and mobile. A visitor login through KFAPIs runs when the
 * screen is created. Touching outside the window or the exit layout closes the screen.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appkefu.lib.interfaces.KFAPIs;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

/**
 * 联系客服
 */
public class ServiceCenterActivity extends Activity implements View.OnClickListener {
    private Button mServicePhont;
    private Button mServiceOnline;
    private LinearLayout mLinearLayout;
    /**
     * Prefixed with "tel:" in onClick to form the dialer URI.
     */
    private String number = "400-555-0100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the dialog window close this activity.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.service_center_dialog);
        initView();

        //客服SDK访客登录
        KFAPIs.visitorLogin(this);
    }

    private void initView() {
        mServicePhont = (Button) findViewById(R.id.btn_service_phone);
        mServiceOnline = (Button) findViewById(R.id.btn_service_online);
        mServiceOnline.setOnClickListener(this);
        mServicePhont.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.exit_layout2);
        mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ServiceCenterActivity.this.finish();
                // Any touch on the exit layout finishes the screen. Returning false leaves the
                // event unconsumed.
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_service_phone:
                // finish() only marks this screen to close, so the dialer below is still started.
                finish();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.btn_service_online:
                finish();
                startChat();
                break;
        }
    }

    /**
     * 启动七鱼客服系统
     */
    private void startChat() {
        String title = "示例出行";
        // The third argument is free text shown to the support agent, for example "用户名：Li
        // 手机号：138…". Both values are read from UserManager.
        ConsultSource source = new ConsultSource("示例出行", "安卓客户端", "用户名："+UserManager.getPresonalName(getApplicationContext())+"     手机号："+UserManager.getPresonalMobile(getApplicationContext()));
        Unicorn.openServiceActivity(getApplicationContext(), title, source);

    }

}
