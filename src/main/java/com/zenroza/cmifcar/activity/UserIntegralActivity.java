/*
 * Shows the user's points total, taken from an intent extra, above a paged list of score records
 * fetched from the server into one shared list. Pull-to-refresh resets the page to zero and
 * empties the list, and load-more moves to the next page. Both then call post(), which asks for
 * num records starting at mPage * num and appends them to mData. Each request's onFinish notifies
 * the adapter and stops both indicators. onResume starts a refresh, so the list is rebuilt
 * whenever the screen returns to the foreground.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.MeIntegralAdapter;
import com.zenroza.cmifcar.api.FindScoreByUserIdApi;
import com.zenroza.cmifcar.bean.FindScoreByUserIdBean;
import com.zenroza.cmifcar.bean.FindScoreByUserIdInfo;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.util.ArrayList;

import refreshview.XRefreshView;
import refreshview.XRefreshViewFooter;

/**
 * 用户积分页
 *
 */

public class UserIntegralActivity extends BaseActivity {

    private Button mBtnReturn;
    private TextView mTextUserIntegral;
    /**
     * Backing list shared with the adapter. Refresh clears it in place and each success appends to
     * it, so the adapter always sees this same instance.
     */
    private ArrayList<FindScoreByUserIdInfo> mData;
    private MeIntegralAdapter mAdapter;
    private LRecyclerView mRecyclerView;
    /**
     * Zero-based page index that post() turns into an offset of mPage * num; page 2 with num 9
     * starts at record 18.
     */
    private int mPage = 0;
    /**
     * Number of records asked for per request, and the multiplier for the offset.
     */
    private int num = 9;//每页条数
    public XRefreshView mXRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
        mBtnReturn = (Button) findViewById(R.id.btn_return_integral);
        mTextUserIntegral = (TextView) findViewById(R.id.text_user_integral);
        mRecyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        mXRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);

        //获取用户积分分数
        String integral = getIntent().getStringExtra("积分");
        // Only a non-empty extra replaces the layout's text; a missing or empty value leaves the
        // default shown.
        if (!TextUtils.isEmpty(integral)) {
            mTextUserIntegral.setText(integral);
        }

        // The list must exist before initRecyclerView wraps it in the adapter and before any
        // refresh callback clears or fills it.
        mData = new ArrayList<>();
        // The listener registered here touches mAdapter only when a callback fires, and by then
        // initRecyclerView has created it.
        initXRefreshView();
        initRecyclerView();
        actionView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts a refresh on mXRefreshView; it also makes the first
        // load.
        mXRefreshView.startRefresh();
    }

    /**
     * 下拉加载更多
     */
    private void initXRefreshView() {
        // Automatic refresh is off; the first load comes from startRefresh in onResume.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPinnedTime(1000);
        // Load-more is enabled but not started automatically, so a new page is requested only
        // through the footer gesture.
        mXRefreshView.setAutoLoadMore(false);

        /**设置本地RefreshViewFooter*/
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        mXRefreshView.setCustomFooterView(footer);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**刷新数据接口*/
            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request, so the first load-more after a refresh asks for
                // page 1, offset num (9).
                mPage++;
                post();
            }

            @Override
            public void onRefresh() {
                // Reset, clear and notify before requesting, so old rows vanish at once and the
                // page-0 response lands in an empty list.
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                post();
            }
        });
    }

    /**
     * RecyclerView初始化
     */
    private void initRecyclerView() {
        mAdapter = new MeIntegralAdapter(mData, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            //禁止RecyclerView自身纵向滑动
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the RecyclerView from scrolling vertically on its own.
                return false;
            }
        };

        // The LRecyclerView takes this wrapper, but the data notifications elsewhere go to
        // mAdapter.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list's own pull refresh is off, so only the XRefreshView starts refreshes.
        mRecyclerView.setPullRefreshEnabled(false);//设置是否可以下拉刷新

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(1f)
                .setPadding(4f)
                .setColorResource(R.color.line_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * 点击事件
     */
    private void actionView() {
        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 从服务器获取数据
     */
    private void post() {
        // A null or empty token sends no request, shows a toast and ends the indicators; the page
        // and the list are left unchanged.
        if (UserManager.getACCESS_token(getApplicationContext()) != null &&
                !"".equals(UserManager.getACCESS_token(getApplicationContext()))) {
            showProgressDialog("正在加载，请稍候...");

            String userId = UserManager.getPresonalId(getApplicationContext());
            showProgressDialog("加载中");
            // Offset and count go as strings: with mPage 3 and num 9 the request asks for 9
            // records starting at 27.
            FindScoreByUserIdApi api = new FindScoreByUserIdApi(userId, String.valueOf(mPage * num), String.valueOf(num));
            api.setAttachToken(true);
            api.setListener(new ResponseListener<FindScoreByUserIdBean>() {

                @Override
                protected void onSuccess(FindScoreByUserIdBean data) {
                    ArrayList<FindScoreByUserIdInfo> tmpList = data.getData().getScore();
                    //加载分页数据
                    mData.addAll(tmpList);
                }

                @Override
                protected void onError(Meta meta) {
                    super.onError(meta);
                    // On a token error a toast is shown and the stored user data is cleared; the
                    // list keeps its rows.
                    if (Constants.ERROR_TOKEN == meta.getState()) {
                        ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                        UserManager.setDataIsNull(getApplicationContext());
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    hideProgressDialog();
                    // Notifying here rather than in onSuccess updates the list once per request,
                    // whether it succeeded or failed. Both stop calls are made because post()
                    // serves both refresh and load-more.
                    mAdapter.notifyDataSetChanged();
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                }
            });
            if (api.request() != null) {

            }
        } else {
            ToastUtils.showToast(getApplicationContext(), "请重新登录", 1000);
            mXRefreshView.stopLoadMore();
            mXRefreshView.stopRefresh();
        }
    }
}
