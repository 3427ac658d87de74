/*
 * Shows the signed-in user's server messages as a paged list with pull-to-refresh and load-more,
 * lets a long press delete one message, and opens a screen chosen by the tapped message's type.
 * onCreateView builds the views, wires the refresh listener and starts a refresh. The refresh and
 * load-more callbacks set the page and call GetData, which appends each page to mAllMessageInfos.
 * The adapter shows that same list. The userid that GetData stores is reused by the delete
 * request.
 */
package com.zenroza.cmifcar.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.ChangeUserCardIdActivity;
import com.zenroza.cmifcar.activity.MsgOrderSuccessActivity;
import com.zenroza.cmifcar.activity.OrderListActivity;
import com.zenroza.cmifcar.adapter.AllMessageAdapter;
import com.zenroza.cmifcar.api.DelMessageApi;
import com.zenroza.cmifcar.api.PostAllMsgApi;
import com.zenroza.cmifcar.bean.AllMsgBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.AllMessageInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

import java.util.ArrayList;

import refreshview.XRefreshView;
import refreshview.XRefreshViewFooter;

public class MessageFragment extends Fragment{

	private ListView mListView;
	private NetProgressDialog mDialog;
	private AllMessageAdapter mAdapter;
	/**
	 * The adapter gets this exact list, so it is only cleared and appended in place; the screen
	 * updates when notifyDataSetChanged runs.
	 */
	private ArrayList<AllMessageInfo> mAllMessageInfos = new ArrayList<AllMessageInfo>();
	private LinearLayout mNotMessage;
	
	/**
	 * The request offset is mPage * num and the limit is num; for example, page 2 asks for offset
	 * 18, limit 9.
	 */
	private int mPage = 0;
	private int num = 9;
	public  XRefreshView mXRefreshView;
	/**
	 * Set only inside GetData, so a delete sends whatever id the last successful token check
	 * stored.
	 */
	private String userid;
	
