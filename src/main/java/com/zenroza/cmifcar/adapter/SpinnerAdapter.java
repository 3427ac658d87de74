/*
 * Backs the province, city and district spinners: getView builds a platform dropdown row for each
 * SpinnerInfo and writes its name into it. The adapter keeps the caller's list reference, so the
 * count and the rows follow the list's current contents.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroza.cmifcar.info.SpinnerInfo;

import java.util.List;

/**
 * 省、市、区下拉框：每行显示 SpinnerInfo 的名称。调用方原地改动 list 后调用 notifyDataSetChanged
 */
public class SpinnerAdapter extends BaseAdapter {

	private List<SpinnerInfo> mList;
	private LayoutInflater mInflater;

	public SpinnerAdapter(Context context, List<SpinnerInfo> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, so only the first rows cost an inflate.
		if (convertView == null) {
			// The root of this platform layout is a TextView, which the cast below relies on.
			convertView = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
