/*
 * Settings screen holding only navigation: a back button that finishes it and a help row.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenroza.cmifcar.R;

/**
 * 更多设置：帮助说明
 */
public class MoreSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        findViewById(R.id.return_btn_more_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The help page is started on top without finishing this screen, so backing out of help
        // returns here.
        findViewById(R.id.rl_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreSettingsActivity.this, ZjxnyActivity.class));
            }
        });
    }
}