	public MessageFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.message_tab, null);
		mListView = (ListView) view.findViewById(R.id.message_autolist);
		mNotMessage = (LinearLayout) view.findViewById(R.id.layout_not_message);
		mXRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
		mDialog = new NetProgressDialog(getActivity());
		mAdapter = new AllMessageAdapter(getActivity(), mAllMessageInfos);
		mListView.setAdapter(mAdapter);
		initXRefreshView();
		actionView();
		mXRefreshView.startRefresh();
		return view;
	}

	private void initXRefreshView() {
		// Auto refresh and auto load-more are off, so paging happens only through user pulls; the
		// first load comes from startRefresh in onCreateView.
		mXRefreshView.setAutoRefresh(false);
		mXRefreshView.setPullLoadEnable(true);
		mXRefreshView.setPinnedTime(1000);
		mXRefreshView.setAutoLoadMore(false);
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onLoadMore(boolean isSilence) {
				// Advances the page before fetching, so the new offset starts right after the rows
				// already loaded.
				mPage++;
				GetData();
			}

			@Override
			public void onRefresh() {
				// A refresh restarts at offset 0 and empties the list first, so the new first page
				// is not appended after old rows.
				mPage = 0;
				mAllMessageInfos.clear();
				GetData();
			}
		});

		mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
	}
	
	public void GetData(){
		// Without a non-empty access token, no request is made: the empty layout and a login toast
		// are shown instead.
		if(UserManager.getACCESS_token(getActivity()) != null && !"".equals(UserManager.getACCESS_token(getActivity()))){
			userid = UserManager.getPresonalId(getActivity());
			mDialog.showProgressDialog("正在加载。。。");
			PostAllMsgApi api = new PostAllMsgApi(userid, String.valueOf(mPage * num), String.valueOf(num));
			api.setAttachToken(true);
			api.setListener(new ResponseListener<AllMsgBean>() {
				
				@Override
				protected void onSuccess(AllMsgBean data) {
				    ArrayList<AllMessageInfo> tempList = data.getData();
					// Parsed with Integer.parseInt below, so a non-numeric total would throw
					// NumberFormatException inside this callback.
					String totalCount = data.getTotalCount();
					// The placeholder appears only when this page and the current list are both
					// empty; an empty later page keeps the loaded rows on screen.
					if(tempList.size() == 0 && mAllMessageInfos.isEmpty()){
						mNotMessage.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}else{
						mNotMessage.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
							// The count of earlier pages plus this page's items. When it equals the
							// server total, the footer is marked complete.
							if(mAdapter.getCount() + tempList.size() == Integer.parseInt(totalCount)){
								//重置条目，所有条目显示
								mXRefreshView.setLoadComplete(true);
							}else{
								mXRefreshView.setLoadComplete(false);	
							}
							// New rows are added only after the completion check has read the
							// adapter count.
							for (int i = 0; i < data.getData().size(); i++) {
								mAllMessageInfos.add(data.getData().get(i));
							}
						
					}
					
				}
				
				@Override
				protected void onError(Meta meta) {
					// Only the token-error state is handled: it shows a re-login toast and clears
					// the stored user data; other errors just end in onFinish.
					if(Constants.ERROR_TOKEN == meta.getState()){
						ToastUtils.showToast(getActivity(), "用户身份异常，请重新登录", 1000);
						UserManager.setDataIsNull(getActivity());
					}
				}
				
				@Override
				protected void onFinish() {
					super.onFinish();
					mDialog.hideProgressDialog();
					mAdapter.notifyDataSetChanged();
					mXRefreshView.stopLoadMore();
					mXRefreshView.stopRefresh();
				}
			});
			// When request() returns null, the progress dialog shown above is hidden here.
			if(api.request() == null){
				mDialog.hideProgressDialog();
			}
			
		}else{
			mNotMessage.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			ToastUtils.showToast(getActivity(), "请先登录", 1000);
		}
	}

	private void actionView() {
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				new AlertDialog.Builder(getActivity())
						.setItems(new String[] { "删除这条消息" }, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialogInterface , int i) {
										mDialog.showProgressDialog("请稍等。。。");
										
										// The position is captured at long-press time, read when
										// the menu item is chosen, and removed at that same index
										// on success.
										AllMessageInfo allMessageInfo = mAllMessageInfos.get(position);
										DelMessageApi api = new DelMessageApi(userid,allMessageInfo.get_id());
										api.setAttachToken(true);
										api.setListener(new ResponseListener<Meta>() {
											
											@Override
											protected void onSuccess(Meta data) {
												ToastUtils.showToast(getActivity(), "删除成功", 1000);
												mAllMessageInfos.remove(position);
												mAdapter.notifyDataSetChanged();
											}
											@Override
											protected void onFinish() {
												super.onFinish();
												mDialog.hideProgressDialog();
											}
										});
										api.request();
										
									}
						
						}).show();
				return true;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a position larger than the list size gets the toast; other positions are
				// read from the list.
				if(mAllMessageInfos.size() < position){
					ToastUtils.showToast(getActivity(), "已经是最后了", 1000);
				}else{
					AllMessageInfo allMessageInfo = mAllMessageInfos.get(position);
					Intent i = new Intent();
					// Only types "3", "4" and "7" open a screen; the other listed types and
					// unknown values do nothing.
					switch (allMessageInfo.getMessage_type_id()) {
					case "1":
						
						break;
					case "2":
						
						break;
					case "3":
						i.setClass(getActivity(), OrderListActivity.class);
						// Started through the host activity, so result code 400 reaches the
						// activity's onActivityResult rather than this fragment's.
						getActivity().startActivityForResult(i , 400);
						
						break;
					case "4":
						i.setClass(getActivity(), MsgOrderSuccessActivity.class);
						// The message's other_id is passed as the reservation id under the
						// "reserveId" key.
						i.putExtra("reserveId", allMessageInfo.getOther_id());
						startActivity(i);
						break;
					case "5":
						
						break;
					case "6":
						
						break;
				    case "7":
				    	i.setClass(getActivity(), ChangeUserCardIdActivity.class);
						startActivity(i);
						break;
					default:
						break;
					}
				}
			}
		});
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
