/*
 * Binds a list of AginstRuleList records to item_illegal_list rows, one row per record in list
 * order. getView reuses a recycled row when one is offered and gets its cached ViewHolder through
 * getHolder. It then copies the date, plate, description, area, handling status, points and fine
 * into that row's text views. The constructor keeps the caller's list by reference, so changes to
 * it show once the owner calls notifyDataSetChanged.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.AginstRuleList;

import java.util.ArrayList;

public class IllegalListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null, since getCount calls size on it; rows are looked up directly by adapter
	 * position.
	 */
	private ArrayList<AginstRuleList> mIllegalInfoList;

	public IllegalListAdapter(Context mContext,
			ArrayList<AginstRuleList> mIllegalInfoList) {
		this.mContext = mContext;
		this.mIllegalInfoList = mIllegalInfoList;
	}

	@Override
	public int getCount() {
		return mIllegalInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mIllegalInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// Only a missing row is inflated. A recycled row already carries its ViewHolder in its
		// tag, which getHolder reads back.
		if (null == converView) {
			converView = View.inflate(mContext, R.layout.item_illegal_list,
					null);
		}
		ViewHolder holder = ViewHolder.getHolder(converView);
		holder.mIllegalTime.setText(mIllegalInfoList.get(position)
				.getOccur_date());
		holder.mIllegalCarId
				.setText(mIllegalInfoList.get(position).getLicense_plate_number());
		holder.mIllegalBehavior.setText(mIllegalInfoList.get(position).getInfo());
		holder.mIllegalAddress.setText(mIllegalInfoList.get(position).getOccur_area());
		String sIsDispose = mIllegalInfoList.get(position).getAgainst_status();
		// Only "Y" and "N" are mapped. Any other status, including null, shows no label.
		if ("Y".equals(sIsDispose)) {
			holder.mIllegalIsDispose.setText("已处理");
			holder.mIllegalIsDispose.setTextColor(Color.parseColor("#FC6A6D"));
		} else if ("N".equals(sIsDispose)) {
			holder.mIllegalIsDispose.setText("未处理");
			holder.mIllegalIsDispose.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.mIllegalIsDispose.setText("");
		}
		// Points and fine go through String.valueOf, so each shows as its plain decimal text.
		holder.mIllegalPoints.setText(String.valueOf(mIllegalInfoList.get(position).getFen()));
		holder.mIllegalTicket.setText(String.valueOf(mIllegalInfoList.get(position).getMoney()));
		converView.setTag(holder);
		return converView;
	}

	/**
	 * Holds the seven text views of one row so findViewById runs once per inflated row rather than
	 * on every bind.
	 */
	static class ViewHolder {
		private TextView mIllegalTime;
		private TextView mIllegalCarId;
		private TextView mIllegalBehavior;
		private TextView mIllegalAddress;
		private TextView mIllegalIsDispose;
		private TextView mIllegalPoints;
		private TextView mIllegalTicket;
		public ViewHolder(View view) {
			mIllegalTime = (TextView) view.findViewById(R.id.illegal_time);
			mIllegalCarId = (TextView) view.findViewById(R.id.illegal_car_id);
			mIllegalBehavior = (TextView) view.findViewById(R.id.illegal_behavior);
			mIllegalAddress = (TextView) view.findViewById(R.id.illegal_address);
			mIllegalIsDispose = (TextView) view.findViewById(R.id.illegal_is_dispose);
			mIllegalPoints = (TextView) view.findViewById(R.id.illegal_points);
			mIllegalTicket = (TextView) view.findViewById(R.id.illegal_ticket);
		}

		/**
		 * Returns the holder stored in the view's tag, or creates and stores one on first use.
		 * Every id lookup assumes an item_illegal_list row.
		 */
		public static ViewHolder getHolder(View view){
			ViewHolder holder = (ViewHolder) view.getTag();
			if(holder == null){
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}
}
