/*
 * Shows the start node of a planned route passed in the launching intent. It keeps itself in the
 * fragment's shared static list from creation until destruction, so other code can tell that a
 * guide page is open.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.fragment.CarInfoFragment;

/**
 * 导航页：显示路线的起点；打开期间在 CarInfoFragment.linkedList 里，避免重复打开
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bn_demo_guide);
        // Paired with the removal in onDestroy, so the list holds this activity only while it is
        // alive.
        CarInfoFragment.linkedList.add(this);
        // The extras must carry a BNRoutePlanNode under ROUTE_PLAN_NODE; the cast and getName
        // below depend on it.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getExtras().getSerializable(CarInfoFragment.ROUTE_PLAN_NODE);
        ((TextView) findViewById(R.id.guide_start)).setText("起点：" + node.getName()
                + "（" + node.getLongitude() + ", " + node.getLatitude() + "）");
        findViewById(R.id.guide_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        CarInfoFragment.linkedList.remove(this);
        super.onDestroy();
    }
}
