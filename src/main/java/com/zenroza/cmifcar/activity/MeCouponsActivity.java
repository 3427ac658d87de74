/*
 * Pages through the user's coupons. post sends an offset and page size to the coupon API with the
 * login token and appends each page to a list the adapter shares. The adapter is refreshed when
 * the request ends. Scrolling calls post again only at the bottom, with no request in flight and
 * the last page not yet seen.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.FindDiscountByUserIdApi;
import com.zenroza.cmifcar.bean.FindDisCountByUserIdInfo;
import com.zenroza.cmifcar.bean.FindDiscountByUserIdBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：每页 9 张，滑到底部加载下一页
 */
public class MeCouponsActivity extends BaseActivity {

    private List<FindDisCountByUserIdInfo> mData = new ArrayList<>();
    private CouponsAdapter mAdapter;
    private View mNoCoupons;
    /**
     * Zero-based page index; the request offset is mPage * num.
     */
    private int mPage = 0;
    private int num = 9;
    /**
     * True from post until the request finishes or fails to start, which stops repeated scroll
     * events from loading the same page twice.
     */
    private boolean loading;
    /**
     * Set when a page is shorter than num or a request fails; after that no more pages load for
     * the life of this screen.
     */
    private boolean loadComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_coupons);
        mNoCoupons = findViewById(R.id.no_coupons);
        findViewById(R.id.return_btn_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.coupons_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mData itself, so items added in onSuccess appear once
        // notifyDataSetChanged runs in onFinish.
        mAdapter = new CouponsAdapter(mData, null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表到底时加载下一页
                if (!loading && !loadComplete && !recyclerView.canScrollVertically(1)) {
                    mPage++;
                    post();
                }
            }
        });
        post();
    }

    private void post() {
        loading = true;
        showProgressDialog("加载中");
        // E.g. page 2 with num 9 requests offset 18, count 9.
        FindDiscountByUserIdApi api = new FindDiscountByUserIdApi(UserManager.getPresonalId(getApplicationContext()),
                String.valueOf(mPage * num), String.valueOf(num));
        api.setAttachToken(true);
        api.setListener(new ResponseListener<FindDiscountByUserIdBean>() {
            @Override
            protected void onSuccess(FindDiscountByUserIdBean data) {
                List<FindDisCountByUserIdInfo> page = data.getData().getDiscount();
                mData.addAll(page);
                // A full page of 9 means more may follow; 0 to 8 items marks the end, so an empty
                // final page also stops loading.
                loadComplete = page.size() < num;
                // The empty view shows only when no page so far has returned any coupon.
                mNoCoupons.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(Meta meta) {
                loadComplete = true;
                if (meta != null && Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    super.onError(meta);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loading = false;
                hideProgressDialog();
                mAdapter.notifyDataSetChanged();
            }
        });
        // When request returns null, the flag and dialog are reset here directly instead of in
        // onFinish.
        if (api.request() == null) {
            loading = false;
            hideProgressDialog();
        }
    }
}
