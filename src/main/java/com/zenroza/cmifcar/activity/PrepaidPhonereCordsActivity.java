/*
 * Lists the user's prepaid recharge records in a paged AutoListView and shows an empty-state
 * layout when there are none. The first page loads in onCreate. Refresh resets the page and list
 * and reloads page 0, while load-more requests the next page. GetData shows the progress dialog
 * and asks for num records from offset num * page. On success it records the page, appends the
 * records and passes the list its sizes through refreshAllMsgViews, and onFinish hides the dialog
 * and ends both indicators.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.PrepaidPhonereCordsAdapter;
import com.zenroza.cmifcar.api.SelectRechargeApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.SelectRechargeInfo;
import com.zenroza.cmifcar.info.SelectRechargesInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.AutoListView;

import java.util.ArrayList;

public class PrepaidPhonereCordsActivity extends BaseActivity {
   private LinearLayout mNotPrePaid; // 还没等预付记录
   private AutoListView mRecordList; // 条目列表
   private Button mReturn; // 返回
   private ArrayList<SelectRechargesInfo> selectRechargeInfo = new ArrayList<SelectRechargesInfo>();
   private PrepaidPhonereCordsAdapter mAdapter; // 适配器
   private String userid;
   /**
    * Holds the last page loaded. It moves only when a page arrives with data, so a failed
    * load-more asks for the same page again.
    */
   private int mPage = 0;
   /**
    * Number of records per request, also used as the multiplier for the offset.
    */
   private int num = 9;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.prepaid_phonere_cords_activity);
       initView();
       GetData(mPage);
   }

   private void initView() {
       mNotPrePaid = (LinearLayout) findViewById(R.id.not_prepaid);
       mRecordList = (AutoListView) findViewById(R.id.record_autolist);
       mReturn = (Button) findViewById(R.id.coeds_return);
       mReturn.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               finish();

           }
       });
       mAdapter = new PrepaidPhonereCordsAdapter(getApplicationContext(),
               selectRechargeInfo);
       mRecordList.setAdapter(mAdapter);
       // 设置加载更多
       mRecordList.setOnLoadListener(new AutoListView.OnLoadListener() {
           @Override
           public void onLoad() {
               // Load-more asks for the next page; mPage moves to it when it arrives. The offset is
               // num * page, e.g. page 1 asks for 9 records from offset 9.
               GetData(mPage + 1);
           }
       });
       // 设置刷新监听
       mRecordList.setOnRefreshListener(new AutoListView.OnRefreshListener() {
           @Override
           public void onRefresh() {
               // Resetting the page and emptying the list before the request makes a refresh
               // replace the records rather than append to them.
               mPage = 0;
               selectRechargeInfo.clear();
               mAdapter.notifyDataSetChanged();
               GetData(mPage);
           }
       });

   }

   private void GetData(final int page) {
       // The user id is read again on each load, so a change to the stored user applies from the
       // next page on.
       userid = UserManager.getPresonalId(getApplicationContext());
       // The progress dialog shows for every load, including refresh and load-more.
       showProgressDialog("正在加载。。。");
       SelectRechargeApi api = new SelectRechargeApi(userid,
               (num * page) + "", num + "");
       api.setAttachToken(true);
       api.setListener(new ResponseListener<SelectRechargeInfo>() {

           @Override
           protected void onSuccess(SelectRechargeInfo data) {
               // A reply without data appends nothing and leaves mPage and the empty view
               // unchanged, but it still ends the indicators.
               if (data != null && data.getData() != null) {
                   mPage = page;
                   // The empty view shows only while no record is held.
                   if (data.getData().size() == 0 && selectRechargeInfo.isEmpty()) {
                       // For example, an empty page 0 on a fresh list shows the empty view, while
                       // an empty page 2 after 18 records hides it.
                       mNotPrePaid.setVisibility(View.VISIBLE);
                   } else {
                       mNotPrePaid.setVisibility(View.GONE);
                   }
                   for (int i = 0; i < data.getData().size(); i++) {
                       selectRechargeInfo.add(data.getData().get(i));
                   }
                   // The total count is passed to the list as its page size, and a non-numeric
                   // total throws NumberFormatException.
                   if (data.getTotalCount() != null) {
                       mRecordList.setPageSize(Integer.parseInt(data.getTotalCount()));
                   }
                   refreshAllMsgViews();
               } else {
                   refreshAllMsgViews();
               }
           }

           @Override
           protected void onError(Meta meta) {
               // State -4 clears the stored user data, opens LoginActivity and closes this screen;
               // any other error is shown.
               if  (Constants.ERROR_TOKEN == meta.getState()) {
                   ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                   UserManager.setDataIsNull(getApplicationContext());
                   Intent loginIntent = new Intent();
                   loginIntent.setClass(getApplicationContext(),LoginActivity.class);
                   startActivity(loginIntent);
                   finish();
               } else {
                   super.onError(meta);
               }
           }

           @Override
           protected void onFinish() {
               super.onFinish();
               hideProgressDialog();
               // A failed request also ends the load-more and refresh indicators.
               mRecordList.onLoadComplete();
               mRecordList.onRefreshComplete();
           }

       });
       // A null request() is taken to mean no reply will come, so the dialog is hidden here.
       if (api.request() == null) {
           hideProgressDialog();
       }
   }

   /**
    * Ends the load-more and refresh indicators, tells the list how many records it holds and
    * redraws the adapter. onFinish also ends the indicators.
    */
   private void refreshAllMsgViews() {
       mRecordList.onLoadComplete();
       mRecordList.onRefreshComplete();
       // The result size is the total number held, not this page's count: after pages 0 and 1 of 9
       // records each, it is 18.
       mRecordList.setResultSize(selectRechargeInfo.size());
       mAdapter.notifyDataSetChanged();
   }

}
