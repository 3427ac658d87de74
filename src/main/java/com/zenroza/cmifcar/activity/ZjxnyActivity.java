/*
 * Menu screen whose back button finishes the activity. Each of its three rows opens WebActivity
 * with a different page address in the "web_url" extra.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenroza.cmifcar.R;

/**
 * 说明页
 */

public class ZjxnyActivity extends Activity {

    /**
     * The three rows are clickable containers; each one's handler builds its own intent.
     */
    private RelativeLayout mFAQ;    //常见问题
    private RelativeLayout mUseNstructions;//用车须知
    private RelativeLayout mMattersNeedAttention;//注意事项
    private Button mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjxny);
        mFAQ = (RelativeLayout) findViewById(R.id.rl_faq);
        mUseNstructions = (RelativeLayout) findViewById(R.id.rl_car_use_nstructions);
        mMattersNeedAttention = (RelativeLayout) findViewById(R.id.matters_need_attention);
        mReturn = (Button) findViewById(R.id.return_btn_zjxny);

        /**点击返回*/
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });

        /**点击常见问题*/
        mFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The application context only names the target class; startActivity is called on
                // the activity itself, so no new-task flag is needed.
                intent.setClass(getApplicationContext(),WebActivity.class);
                // The same extra key is used in all three handlers; only the address differs.
                intent.putExtra("web_url", "http://www.company.example/statics/index/Q&A.html");
                startActivity(intent);
            }
        });

        /**点击用车须知*/
        mUseNstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),WebActivity.class);
                // Opens the car-use notice page in WebActivity.
                intent.putExtra("web_url", "http://www.company.example/statics/index/longtermlease.html");
                startActivity(intent);
            }
        });

        /**点击注意事项*/
        mMattersNeedAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),WebActivity.class);
                // Opens the matters-needing-attention page in WebActivity.
                intent.putExtra("web_url", "http://www.company.example/statics/index/claim.html");
                startActivity(intent);
            }
        });
    }
}
