/*
 * Shows the user's violation records under a summary header with the untreated count, points and
 * fine, and switches to an empty-state layout when there are none. The header is added to the
 * AutoListView in onCreate, before getData sets any adapter. Refresh, load-more and the first load
 * in onCreate all go through getData(), which requests the whole record list for the stored user
 * id. Each successful response replaces againstRuleList and installs a new adapter, so the list is
 * rebuilt rather than appended to. Tapping a record opens the details screen.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.IllegalListAdapter;
import com.zenroza.cmifcar.api.IllegalInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.AginstRuleList;
import com.zenroza.cmifcar.info.IllegalInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.AutoListView;

import java.util.ArrayList;

/**
 * 用户违规记录列表
 */

public class ViolationListActivity extends BaseActivity {

    private Button mReturn;
    private AutoListView mListViewillegalList; //违规记录列表
    private TextView mUntreated;    //未处理条数
    private TextView mPoints;   //记分
    private TextView mfine; //罚款
    private LinearLayout mNoHaveIllegalInfoLinear;//用户无违规记录时显示这个
    private String userId;

    /**
     * Replaced on every successful response; refreshAllMsgViews reads its size.
     */
    private ArrayList<AginstRuleList> againstRuleList; //违规记录列表的集合
    private View header;
    private IllegalListAdapter mAdapter;//违规记录列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_list);
        initView();
        // Must run before getData, since the success handler writes into the header TextViews
        // found here.
        setListView(); //给listview设置头布局
        actionView();
        getData();//从服务器获取数据
    }

    /**
     * 点击事件
     */
    private void actionView() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViolationListActivity.this.finish();
            }
        });

        // Load-more and refresh both call the same getData(), which sends the same request for the
        // full list; neither passes a page.
        mListViewillegalList.setOnLoadListener(new AutoListView.OnLoadListener() {     //接口加载更多
            @Override
            public void onLoad() {
                getData();
            }
        });
        mListViewillegalList.setOnRefreshListener(new AutoListView.OnRefreshListener() { //刷新数据
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mListViewillegalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部的 id 为 -1
                if (id >= 0) {
                    // Every record row opens the same details activity with no extras, so the
                    // detail screen is not told which record was tapped.
                    startActivity(new Intent(ViolationListActivity.this, ViolationDetailsActivity.class));
                }
            }
        });
    }

    private void initView() {
        mReturn = (Button) findViewById(R.id.btn_user_violation);
        mNoHaveIllegalInfoLinear = (LinearLayout) findViewById(R.id.no_have_illegal_info);
        mListViewillegalList = (AutoListView) findViewById(R.id.listView_illegal_list);
    }

    /**
     * 给listview设置头部
     */
    private void setListView() {
        //获取头部
        header = getLayoutInflater().inflate(R.layout.violation_listview_header, null);
        // The header is attached before any adapter is set on the list.
        mListViewillegalList.addHeaderView(header);

        mUntreated = (TextView) header.findViewById(R.id.untreated);
        mPoints = (TextView) header.findViewById(R.id.points);
        mfine = (TextView) header.findViewById(R.id.fine);
    }

    /**
     * 从服务器获取数据
     */
    private void getData() {
        if (UserManager.getACCESS_token(getApplicationContext()) != null
                && !"".equals(UserManager.getACCESS_token(getApplicationContext()))) {
            // Reread from UserManager on every call and kept in the field.
            userId = UserManager.getPresonalId(getApplicationContext());
            showProgressDialog("正在加载,请稍候...");
            IllegalInfoApi api = new IllegalInfoApi(userId);
            api.setAttachToken(true);
            api.setListener(new ResponseListener<IllegalInfo>() {

                @Override
                protected void onSuccess(IllegalInfo data) {
                    // When the response has no data no view changes; only onFinish ends the dialog
                    // and list states.
                    if (data.getData() != null) {
                        //违规记录列表的信息
                        Log.i("ViolationListActivity", String.valueOf(data.getData().getAgainstRuleList()));
                        mNoHaveIllegalInfoLinear.setVisibility(View.GONE);
                        mListViewillegalList.setVisibility(View.VISIBLE);
                        againstRuleList = data.getData().getAgainstRuleList();
                        // A new adapter is built and set on every success, replacing the previous
                        // one and its rows.
                        mAdapter = new IllegalListAdapter(
                                getApplicationContext(),
                                againstRuleList);
                        mListViewillegalList.setAdapter(mAdapter);

                        // The page size becomes the count just received; 5 records set it to 5.
                        mListViewillegalList.setPageSize(againstRuleList.size());
                        // With zero records the empty-state layout is shown, the list is hidden
                        // and the header texts keep their old values.
                        if (againstRuleList.size() == 0) {
                            mNoHaveIllegalInfoLinear.setVisibility(View.VISIBLE);
                            mListViewillegalList.setVisibility(View.GONE);
                        } else {
                            //给头部赋值进行显示
                            mUntreated.setText(data.getData().getCount_un_deal());
                            mPoints.setText(data.getData().getTotal_fen());
                            mfine.setText(data.getData().getTotal_money());
                            // Reached only in the non-empty branch, so setResultSize there always
                            // gets at least 1.
                            refreshAllMsgViews();
                        }
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    hideProgressDialog();
                    // An empty list, no data or an error also ends the load and refresh states.
                    mListViewillegalList.onLoadComplete();
                    mListViewillegalList.onRefreshComplete();
                }

                @Override
                protected void onError(Meta meta) {
                    super.onError(meta);
                    if (Constants.ERROR_TOKEN == meta.getState()) {
                        ToastUtils.showToast(getApplicationContext(), "用户身份异常,请重新登录", 1000);
                        UserManager.setDataIsNull(getApplicationContext());
                    }
                }
            });

            if (api.request() == null) {
                hideProgressDialog();
            }
        } else {
            // When there is no token only a toast is shown; the list's load and refresh states are
            // not ended here.
            ToastUtils.showToast(getApplicationContext(), "您还没有登录，请登录", 1000);
        }
    }

    /**
     * Ends the load and refresh states, passes the record count to the list and notifies the
     * adapter. onFinish later calls both completion methods again for the same request.
     */
    private void refreshAllMsgViews() {
        mListViewillegalList.onLoadComplete();
        mListViewillegalList.onRefreshComplete();
        mListViewillegalList.setResultSize(againstRuleList.size());
        mAdapter.notifyDataSetChanged();

    }
}
