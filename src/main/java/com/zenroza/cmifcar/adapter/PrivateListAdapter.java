/*
 * Shows product codes as list rows, each with two status icons: one for whether the code was
 * visited and one for whether it was printed. getView inflates a new private_list_item row on
 * every call. It looks up the row's three views and sets them from the PrivateCodeListBean at that
 * position.
 */
package com.zenroza.cmifcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.PrivateCodeListBean;

import java.util.ArrayList;

public class PrivateListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PrivateCodeListBean> mList;
	private LayoutInflater mInflater;

	public PrivateListAdapter(Context context,
			ArrayList<PrivateCodeListBean> list) {
		this.context = context;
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

	/**
	 * Every call builds a new row and holder, so the holder stored in the tag is never read back
	 * here.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.private_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.codeText = (TextView) view.findViewById(R.id.private_code_num);
		holder.testView =(ImageView) view.findViewById(R.id.private_code_test_image);
		holder.printImage=(ImageView) view.findViewById(R.id.private_code_print_image);
		view.setTag(holder);

        holder.codeText.setText(mList.get(position).getProduct_single_code());
		// Any visit count above zero shows test_press. Zero or a negative count shows test_normal.
		if (mList.get(position).getVisit_num() > 0) {
			holder.testView.setImageResource(R.drawable.test_press);
		} else {
			holder.testView.setImageResource(R.drawable.test_normal);
		}
		// Only a print value of 1 counts as printed. Any other value shows print_normal.
		if (mList.get(position).getPrint()==1) {
			holder.printImage.setImageResource(R.drawable.print);
		}else{
			holder.printImage.setImageResource(R.drawable.print_normal);
		}
		return view;
	}

	/**
	 * Public, so other code can read the row's views from the tag that getView sets.
	 */
	public class ViewHolder {
		public TextView codeText;
		public ImageView testView,printImage;
	}
}
