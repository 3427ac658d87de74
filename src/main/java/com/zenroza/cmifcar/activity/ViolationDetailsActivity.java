/*
 * Displays the violation details layout; it keeps no state and reads nothing from the intent that
 * opens it.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenroza.cmifcar.R;

/**
 * 违规详情页
 */

public class ViolationDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_details);
    }
}
