/*
 * Fills a grid of trace time choices, sizing each icon as a square from the screen width and
 * choosing its picture and label from the bean's type. Type 1 shows the bean's name and a star
 * icon chosen by its image number. Type 2 shows an add icon labeled "自定义". Any other type returns
 * null instead of a view. No tap handling is wired here.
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
import com.zenroza.cmifcar.bean.TraceTimeItemBean;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class TimeTraceSelectAdapter extends BaseAdapter {

	private ArrayList<TraceTimeItemBean> mList;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Screen width in pixels; getView subtracts dp values scaled by density from it.
	 */
	private int scwidth;

	public class ViewHolder {
		public TextView nameText;
		public ImageView imageView;
	}

	public TimeTraceSelectAdapter(Context context, ArrayList<TraceTimeItemBean> list, int scwidth) {
		this.context = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		this.scwidth = scwidth;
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
		convertView = mInflater.inflate(R.layout.time_trace_item, null);
		ViewHolder holder = new ViewHolder();
		holder.nameText = (TextView) convertView.findViewById(R.id.time_trace_item_text);
		holder.imageView = (ImageView) convertView.findViewById(R.id.time_trace_item_image);
		convertView.setTag(holder);
		float scale = context.getResources().getDisplayMetrics().density;
		// Reserves 24 dp for each of five columns and splits the rest evenly. At 1080 px wide and
		// density 3, 24*5*3 = 360 px, so each icon is (1080 - 360) / 5 = 144 px square. The +0.5
		// rounds the dp conversion before the int cast.
		int timeWidth = (scwidth - (int) (24 * 5 * scale + 0.5)) / 5;
		ViewGroup.LayoutParams layoutParam = holder.imageView.getLayoutParams();
		layoutParam.width = timeWidth;
		// Height is set equal to width so the icon cell stays square whatever the drawable's
		// shape.
		layoutParam.height = timeWidth;
		holder.imageView.setLayoutParams(layoutParam);
		if (mList.get(position).getType() == 1) {
			holder.nameText.setText(mList.get(position).getName());
			// Same 1-to-20 star mapping as the setting list; other numbers keep the layout's
			// default image, and the name is still shown.
			switch (mList.get(position).getImage()) {
			case 1:
				holder.imageView.setImageResource(R.drawable.star_1);
				break;
			case 2:
				holder.imageView.setImageResource(R.drawable.star_2);
				break;
			case 3:
				holder.imageView.setImageResource(R.drawable.star_3);
				break;
			case 4:
				holder.imageView.setImageResource(R.drawable.star_4);
				break;
			case 5:
				holder.imageView.setImageResource(R.drawable.star_5);
				break;
			case 6:
				holder.imageView.setImageResource(R.drawable.star_6);
				break;
			case 7:
				holder.imageView.setImageResource(R.drawable.star_7);
				break;
			case 8:
				holder.imageView.setImageResource(R.drawable.star_8);
				break;
			case 9:
				holder.imageView.setImageResource(R.drawable.star_9);
				break;
			case 10:
				holder.imageView.setImageResource(R.drawable.star_10);
				break;

			case 11:
				holder.imageView.setImageResource(R.drawable.star_11);
				break;
			case 12:
				holder.imageView.setImageResource(R.drawable.star_12);
				break;
			case 13:
				holder.imageView.setImageResource(R.drawable.star_13);
				break;
			case 14:
				holder.imageView.setImageResource(R.drawable.star_14);
				break;
			case 15:
				holder.imageView.setImageResource(R.drawable.star_15);
				break;
			case 16:
				holder.imageView.setImageResource(R.drawable.star_16);
				break;
			case 17:
				holder.imageView.setImageResource(R.drawable.star_17);
				break;
			case 18:
				holder.imageView.setImageResource(R.drawable.star_18);
				break;
			case 19:
				holder.imageView.setImageResource(R.drawable.star_19);
				break;
			case 20:
				holder.imageView.setImageResource(R.drawable.star_20);
				break;
			default:
				break;
			}
		} else if(mList.get(position).getType() == 2){
			holder.imageView.setImageResource(R.drawable.add_star);
			holder.nameText.setText("自定义");
		}else{
			// For types other than 1 and 2, the inflated row is discarded and null is returned.
			convertView = null;
		}
		return convertView;
	}
}
