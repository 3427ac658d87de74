/*
 * Shows the user's orders in a paged list inside an XRefreshView: pull-to-refresh reloads from the
 * first page and pull-up appends the next one. Both paths call GetData, which requests num orders
 * from offset num * page. On success GetData records the page, sets the load-complete flag from
 * the server's total and appends the orders to mOrderDetailed, the list the adapter was built on.
 * onFinish then redraws the adapter and stops both indicators. Tapping an order either returns
 * RESULT_OK to the caller or opens OrderDetailsActivity, depending on its state.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.OrderListAdapter;
import com.zenroza.cmifcar.api.OrderListAPi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.OrderDataBean;
import com.zenroza.cmifcar.bean.OrderDetailedBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.util.ArrayList;

import refreshview.XRefreshView;
import refreshview.XRefreshViewFooter;

public class OrderListActivity extends Activity {

    private ListView mListView;
    private Button mBtnReturn;
    private OrderListAdapter mOrderListAdapter;
    private XRefreshView mXRefreshView;
    /**
     * This list is shared with the adapter. Items are added to it and cleared from it here, and
     * the adapter is then told to redraw.
     */
    private ArrayList<OrderDetailedBean> mOrderDetailed = new ArrayList<>();
    /**
     * Holds the last page loaded. It advances only when a page arrives, so a failed load-more asks
     * for the same page again.
     */
    private int pageNo = 0;
    /**
     * Page size, used both as the request count and as the offset multiplier: page 2 starts at
     * offset 18.
     */
    private int num = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order);
        mListView = (ListView) findViewById(R.id.order_autolist);
        mBtnReturn = (Button) findViewById(R.id.order_btn_return);
        mXRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        mOrderListAdapter = new OrderListAdapter(getApplicationContext(),mOrderDetailed);
        mListView.setAdapter(mOrderListAdapter);

        initXRefreshView();
        actionView();
        // The first load is started through the refresh listener, which resets the page and list
        // before requesting page 0.
        mXRefreshView.startRefresh();
    }

    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPinnedTime(1000);
        // Load-more runs only when the user pulls up, not when the end of the list is reached.
        mXRefreshView.setAutoLoadMore(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page and appends its orders to what is already
                // shown; pageNo moves to it when it arrives.
                GetData(pageNo + 1);

            }

            @Override
            public void onRefresh() {
                // The page and list are reset before the request, so a refresh replaces what was
                // shown instead of adding to it.
                pageNo = 0;
                mOrderDetailed.clear();
                mOrderListAdapter.notifyDataSetChanged();
                GetData(pageNo);

            }
        });
         mXRefreshView.setCustomFooterView(new XRefreshViewFooter(this));

    }

    private void actionView() {
        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                OrderDetailedBean orderDetailedBean = mOrderDetailed.get(position);
                int order_state ;
                order_state = orderDetailedBean.getOrder_state();
                // State 0 closes the list with RESULT_OK and no data. States 1 and 2 open the
                // detail screen with the order id under the "orderId" key that screen reads. Any
                // other state does nothing.
                switch (order_state) {
                    case 0:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 1:
                    case 2:
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderDetailedBean.get_id());
                        intent.setClass(getApplicationContext(), OrderDetailsActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void GetData(final int pageNo) {
        String userId = UserManager.getPresonalId(getApplicationContext());
        // Offset and count are sent as strings: page 0 asks for 9 orders from offset 0, and page 1
        // asks for 9 from offset 9.
        OrderListAPi orderAPi = new OrderListAPi((num * pageNo) + "", userId,num+"");
        orderAPi.setAttachToken(true);
        orderAPi.setListener(new ResponseListener<OrderDataBean>() {
            @Override
            protected void onSuccess(OrderDataBean data) {
                // The parameter shadows the field, so the field is set through the outer instance.
                OrderListActivity.this.pageNo = pageNo;
                String totalCount = data.getTotalCount();
                // A total of "0" leaves the load-complete flag unchanged. Otherwise the flag is
                // set when the adapter count together with this page equals the total. A
                // non-numeric total throws NumberFormatException.
                if (!"0".equals(totalCount)) {
                    // For example, with a total of "20" and 18 orders already held, a page of 2
                    // makes 20 and ends load-more. A page of 9 would make 27 and leave it enabled.
                    if (mOrderListAdapter.getCount() + data.getData().getOrderList().size() == Integer.parseInt(totalCount)) {
                        mXRefreshView.setLoadComplete(true);
                    } else {
                        mXRefreshView.setLoadComplete(false);
                    }
                }

                // Orders are appended only after the count check above, so that check sees the
                // count from before this page.
                for (int i = 0; i < data.getData().getOrderList().size(); i++) {
                    mOrderDetailed.add(data.getData().getOrderList().get(i));
                }

            }

            @Override
            protected void onError(Meta meta) {
                // Only the token state is handled. Other errors leave the list as it was, and
                // onFinish still stops the indicators.
                if  (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                }

            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // Because this runs in onFinish, the redraw and the stop of both indicators happen
                // after a success or an error alike.
                mOrderListAdapter.notifyDataSetChanged();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();

            }
        });

        if (orderAPi.request() != null) {

        }
    }
}
