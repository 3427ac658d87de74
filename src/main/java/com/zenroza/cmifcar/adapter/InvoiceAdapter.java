/*
 * Shows invoice orders as selectable rows with creation date, start and end point names, total
 * price and a check icon. Selection lives in a static map from row position to Boolean that every
 * instance of the class shares. Each constructor call replaces that map with a fresh one marking
 * every row unselected. Other code reads or swaps the map through getIsSelected and setIsSelected.
 * getView draws the check icon from it, so the owner must refresh the list after changing a flag.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.GetInvoiceOrderData;
import com.zenroza.cmifcar.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceAdapter extends BaseAdapter {
	/**
	 * Keyed by position, not by order, so a flag stays with a row only while the list order is
	 * unchanged.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private Context context;
	private ArrayList<GetInvoiceOrderData> invoiceOrderLists;

	public InvoiceAdapter(Context context,
			ArrayList<GetInvoiceOrderData> invoiceOrderLists) {

		this.context = context;
		this.invoiceOrderLists = invoiceOrderLists;
		isSelected = new HashMap<Integer, Boolean>();

		// Puts one false entry for each position 0..size-1; an empty list leaves the map empty.
		for (int i = 0; i < invoiceOrderLists.size(); i++) {
			getIsSelected().put(i, false);

		}
	}

	@Override
	public int getCount() {
		return invoiceOrderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return invoiceOrderLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.invoice_item, null);
		}
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		// DateUtils.getFormatedDate turns the order's created value into the displayed date text.
		viewHolder.dateTimeText.setText(DateUtils.getFormatedDate(invoiceOrderLists.get(position).getCreated()));
		viewHolder.takeCarText.setText(invoiceOrderLists.get(position)
				.getBeginPointName());
		viewHolder.getCarText.setText(invoiceOrderLists.get(position)
				.getEndPointName());
		viewHolder.invoicePriceText.setText(invoiceOrderLists.get(position)
				.getTotal_price());

		// The flag is unboxed, so the map must hold an entry for this position. Rows added after
		// construction have none.
		if (getIsSelected().get(position)) {
			viewHolder.isCheck
					.setImageResource(R.drawable.invoice_list_selected);
		} else {
			viewHolder.isCheck
					.setImageResource(R.drawable.invoice_list_unselect);
		}

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances at once, so the new map needs an entry for every shown
	 * position.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		InvoiceAdapter.isSelected = isSelected;
	}

	/**
	 * isCheck is public, so code outside the adapter can reach the row's check icon through the
	 * holder.
	 */
	public static class ViewHolder {
		public ImageView isCheck;
		private TextView dateTimeText;
		private TextView takeCarText;
		private TextView getCarText;
		private TextView invoicePriceText;

		public ViewHolder(View view) {
			isCheck = (ImageView) view.findViewById(R.id.is_check);
			dateTimeText = (TextView) view.findViewById(R.id.date_time);
			takeCarText = (TextView) view.findViewById(R.id.take_car);
			getCarText = (TextView) view.findViewById(R.id.get_car);
			invoicePriceText = (TextView) view.findViewById(R.id.invoice_price);

		}

		public static ViewHolder getHolder(View view) {

			ViewHolder holder = (ViewHolder) view.getTag();
			if (null == holder) {
				holder = new ViewHolder(view);
				view.setTag(holder);

			}
			return holder;
		}
	}
}
